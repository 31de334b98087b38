/*
 * Shows a popup that loads a captcha page in a WebView and sends the page's result to the server
 * for checking. The companion launcher gets the page URL from the account manager. It refuses to
 * open a second popup while one is still showing, and keeps a weak reference to the popup it
 * shows; onDestroy clears that reference. onCreate builds a YWebView and registers a CaptchaBridge
 * on it. When the page calls CaptchaResult, captchaCallback dismisses the popup and posts the
 * page's JSON to verifyCaptcha if it holds a non-empty ticket, and the bridge then answers the
 * page's callback.
 */
package com.ixvatia.wanyu.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import api.LoginApi
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.common.view.WebViewCallback
import com.ixvatia.common.view.YWebView
import com.ixvatia.common.view.jsbridge.BridgeBaseResult
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.manager.FeatureManager.AccountManagerInstance
import com.lxj.xpopup.XPopup
import ext.gone
import ext.visible
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.ServiceFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

@SuppressLint("ViewConstructor")
class CaptchaPopupView(context: Context, private val pageUrl: String) : BasePopupView(context) {

    companion object CaptchaPopupLauncher {
        // 记录当前的 PopupView，防止重复弹出
        private var currentPopup: WeakReference<BasePopupView>? = null

        /**
         * 弹出验证码组件
         */
        fun showCaptchaPopup(context: Context) {
            // Only a popup that still exists and is showing blocks a new one, so a collected or
            // dismissed popup lets the call go on.
            val oldView = currentPopup?.get()
            if (oldView != null && oldView.isShow()) return

            // With an empty URL there is no page to load, so nothing is shown.
            val s = AccountManagerInstance.getCaptchaPageUrl()
            if (s.isEmpty()) {
                Timber.d("verifyCaptcha pageUrl isEmpty")
                return
            }
            // isDestroyOnDismiss(true) makes a dismiss run onDestroy, which frees the WebView and
            // clears currentPopup. Touching outside does not close the popup. The shadow is white
            // at alpha 0x03, so it stays almost invisible until onPageFinished applies the dialog
            // shadow color.
            val newView = XPopup.Builder(context).isViewMode(false).isDestroyOnDismiss(true).autoFocusEditText(false)
                .shadowBgColor(Color.parseColor("#03FFFFFF"))
                .dismissOnTouchOutside(false)
                .asCustom(CaptchaPopupView(context, s))
                .show()
            currentPopup = WeakReference(newView)
        }
    }

    // WebView
    private var webView: WebView? = null
    // 加载组件
    private var progressBar: View? = null

    // 验证码结果回调：关闭弹窗并把结果提交给服务端校验
    private val captchaCallback: (String) -> Unit = {
        dismiss()
        MainScope().launch {
            // Invalid JSON or a failed request falls through to the catch and is only logged.
            try {
                val jsonObject = JSONObject(it)
                val ticket = jsonObject.optString("ticket")
                // optString gives an empty string when the field is missing, so a result without a
                // ticket is dropped and nothing is sent.
                if (ticket.isNullOrEmpty()) {
                    Timber.d("verifyCaptcha ticket is null")
                    return@launch
                }
                // The whole JSON object from the page is sent as the body, not just the ticket.
                val data = jsonObject.toString()
                val captchaVerify =
                    data.toRequestBody("application/json; charset=utf-8".toMediaType())
                val loginApi = ServiceFactory.create(LoginApi::class.java)
                val csrf = loginApi.verifyCaptcha(captchaVerify)
                // The response is only logged and is not used here.
                Timber.d("verifyCaptcha resp:$csrf")
            } catch (e: Exception) {
                Timber.d("verifyCaptcha error:${e.message}")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()
        val rootView = findViewById<ViewGroup>(R.id.rootView)

        // 加载动画
        progressBar = findViewById(R.id.progressBar)
        progressBar?.visible()

        // 设置 WebView
        webView = YWebView(context).apply {
            useJsBridge = true
            initJsBridge()
            webViewCallback = object : WebViewCallback {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    // The spinner hides, and the backdrop and navigation bar change to the dialog
                    // shadow color, 500 ms after the page finishes loading. Errors in this delayed
                    // step are printed and not thrown.
                    progressBar?.postDelayed(
                        {
                            try {
                                progressBar?.gone()
                                val shadowBarColor =
                                    ColorUtils.getColor(com.ixvatia.common.R.color.color_dialog_shadow_bg)
                                rootView.setBackgroundColor(shadowBarColor)
                                setNavigationBarColor(shadowBarColor)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        },
                        500,
                    )
                }
            }

            // -1 is MATCH_PARENT, so the WebView fills rootView.
            rootView.addView(this, ViewGroup.LayoutParams(-1, -1))

            this.settings.useWideViewPort = true
            this.settings.domStorageEnabled = true
            this.setBackgroundColor(Color.TRANSPARENT)
            this.settings.loadWithOverviewMode = true
            // With LOAD_NO_CACHE the captcha page is fetched fresh each time.
            this.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // The page's script reaches CaptchaResult through this object under the name
            // "WebViewJavascriptBridge". getCallbacks() passes in the WebView's own callback map.
            addJavascriptInterface(
                CaptchaBridge(getCallbacks(), this, captchaCallback),
                "WebViewJavascriptBridge",
            )
            loadUrl(pageUrl)
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed and dropped before super.onDestroy runs.
        webView?.destroy()
        webView = null
        super.onDestroy()
        // Clearing the reference lets the launcher show a new popup.
        CaptchaPopupLauncher.currentPopup = null
    }

    /**
     * Receives calls from the captcha page, hands the result string to resultCallback, then
     * replies to the page through bridge.
     */
    class CaptchaBridge(
        callbacks: Map<String, OnBridgeCallback>,
        private val bridge: WebViewJavascriptBridge?,
        private val resultCallback: (String) -> Unit,
    ) : BridgeWebView.BaseJavascriptInterface(callbacks) {

        /**
         * Always returns an empty string.
         */
        override fun send(data: String?): String {
            return ""
        }

        @JavascriptInterface
        fun CaptchaResult(data: String, callbackId: String?) {
            // Android runs JavascriptInterface methods off the main thread, so MainScope moves the
            // work to the main thread before dismiss and responseFromWeb run.
            MainScope().launch {
                Timber.d("CaptchaPopupView>>>验证码回调结果:$data")
                resultCallback.invoke(data)
                // The page gets a default BridgeBaseResult as JSON for callbackId. runCatching
                // keeps a failed reply from reaching the coroutine.
                runCatching {
                    val resp = BridgeBaseResult()
                    bridge?.responseFromWeb(GsonUtils.getGson().toJson(resp), callbackId)
                }
            }
        }

    }

    override fun getInnerLayoutId(): Int {
        return R.layout.view_captch_popup
    }
}
