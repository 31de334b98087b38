/*
 * Runs a WeChat payment for one order: it asks the server for a payment order, hands the signed
 * request to the WeChat app through the OpenSDK, then settles the outcome by checking the server's
 * order status. Control passes from startPay to launchWeChatPay, and the result comes back along
 * two paths: an Int code posted on the wechat_pay_event channel, which leads to polling the order,
 * or the activity resuming without that code, which leads to one delayed query. Both paths share
 * the fields orderId, pendingOrder and listener and the flags paying, resultReceived and
 * ignoreNextResume. Every outcome ends in handlePayResult, which tells the listener, reports the
 * result and then calls onDestroy to clear that state.
 */
package com.ixvatia.core_third.pay.weixin

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixvatia.common.R
import com.ixvatia.core_third.pay.PayManager
import com.ixvatia.core_third.pay.data.WxOrderQueryResp
import com.ixvatia.core_third.pay.data.WxPayOrderReq
import com.ixvatia.core_third.pay.data.WxPayOrderResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.http.internal.HttpClient
import eventbus.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import servicelocator.ServiceLocator
import toast.ToastUtil
import payreport.PayReporter
import paychannel.PaymentChannel
import paychannel.SelectionState
import pollconfig.PollConfig
import payerror.ErrorMessages
import payapi.PayService

/**
 * @description：微信支付
 */
class WeiXinPayImpl : PaymentChannel {

    /**
     * Passed to both createWXAPI and registerApp in startPay; the appid placed in each PayReq
     * comes from the server's payData instead.
     */
    private val appId = "YOUR_WECHAT_APP_ID"

    /**
     * Created fresh on every startPay and used only for sendReq; onDestroy does not clear it.
     */
    private var api: IWXAPI? = null

    /**
     * Set only after the install check passes. launchWeChatPay needs it, and the order-status
     * coroutines run in its lifecycleScope, so while it is null those coroutines never start.
     */
    private var activity: ComponentActivity? = null

    /**
     * Business order id from the startPay params; handlePayResult reads it for the result report
     * and onDestroy clears it.
     */
    private var orderId: String? = null

    /**
     * Wrapped copy of the caller's listener. onDestroy nulls it, so callbacks after a final result
     * go nowhere, and checkPayResult treats a null listener as an invalid state (6001).
     */
    private var listener: SelectionState? = null

    /**
     * Server order that has been handed to WeChat; it supplies the ids for the result report and
     * is the order that the status queries check.
     */
    private var pendingOrder: WxPayOrderResp? = null

    /**
     * A dispatcher rather than a scope: withContext(scope) moves each payService call off the main
     * thread and then returns to it.
     */
    private val scope = Dispatchers.IO

    /**
     * 是否正在等待微信支付结果
     */
    private var paying = false

    /**
     * 结果已处理标志位
     */
    private var resultReceived = false

    /**
     * 需要忽略下一次onResume
     */
    private var ignoreNextResume = true

    /**
     * Resolved on first use, so the service lookup happens only once an order is created.
     */
    private val payService by lazy {
        ServiceLocator.get(PayService::class.java, HttpClient.api())
    }

    /**
     * Entry point. Stores the listener, checks that WeChat is installed (6003 if not), then asks
     * the server for a payment order on the main thread; an order with a paymentOrderId goes on to
     * launchWeChatPay, and every other outcome ends in handlePayResult.
     */
    override fun startPay(
        activity: ComponentActivity,
        params: Map<String, Any?>,
        lis: SelectionState,
    ) {
        // A missing or non-String orderId becomes an empty string rather than failing.
        val orderId = params["orderId"] as? String ?: ""
        PayLog.d("WeiXinPayImpl>>开始支付流程, orderId: $orderId")
        PayManager.startPayFlow(orderId)
        this.listener = PayManager.wrapListener(lis)

        val api = WXAPIFactory.createWXAPI(activity, appId, true)
        api.registerApp(appId)
        this.api = api

        if (!api.isWXAppInstalled) {
            val tipTxt =
                StringUtils.getString(R.string.common_not_install_weixin)
            // The toast is skipped when the resource text is blank or is the word null in any
            // letter case.
            if (!tipTxt.isNullOrBlank() && !tipTxt.toString().lowercase().equals("null")) {
                ToastUtil.show(tipTxt)
            }
            PayLog.d("WeiXinPayImpl>>微信未安装")
            // The listener is already stored, so this result reaches lis as well as the report.
            handlePayResult(false, code = 6003)
            return
        }

        // Assigned only after the install check, so the 6003 report above reads this field before
        // it is set for this call.
        this.orderId = orderId
        this.activity = activity

        // 创建订单
        activity.lifecycleScope.launch(Dispatchers.Main) {
            listener?.onCreateOrderStart()
            val req = WxPayOrderReq(orderId)
            PayLog.d("WeiXinPayImpl>>创建支付订单请求: $req")
            val startTime = System.currentTimeMillis()
            val resp = withContext(scope) {
                payService.createOrder(req)
            }
            val costTime = System.currentTimeMillis() - startTime
            // Only a SuccessResponse whose body passes isSuc counts; a SuccessResponse with a
            // failing business code falls to the else branch, carrying the server's code and
            // message.
            if (resp is ApiResponse.SuccessResponse && resp.body.isSuc()) {
                val data = resp.body.data
                PayLog.d("WeiXinPayImpl>>创建支付订单成功: $data")
                val apiData = GsonUtils.toJson(data)
                // onCreateOrderSuccess fires before the paymentOrderId check, so with an empty id
                // the listener sees the success, then onPaymentOrderIdEmpty, then onPayResult with
                // 6004.
                listener?.onCreateOrderSuccess(apiData)
                if (data.paymentOrderId.isNullOrEmpty()) {
                    PayLog.d("WeiXinPayImpl>>订单ID为空")
                    val errorMsg = ErrorMessages.getErrorMessage(6004)
                    PayReporter.reportCreateOrder(orderId, false, costTime, code = 6004, message = errorMsg)
                    listener?.onPaymentOrderIdEmpty(6004, errorMsg, null)
                    handlePayResult(false, code = 6004)
                    return@launch
                }
                PayReporter.reportCreateOrder(orderId, true, costTime, data.paymentOrderId)
                launchWeChatPay(data)
            } else {
                PayLog.d("WeiXinPayImpl>>创建支付订单失败: $resp")
                var errorBody: Pair<Int, String>? = null
                // -999 stays the code for ErrorResponse2 and any other response type; only a
                // SuccessResponse supplies a server code.
                var errorCode = -999
                var errorMsg = ""
                // runCatching swallows anything thrown while reading the body or inside
                // onCreateOrderFailed, so the report and the final result below still run.
                runCatching {
                    when (resp) {
                        is ApiResponse.SuccessResponse -> {
                            errorCode = resp.body.code
                            errorMsg = resp.body.msg()
                            errorBody = Pair(errorCode, errorMsg)
                        }

                        is ApiResponse.ErrorResponse2 -> {
                            errorMsg = resp.error?.message ?: ""
                            // For a transport error the pair carries -999 and empty text, while
                            // errorMsg keeps the exception message.
                            errorBody = Pair(errorCode, "")
                        }

                        else -> {}
                    }
                    listener?.onCreateOrderFailed(errorCode, errorMsg, null, errorBody)
                }
                PayReporter.reportCreateOrder(orderId, false, costTime, code = errorCode, message = errorMsg)
                // Example: a server failure with message busy gives onPayResult the text for 6201
                // followed by ".busy", with code 6201.
                handlePayResult(false, errorMsg, 6201)
            }
        }
    }

    /**
     * Turns the server order into a PayReq and hands it to the WeChat app. pendingOrder and the
     * event observer are set before sendReq, so an incoming result is already observed and
     * checkPayResult finds the order. Failures before sending end with 6005 (no activity) or 6006
     * (invalid order).
     */
    private fun launchWeChatPay(orderData: WxPayOrderResp) {
        PayLog.d("WeiXinPayImpl>>准备调用微信SDK支付")

        val activity = activity ?: run {
            PayLog.d("WeiXinPayImpl>>准备调用微信SDK支付,activity==null return")
            handlePayResult(false, code = 6005)
            return
        }

        // 验证参数
        if (!orderData.isValid()) {
            PayLog.d("WeiXinPayImpl>>准备调用微信SDK支付,参数无效 return")
            handlePayResult(false, code = 6006)
            return
        }

        // 通知界面：发起微信支付
        listener?.onLaunchWeChatPay()
        pendingOrder = orderData
        // 注册支付事件观察者
        registerPayEventObserver()
        // payData is a JSON string from the server; its appid, partnerid, prepayid, package,
        // noncestr, timestamp and sign fields are copied one to one into the request.
        val jsonData = JSONObject(orderData.payData ?: "")
        val req = PayReq().apply {
            this.appId = jsonData.optString("appid") ?: ""
            this.partnerId = jsonData.optString("partnerid") ?: ""
            this.prepayId = jsonData.optString("prepayid") ?: ""
            this.packageValue = jsonData.optString("package") ?: ""
            this.nonceStr = jsonData.optString("noncestr") ?: ""
            this.timeStamp = jsonData.optString("timestamp") ?: ""
            this.sign = jsonData.optString("sign") ?: ""
        }
        PayLog.d("WeiXinPayImpl>>发起微信支付请求: ${orderData.payData}")
        // Raised before sendReq so the resume observer knows a payment is out; checkPayResult
        // lowers it again.
        paying = true
        if (api?.sendReq(req) == true) {
            // addObserver brings a new observer up to the current state, so an already resumed
            // activity delivers an onResume at once. Re-arming the flag here drops that replayed
            // call, so only a later resume, such as returning from WeChat, triggers a check.
            ignoreNextResume = true
            activity.lifecycle.addObserver(lifecycleObserver)
        } else {
            PayLog.d("WeiXinPayImpl>>发起微信支付请求失败")
            listener?.onWeChatPayFailed(
                6007,
                ErrorMessages.getErrorMessage(6007),
                null
            )
            // handlePayResult calls onDestroy, which also unregisters the event observer
            // registered above.
            handlePayResult(false, code = 6007)
        }
    }

    /**
     * Resets the channel to idle by removing both observers and clearing the order, the listener
     * and the flags. It runs at the end of every handlePayResult, so each result is final; api and
     * activity keep their values.
     */
    override fun onDestroy() {
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        unregisterPayEventObserver()
        listener = null
        pendingOrder = null
        orderId = null
        // 重置支付状态
        paying = false
        resultReceived = false
        ignoreNextResume = true
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // 忽略下一次 onResume
            if (ignoreNextResume) {
                ignoreNextResume = false
                return
            }
            // checkPayResult lowers paying, so later resumes do nothing.
            if (paying) {
                PayLog.d("WeiXinPayImpl>>页面恢复，准备检查支付结果")
                // true selects the delayed single-query path in checkPayResult, not the polling
                // path.
                checkPayResult(true)
            }
        }
    }

    /**
     * Single exit for every outcome. On success the message argument is ignored and the text for
     * code 0 is used; on failure the text for the code, or 未知错误 without one, gets "." plus the
     * message appended when the message is non-empty.
     */
    private fun handlePayResult(
        success: Boolean,
        message: String? = null,
        code: Int? = null
    ) {
        val finalMessage = when {
            success -> ErrorMessages.getErrorMessage(0)
            else -> (if (code != null) ErrorMessages.getErrorMessage(code) else "未知错误").let { baseMsg ->
                if (!message.isNullOrEmpty()) "$baseMsg.$message" else baseMsg
            }
        }

        PayLog.d("WeiXinPayImpl>>处理回调: success=$success, message=$finalMessage")
        listener?.onPayResult(success, finalMessage, code)
        val orderId = orderId ?: ""
        // The listener receives the raw code, which may be null, but the report then uses 0 or -1
        // in its place; for example, an unpaid order from queryOrderStatus is reported as -1.
        val endCode = code ?: if (success) 0 else -1
        val businessOrderId = pendingOrder?.businessOrderId
        val paymentOrderId = pendingOrder?.paymentOrderId
        PayReporter.reportPayResult(orderId, endCode, finalMessage, businessOrderId = businessOrderId, paymentOrderId = paymentOrderId)
        // Must stay last, because it clears listener, pendingOrder and orderId, which the lines
        // above still read.
        onDestroy()
    }

    /**
     * success=true comes from onResume and only asks for a server check. success=false comes from
     * the WeChat event, where code holds the app's result.
     */
    private fun checkPayResult(
        success: Boolean = false,
        code: Int? = null
    ) {
        // 防止重复调用
        if (resultReceived) {
            PayLog.d("WeiXinPayImpl>>支付结果检查，已处理过")
            return
        }
        val orderData = pendingOrder
        // Taken when onDestroy has already cleared the order or the listener, or when the order
        // fails isValid.
        if (orderData == null || !orderData.isValid() || listener == null) {
            PayLog.d("WeiXinPayImpl>>支付结果检查，无效状态")
            handlePayResult(false, code = 6001)
            return
        }
        if (success) {
            // Waits one second first; if the WeChat event arrives in that time it sets
            // resultReceived and this query is skipped. paying is lowered at once below, not after
            // the delay.
            activity?.lifecycleScope?.launch {
                // 延迟后重新检查
                delay(1000)
                if (!resultReceived) {
                    PayLog.d("WeiXinPayImpl>>页面恢复，主动查询支付结果")
                    resultReceived = true
                    launchOrderStatusCheck(orderData)
                }
            }
        } else {
            resultReceived = true
            if (code != null) {
                PayLog.d("WeiXinPayImpl>>收到微信支付结果: $code")
                // 0 leads to server polling; -1 maps to 6101, -2 to 6102 and any other value to
                // 6103, and each of these ends the flow.
                if (code == 0) {
                    listener?.onWeChatPaySuccess("")
                    launchOrderStatusCheck(orderData, isFromWechatSuccess = true)
                } else {
                    val errorCode = when (code) {
                        -1 -> 6101
                        -2 -> 6102
                        else -> 6103
                    }
                    val errorMsg = ErrorMessages.getErrorMessage(errorCode)
                    listener?.onWeChatPayFailed(errorCode, errorMsg, null)
                    handlePayResult(false, code = errorCode)
                }
            } else {
                // An event that carries no code ends the flow with 6002.
                handlePayResult(false, code = 6002)
            }
        }
        // Can run after handlePayResult has already called onDestroy; it only lowers paying again.
        paying = false
    }

    /**
     * 启动业务层订单状态检查
     * @param isFromWechatSuccess 是否来自微信支付成功，true-轮询订单状态，false-单次查询订单状态
     */
    private fun launchOrderStatusCheck(
        orderData: WxPayOrderResp,
        isFromWechatSuccess: Boolean = false
    ) {
        // Runs on the main thread in the activity's lifecycleScope and does nothing if activity is
        // null. Any exception from polling or querying ends the flow with 6203, with the exception
        // message appended.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            try {
                PayLog.d("WeiXinPayImpl>>开始查询订单状态, isFromWechatSuccess=$isFromWechatSuccess")
                listener?.onQueryOrderStart()
                if (isFromWechatSuccess) {
                    pollOrderStatus(orderData)
                } else {
                    queryOrderStatus(orderData)
                }
            } catch (e: Exception) {
                PayLog.d("WeiXinPayImpl>>查询订单状态异常: ${e.message}")
                handlePayResult(false, e.message, 6203)
            }
        }
    }

    /**
     * 处理查询订单状态失败的情况
     */
    private fun handleQueryFailure(response: ApiResponse<BaseResponse<WxOrderQueryResp>, ErrorResponse>?) {
        PayLog.d("WeiXinPayImpl>>查询订单状态失败: $response")
        // The defaults of -999 and empty text cover transport errors, other response types and a
        // null response; unlike a create-order failure, an ErrorResponse2 here passes null as the
        // data pair.
        var resultCode = -999
        var resultMessage = ""
        var resultData: Pair<Int, String>? = null

        // runCatching keeps a throwing listener from skipping the final handlePayResult.
        runCatching {
            when (response) {
                is ApiResponse.SuccessResponse -> {
                    resultCode = response.body.code
                    resultMessage = response.body.msg()
                    resultData = Pair(resultCode, resultMessage)
                }

                is ApiResponse.ErrorResponse2 -> {
                    resultMessage = response.error?.message ?: ""
                }

                else -> {}
            }
            listener?.onQueryOrderFailed(resultCode, resultMessage, null, resultData)
        }

        // Always ends the flow with 6202; a server message x becomes the 6202 text plus ".x".
        handlePayResult(
            false,
            resultMessage,
            6202
        )
    }

    /**
     * 轮询订单状态
     */
    private suspend fun pollOrderStatus(orderData: WxPayOrderResp) {
        // 获取轮询配置
        val pollConfig = PollConfig.getInstance()
        // The three settings give the most queries allowed, one time limit for the whole loop
        // including the waits, and a wait for each attempt.
        val maxRetryCount = pollConfig.getMaxRetryCount()
        val statusQueryTimeout = pollConfig.getTimeoutMs()
        val retryDelays = pollConfig.getRetryDelays()

        val startTime = System.currentTimeMillis()
        // Queries use businessOrderId, not paymentOrderId; a missing one is sent as an empty
        // string.
        val orderId = orderData.businessOrderId ?: ""

        // Returns null only when the time limit cuts the loop short. Every branch inside calls
        // handlePayResult itself before returning true or false, so null is the one case left to
        // handle below.
        val result = withTimeoutOrNull(statusQueryTimeout) {
            var lastResponse: ApiResponse<BaseResponse<WxOrderQueryResp>, ErrorResponse>? = null
            for (retryCount in 0 until maxRetryCount) {
                PayLog.d("WeiXinPayImpl>>第${retryCount + 1}次查询订单状态")

                val response = withContext(scope) {
                    payService.queryOrder(orderId)
                }
                lastResponse = response

                // Each query has three outcomes: paid ends in success, status 2 waits and retries
                // while attempts remain, and any other status ends in failure at once.
                if (response is ApiResponse.SuccessResponse && response.body.isSuc()) {
                    val orderStatus = response.body.data.orderStatus
                    PayLog.d("WeiXinPayImpl>>查询订单状态成功: orderStatus=$orderStatus")

                    // 判断支付是否成功
                    if (response.body.data.isPaySuc()) {
                        PayLog.d("WeiXinPayImpl>>订单支付成功")
                        // 业务订单状态轮询上报
                        val pollCostTime = System.currentTimeMillis() - startTime
                        PayReporter.reportOrderPoll(
                            businessOrderId = orderId,
                            success = true,
                            retryCount = retryCount + 1,
                            successRetryCount = retryCount + 1,
                            costTime = pollCostTime,
                            isTimeout = false,
                            finalOrderStatus = orderStatus,
                            isFromWechatSuccess = true
                        )
                        listener?.onQueryOrderResult(GsonUtils.toJson(response.body.data))
                        handlePayResult(
                            true,
                            "查询订单状态接口请求成功，支付成功"
                        )
                        return@withTimeoutOrNull true
                    } else {
                        // Only status 2 counts as still in progress.
                        val isPaying = orderStatus == 2
                        // Example with maxRetryCount 3 and retryDelays [500, 1500]: status 2 on
                        // query 1 waits 500 ms, on query 2 waits 1500 ms, and on query 3
                        // retryCount+1 equals 3, so polling stops and reports failure.
                        val shouldContinue = isPaying && retryCount + 1 < maxRetryCount

                        if (shouldContinue) {
                            // Attempts beyond the end of the list wait 1000 ms.
                            val delay = retryDelays.getOrNull(retryCount) ?: 1000L
                            PayLog.d("WeiXinPayImpl>>订单支付中，${delay}ms后进行第${retryCount + 2}次查询")
                            delay(delay)
                        } else {
                            val reason = if (isPaying) {
                                "订单仍在支付中，已达到最大重试次数($maxRetryCount)"
                            } else {
                                "订单状态为: $orderStatus, 停止查询"
                            }
                            PayLog.d("WeiXinPayImpl>>$reason")
                            // 业务订单状态轮询未成功上报
                            val pollCostTime = System.currentTimeMillis() - startTime
                            PayReporter.reportOrderPoll(
                                businessOrderId = orderId,
                                success = false,
                                retryCount = retryCount + 1,
                                successRetryCount = 0,
                                costTime = pollCostTime,
                                isTimeout = false,
                                finalOrderStatus = orderStatus,
                                isFromWechatSuccess = true
                            )
                            listener?.onQueryOrderResult(GsonUtils.toJson(response.body.data))
                            handlePayResult(
                                false,
                                "查询订单状态接口请求成功，但支付未成功，订单状态: $orderStatus"
                            )
                            return@withTimeoutOrNull false
                        }
                    }
                } else {
                    // A failed request is not retried; it reports and ends the loop.
                    PayLog.d("WeiXinPayImpl>>查询订单状态失败: $response")
                    // 业务订单状态轮询未成功上报
                    val pollCostTime = System.currentTimeMillis() - startTime
                    val resultCode = when (response) {
                        is ApiResponse.SuccessResponse -> {
                            response.body.code
                        }

                        is ApiResponse.ErrorResponse2 -> {
                            -999
                        }

                        else -> {
                            null
                        }
                    }
                    val resultMessage = when {
                        response is ApiResponse.SuccessResponse -> {
                            response.body.msg()
                        }

                        response is ApiResponse.ErrorResponse2 -> {
                            response.error?.message
                        }

                        else -> {
                            null
                        }
                    }
                    PayReporter.reportOrderPoll(
                        businessOrderId = orderId,
                        success = false,
                        retryCount = retryCount + 1,
                        successRetryCount = 0,
                        costTime = pollCostTime,
                        isTimeout = false,
                        isFromWechatSuccess = true,
                        code = resultCode,
                        message = resultMessage
                    )
                    // handleQueryFailure ends the flow with 6202 and the server or transport
                    // message.
                    handleQueryFailure(response)
                    return@withTimeoutOrNull false
                }
            }
            // Reached only when maxRetryCount is zero or less, because every pass of a positive
            // loop either returns or waits for the next; lastResponse is then null and the failure
            // carries -999.
            handleQueryFailure(lastResponse)
            false
        }

        // The timeout report gives maxRetryCount as the count, not the number of queries actually
        // made.
        if (result == null) {
            PayLog.d("WeiXinPayImpl>>查询订单状态超时（${statusQueryTimeout}ms）")
            // 业务订单状态轮询超时上报
            val pollCostTime = System.currentTimeMillis() - startTime
            PayReporter.reportOrderPoll(
                businessOrderId = orderId,
                success = false,
                retryCount = maxRetryCount,
                successRetryCount = 0,
                costTime = pollCostTime,
                isTimeout = true,
                isFromWechatSuccess = true
            )
            handlePayResult(
                false,
                "查询订单状态超时",
                6202
            )
        }
    }

    /**
     * 主动查询订单状态
     */
    private suspend fun queryOrderStatus(orderData: WxPayOrderResp) {
        // Used by the resume path: one query, with no retries and no overall time limit.
        val orderId = orderData.businessOrderId ?: ""
        val startTime = System.currentTimeMillis()
        val response = withContext(scope) {
            payService.queryOrder(orderId)
        }
        val costTime = System.currentTimeMillis() - startTime

        if (response is ApiResponse.SuccessResponse && response.body.isSuc()) {
            PayLog.d("WeiXinPayImpl>>查询订单状态成功: ${response.body}")
            val orderStatus = response.body.data.orderStatus
            val isPaid = response.body.data.isPaySuc()
            // 业务订单状态轮询上报（主动查询也记为一次，retryCount=1）
            PayReporter.reportOrderPoll(
                businessOrderId = orderId,
                success = isPaid,
                retryCount = 1,
                successRetryCount = if (isPaid) 1 else 0,
                costTime = costTime,
                isTimeout = false,
                finalOrderStatus = orderStatus,
                isFromWechatSuccess = false
            )
            listener?.onQueryOrderResult(GsonUtils.toJson(response.body.data))
            // An unpaid order takes the failure path with no code, so the listener sees null, the
            // report uses -1, and the text is 未知错误 plus the message.
            handlePayResult(
                isPaid,
                "查询订单状态接口请求成功，是否支付：$isPaid"
            )
        } else {
            val resultCode = when (response) {
                is ApiResponse.SuccessResponse -> response.body.code
                is ApiResponse.ErrorResponse2 -> -999
                else -> null
            }
            val resultMessage = when (response) {
                is ApiResponse.SuccessResponse -> response.body.msg()
                is ApiResponse.ErrorResponse2 -> response.error?.message
                else -> null
            }
            // 业务订单状态轮询未成功上报（主动查询失败也记为一次，retryCount=1）
            PayReporter.reportOrderPoll(
                businessOrderId = orderId,
                success = false,
                retryCount = 1,
                successRetryCount = 0,
                costTime = costTime,
                isTimeout = false,
                isFromWechatSuccess = false,
                code = resultCode,
                message = resultMessage
            )
            handleQueryFailure(response)
        }
    }

    /**
     * 注册支付事件观察者
     */
    private fun registerPayEventObserver() {
        // The key and the primitive Int type must match those in unregisterPayEventObserver so
        // removal reaches the same channel. observeForever has no lifecycle owner, so the observer
        // stays attached until onDestroy removes it.
        EventTracker.get("wechat_pay_event", Int::class.javaPrimitiveType)
            .observeForever(resultObserver)
    }

    /**
     * 解除注册支付事件观察者
     */
    private fun unregisterPayEventObserver() {
        EventTracker.get("wechat_pay_event", Int::class.javaPrimitiveType)
            .removeObserver(resultObserver)
    }

    /**
     * A lazy single instance, because register and remove must pass the same object. Each posted
     * value goes to checkPayResult as the WeChat result code.
     */
    private val resultObserver by lazy {
        Observer<Int> { code ->
            PayLog.d("WeiXinPayImpl>>微信支付回调, code: $code")
            checkPayResult(false, code)
        }
    }

}
