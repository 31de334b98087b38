/*
 * Runs one WeChat app payment from start to finish. startPay checks that WeChat is installed and
 * stores the activity, product id and callback. It then creates an order on the backend off the
 * main thread, and launchWeChatPay signs and sends a PayReq. The result comes back through the
 * "wechat_pay_event" observer or, as a fallback, through the activity's next resume.
 * checkPayResult lets only one of those two paths proceed. finishPay reports to the caller and
 * then calls onDestroy, which resets the shared fields so another payment can start.
 */
package com.ixvatia.wenxiaobai.wxapi.pay

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.didi.drouter.annotation.Service
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixvatia.common.R
import com.ixvatia.core_third.pay.data.CheckOrderReq
import com.ixvatia.core_third.pay.data.PayOrderReq
import com.ixvatia.core_third.pay.data.PayOrderResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.manager.FeatureManager
import eventbus.EventTracker
import inject.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payapi.BridgeHost
import paylog.PayLogger
import payprovider.PayProvider
import payservice.PayService
import timber.log.Timber
import toast.ToastHelper
import trackevent.TrackEvent
import tracking.TrackerManager

/**
 * 微信支付
 */
@Service(function = [PayService::class])
class WXPayImpl : PayProvider {

    /**
     * Lazy, so the BridgeHost lookup is deferred until the first createOrder or checkOrder call.
     */
    private val apiService by lazy {
        Injector.get(BridgeHost::class.java)
    }

    /**
     * The same id creates and registers the IWXAPI, is set as req.appId and is passed to
     * createSign; all three uses must agree.
     */
    private val appId = "YOUR_WECHAT_APP_ID"

    /**
     * Despite the name this is a dispatcher; withContext(scope) moves network calls off the main
     * thread and resumes on Main afterwards.
     */
    private val scope = Dispatchers.IO

    private var wxApi: IWXAPI? = null
    private var activity: ComponentActivity? = null
    private var productId: String? = null
    private var callback: ((success: Boolean, errorMessage: String?) -> Unit)? = null
    /**
     * Set only in launchWeChatPay; checkPayResult treats null as an invalid state and fails the
     * payment.
     */
    private var payOrderResp: PayOrderResp? = null

    // 支付状态跟踪
    private var payInProgress = false
    /**
     * Becomes true once a result path is chosen, so a late SDK callback or a delayed resume query
     * is ignored; onDestroy sets it back to false.
     */
    private var payHandled = false

    // 页面生命周期管理：添加观察者后的首次 resume 忽略
    private var resumed = true

    // 微信支付结果观察者
    private val resultObserver: Observer<Int> by lazy { Observer { code ->
        logd("微信支付回调, code: $code")
        // The SDK path passes pageResumed = false together with the received code, so
        // checkPayResult forwards the code to onWeChatResponse.
        checkPayResult(false, code)
    } }

    /**
     * 生命周期观察者，用于处理页面恢复事件
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // Adding an observer to an already resumed lifecycle dispatches onResume at once; the
        // resumed flag swallows that first call, so only returning from WeChat triggers a check.
        override fun onResume(owner: LifecycleOwner) {
            // 页面恢复
            if (resumed) {
                resumed = false
            } else {
                // payInProgress is false before sendReq and after checkPayResult, so resumes
                // without a pending payment do nothing.
                if (payInProgress) {
                    logd("页面恢复，准备检查支付结果")
                    checkPayResult(true)
                }
            }
        }
    }

    /**
     * 发起支付
     *
     * @param activity [ComponentActivity]
     * @param productId 商品ID
     * @param callback 支付结果回调
     */
    override fun startPay(
        activity: ComponentActivity,
        productId: String,
        callback: (success: Boolean, errorMessage: String?) -> Unit
    ) {
        // 统计事件：开始支付 - 流程开始时
        TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
            TrackEvent.Pay.Step.START_PAY.eventName,
            TrackEvent.Pay.Step.START_PAY.eventDesc
        )

        // productId is logged as transactionId because that is the field it is sent in.
        logd("开始支付流程, transactionId: $productId")

        // A new IWXAPI is created and registered on every startPay call.
        wxApi = WXAPIFactory.createWXAPI(activity, appId, true).apply { registerApp(appId) }

        if (!wxApi!!.isWXAppInstalled) {
            val str = StringUtils.getString(R.string.not_install_weixin)
            // The toast is skipped when the resource text is blank or equals "null" in any letter
            // case.
            if (!str.isNullOrBlank() && str.lowercase() != "null") {
                ToastHelper.showToast(str)
            }
            logd("微信未安装")
            // finishPay also runs onDestroy, which resets the payment state.
            finishPay(false, "微信未安装")
            return
        }

        // Stored before the coroutine starts because later steps read them from these fields
        // rather than from parameters.
        this.productId = productId
        this.activity = activity
        this.callback = callback

        // 创建订单
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // 统计事件：准备发起支付请求 - 发送创建订单请求前
            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_REQUEST.eventName,
                TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_REQUEST.eventDesc
            )

            val reqOrder = PayOrderReq(transactionId = productId)
            logd("创建支付订单请求: $reqOrder")
            // withContext returns the response to the Main dispatcher, so the when and all
            // callbacks below run on the main thread.
            when (val byWeChatResp = withContext(scope) {
                apiService.createOrder(
                    data = reqOrder
                )
            }) {
                is ApiResponse.HttpSuccessResponse -> {
                    // An HTTP success can still carry a failing business code; that case goes to
                    // the else branch.
                    if (byWeChatResp.body.isSuc()) {
                        val data = byWeChatResp.body.data
                        logd("创建支付订单成功: $data")
                        // 统计事件：准备发起支付请求 - 响应成功时
                        TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.report(
                            TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventName,
                            TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventDesc,
                            mapOf("order_id" to (data.orderId ?: ""),"prepay_id" to (data.prepayId ?: ""))
                        )
                        // Both ids are required: prepayId goes into the PayReq and orderId is used
                        // later by checkOrder.
                        if (data.orderId.isNullOrEmpty() || data.prepayId.isNullOrEmpty()) {
                            logd("订单ID为空")
                            finishPay(false, "订单ID为空")
                            return@launch
                        }
                        // 调起微信支付
                        launchWeChatPay(data)
                    } else {
                        logd("创建支付订单失败: $byWeChatResp")

                        // 统计事件：准备发起支付请求 - 响应失败时
                        var errCode = -999
                        // -999 stays as the code when none can be read; runCatching keeps a
                        // failure while reading the body or reporting to the tracker from skipping
                        // finishPay.
                        var errorMsg = ""
                        runCatching {
                            when (byWeChatResp) {
                                is ApiResponse.HttpSuccessResponse -> {
                                    errCode = byWeChatResp.body.code
                                    errorMsg = byWeChatResp.body.msg()
                                }

                                is ApiResponse.ErrorResponse2<*> -> {
                                    errorMsg = byWeChatResp.error?.message ?: ""
                                }
                            }

                            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                                TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventName,
                                TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventDesc,
                            )?.fail(errCode, errorMsg)
                        }
                        // For example, a body message "x" with code 500 gives the message
                        // "创建支付订单失败.x" and errorCode 500 for PayLogger.
                        finishPay(false, "创建支付订单失败.${errorMsg}", errCode)
                    }
                }

                else -> {
                    // Non-HTTP-success responses land here; for ErrorResponse2 only the message is
                    // read, so errCode stays -999.
                    logd("创建支付订单失败: $byWeChatResp")
                    // 统计事件：准备发起支付请求 - 请求失败时
                    var errCode = -999
                    var errorMsg = ""
                    runCatching {
                        when (byWeChatResp) {
                            is ApiResponse.HttpSuccessResponse -> {
                                errCode = byWeChatResp.body.code
                                errorMsg = byWeChatResp.body.msg()
                            }

                            is ApiResponse.ErrorResponse2<*> -> {
                                errorMsg = byWeChatResp.error?.message ?: ""
                            }
                        }
                        TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                            TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventName,
                            TrackEvent.Pay.Step.PAY_WECHAT_PREPARE_RESPONSE.eventDesc,
                        )?.fail(errCode, errorMsg)
                    }

                    finishPay(false, "创建支付订单失败.${errorMsg}", errCode)
                }
            }
        }
    }


    /**
     * observeForever is not tied to any lifecycle, so only unregisterResultObserver stops
     * delivery; it must receive the same resultObserver instance.
     */
    private fun registerResultObserver(owner: LifecycleOwner) {
        // 观察微信支付结果事件
        EventTracker.get("wechat_pay_event", Int::class.java)
            .observeForever(resultObserver)
    }

    /**
     * Called from onDestroy, which finishPay invokes on every result path.
     */
    private fun unregisterResultObserver() {
        // 移除事件观察者
        EventTracker.get("wechat_pay_event", Int::class.java).removeObserver(resultObserver)
    }

    /**
     * 销毁微信支付相关的资源和状态
     */
    override fun onDestroy() {
        // 移除Activity生命周期观察者
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        // 移除结果观察者
        unregisterResultObserver()
        // 清空回调引用
        callback = null
        // 清空其他状态数据
        payOrderResp = null
        // activity and wxApi are left as they are; only the per-payment data and flags are
        // cleared.
        productId = null
        payInProgress = false
        // Reset so that the next startPay can handle a result again.
        payHandled = false
        // 重置其他状态
        resumed = true
    }

    // 微信支付配置
    private fun getPartnerId(): String {
        // Uses the FeatureManager value when it is non-empty, otherwise the constant below.
        val WXpartnerId = FeatureManager.wxPartnerId()
        return if (WXpartnerId.isNullOrEmpty()) "YOUR_WECHAT_PARTNER_ID" else WXpartnerId
    }

    /**
     * 处理支付最终结果的回调。
     * 它会调用外部传入的 callback，并清理支付上下文。
     *
     * @param success 支付是否最终成功。
     * @param message 返回给上层的消息。
     * @param errorCode 错误码，可选。
     */
    private fun finishPay(success: Boolean, message: String?, errorCode: Int? = null) {
        // Order matters: the tracker session is closed, then the callback runs, then PayLogger
        // reads productId and payOrderResp before onDestroy clears them. The logged code is
        // errorCode if given, else 0 on success and -1 on failure; a user cancel logs -1.
        logd("处理回调: success=$success, message=$message")

        // On success a PAY_COMPLETE step is started and finished; on failure the session is
        // finished directly.
        if (success) {
            // 统计事件：完成 - 支付成功时
            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                TrackEvent.Pay.Step.PAY_COMPLETE.eventName,
                TrackEvent.Pay.Step.PAY_COMPLETE.eventDesc
            )?.finish()
        } else {
            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.finish()
        }

        // 通知外部
        callback?.invoke(success, message)

        // 上报支付结果
        PayLogger.logPayResult(productId.orEmpty(), payOrderResp, errorCode ?: if (success) 0 else -1, message)

        // 清理资源
        onDestroy()
    }

    /**
     * 处理微信 SDK 返回的支付结果（RESP），并驱动后续的查询或最终回调流程。
     *
     * @param code 微信返回的结果码 (0=成功, -1=失败等)。
     * @param resp 原始支付订单响应数据。
     */
    private fun onWeChatResponse(code: Int, resp: PayOrderResp) {
        logd("收到微信支付结果: $code")
        // A non-zero code is recorded as a failed DOPAY_RESPONSE step, using the same code.
        if (code == 0) {
            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_RESPONSE.eventName,
                TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_RESPONSE.eventDesc
            )
        } else {
            TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_RESPONSE.eventName,
                TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_RESPONSE.eventDesc
            )
                ?.fail(code, "")
        }

        when (code) {
            // ERR_OK only reflects the client side, so success is decided by the backend order
            // query.
            BaseResp.ErrCode.ERR_OK -> {
                // 微信 SDK 返回成功，最终结果向后端查询确认
                queryPayOrderStatus(resp)
            }

            // The user cancelled in WeChat; no backend query is made.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // 用户主动取消
                logd("用户取消支付")
                finishPay(false, "用户取消支付")
            }

            // ERR_COMM covers general errors; the message lists likely causes.
            BaseResp.ErrCode.ERR_COMM -> {
                // 一般错误
                logd("支付失败: 可能是签名错误、未注册APPID或配置错误")
                finishPay(false, "支付失败: 可能是签名错误、未注册APPID或配置错误")
            }

            else -> {
                // 其他错误
                logd("支付失败 result=$code")
                // Any other code, such as a denied or unsupported request, ends as a plain
                // failure.
                finishPay(false, "支付失败")
            }
        }
    }

    /**
     * 检查支付最终结果（或启动主动查询）。
     *
     * @param pageResumed 是否由页面恢复事件触发。
     * @param errorCode 错误码（如果由 SDK 结果触发）。
     */
    private fun checkPayResult(
        pageResumed: Boolean = false,
        errorCode: Int? = null,
    ) {
        // Whichever of the SDK callback or the resume check comes first wins; the other returns
        // here.
        if (payHandled) {
            logd("支付结果检查，已处理过")
            return
        }

        val resp = payOrderResp
        // Fails if no order is stored or the callback was already cleared by a previous finishPay.
        if (resp == null || !resp.isValid() || callback == null) {
            logd("支付结果检查，无效状态")
            finishPay(false, "支付检查失败：无效状态")
            return
        }

        // On resume the coroutine waits 1000 ms so a WeChat event arriving just after the resume
        // can take the SDK path instead; it re-checks payHandled before querying.
        if (pageResumed) {
            // 页面恢复时，延时 1000ms 后若仍未处理则主动查询支付结果
            activity?.lifecycleScope?.launch {
                // This runs in the activity's lifecycleScope, so the delayed query is dropped if
                // that lifecycle is destroyed first.
                delay(1000L)
                if (payHandled) return@launch
                logd("页面恢复，主动查询支付结果")
                payHandled = true
                queryPayOrderStatus(resp)
            }
        } else {
            // 由微信回调结果驱动
            payHandled = true
            // The SDK observer always passes a code; a null code only occurs when called without
            // one.
            if (errorCode != null) {
                onWeChatResponse(errorCode, resp)
            } else {
                finishPay(false, "支付结果异常：回调code为空")
            }
        }
        // Cleared right away, even before the delayed query runs, so further resumes do not
        // schedule more checks.
        payInProgress = false
    }

    /**
     * 主动向后端发起查询，确认订单的最终支付状态。
     *
     * @param resp 原始订单响应数据，用于提取 orderId。
     */
    private fun queryPayOrderStatus(resp: PayOrderResp) {
        // Needs the stored activity's scope; if no activity is held, the method returns without
        // launching the query.
        val lifecycleScope = activity?.lifecycleScope ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                logd("开始查询订单状态")
                // 统计事件：查询支付结果 - 请求前
                TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                    TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_REQUEST.eventName,
                    TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_REQUEST.eventDesc
                )
                // A missing orderId is sent as an empty string.
                val orderResp = withContext(scope) {
                    apiService.checkOrder(CheckOrderReq(resp.orderId.orEmpty()))
                }
                // Both the HTTP result and the business code must succeed; the final outcome is
                // data.isPaySuc, so a successful query can still finish as a failure.
                if (orderResp is ApiResponse.HttpSuccessResponse && orderResp.body.isSuc()) {
                    // 查询成功
                    logd("查询订单状态成功: ${orderResp.body}")
                    // 统计事件：查询支付结果 - 响应成功时
                    TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.report(
                        TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_RESPONSE.eventName,
                        TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_RESPONSE.eventDesc,
                        mapOf("state" to (orderResp.body.data.state ?: -1))
                    )
                    finishPay(
                        orderResp.body.data.isPaySuc,
                        "查询订单状态接口请求成功，是否支付：${orderResp.body.data.isPaySuc}"
                    )
                } else {
                    logd("查询订单状态失败: $orderResp")
                    // 执行 fail 上报
                    var errCode = -999
                    // Same code and message extraction as in the order creation failure, with -999
                    // when no code is available.
                    var errorMsg = ""
                    runCatching {
                        when (orderResp) {
                            is ApiResponse.HttpSuccessResponse -> {
                                errCode = orderResp.body.code
                                errorMsg = orderResp.body.msg()
                            }

                            is ApiResponse.ErrorResponse2<*> -> {
                                errorMsg = orderResp.error?.message ?: ""
                            }
                        }
                        TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
                            TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_RESPONSE.eventName,
                            TrackEvent.Pay.Step.PAY_WECHAT_CHECK_RESULT_RESPONSE.eventDesc,
                        )
                            ?.fail(errCode, errorMsg)
                    }

                    // The extracted code reaches PayLogger through finishPay.
                    finishPay(false, "查询订单状态失败.${errorMsg}", errCode)
                }
            } catch (e: Exception) {
                // CancellationException is an Exception, so cancelling the activity scope during
                // the query also ends here and reports a failure.
                logd("查询订单状态异常: ${e.message}")
                finishPay(false, "查询订单状态异常")
            }
        }
    }

    private fun launchWeChatPay(resp: PayOrderResp) {
        logd("准备调用微信SDK支付")
        // Checked again because this runs after the suspended createOrder call.
        if (activity == null) {
            logd("准备调用微信SDK支付,activity==null return")
            finishPay(false, "微信SDK支付,activity==null return")
            return
        }

        // Validity is decided by PayOrderResp.isValid; checkPayResult relies on the same check.
        if (!resp.isValid()) {
            logd("准备调用微信SDK支付,参数无效 return")
            finishPay(false, "支付参数无效")
            return
        }

        //统计事件：发起支付请求 - 开始拉起微信支付时
        TrackerManager.getSession("com.ixvatia.wenxiaobai.pay")?.start(
            TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_REQUEST.eventName,
            TrackEvent.Pay.Step.PAY_WECHAT_DOPAY_REQUEST.eventDesc
        )

        val prepayId = resp.prepayId.orEmpty()
        // Stored before the observer is registered, so an incoming event finds the order in
        // checkPayResult.
        payOrderResp = resp
        // 添加返回结果回调
        registerResultObserver(activity!!)

        // The nonce and timestamp signed here are the same values put into req below; generating
        // new ones would make the signature not match.
        val nonceStr: String = PaySigner.nonceStr()
        val timeStamp: String = PaySigner.timestamp().toString()
        val packageName = PaySigner.appPackageName(activity!!)
        val sign: String = PaySigner.createSign(appId, timeStamp, nonceStr, prepayId, packageName)
        // 将需要的微信支付参数存放到PayReq里，调用sendReq传到微信终端
        val req = PayReq()
        req.appId = appId
        req.partnerId = getPartnerId()
        req.prepayId = prepayId
        // "Sign=WXPay" is the fixed package value WeChat's app payment request uses.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        logd("发起微信支付请求: ${resp.orderId}")

        // 拉起微信支付订单，发起支付请求
        payInProgress = true

        // payInProgress is set before sending so that the resume handler is active once WeChat
        // returns; the !! throws if wxApi was never created.
        val flag = wxApi?.sendReq(req)!!

        // sendReq returns false when the request could not be passed to WeChat.
        if (!flag) {
            logd("发起微信支付请求失败")
            finishPay(false, "发起支付请求失败")
            return
        }

        // Set before addObserver, so the onResume that addObserver dispatches straight away is
        // ignored.
        resumed = true

        // 添加生命周期观察者
        activity?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Prefixes each message with "WXPayImpl>>" and logs it at debug level through Timber.
     */
    private fun logd(msg: String) {
        val text = "WXPayImpl>>$msg"
        if (text.isNotBlank()) {
            Timber.d(text)
        }
    }

}
