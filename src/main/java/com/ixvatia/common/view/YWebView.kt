/*
 * Extends the platform WebView with an optional JsBridge channel, a custom text-selection popup,
 * load-progress reporting, step tracing of each page launch and an offline error page. The
 * constructor reads three XML flags and installs one shared WebViewClient. When the bridge flag is
 * set, it also enables JavaScript and registers a JavascriptInterface that shares the bridge
 * helper's callback map and the current selection helper. Page events flow from the client to
 * trace steps 2 and 3, the caller's WebViewCallback and the bridge helper. The first real load
 * records step 1, and detaching records step 4 and finishes the trace. The preloading flag
 * suppresses every trace call, so a page loaded ahead of time is not counted.
 */
package com.ixvatia.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.github.lzyzsd.jsbridge.BridgeHelper
import com.github.lzyzsd.jsbridge.IWebView
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge
import com.ixvatia.common.R
import com.ixvatia.common.utils.DeviceCompat
import com.ixvatia.common.utils.UrlFilter
import com.ixvatia.common.view.jsbridge.ProcessTextSelectionParams
import com.ixvatia.common.view.jsbridge.JsBridgeCallback
import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.common.view.jsbridge.WebViewJavascriptInterface
import com.ixvatia.common.view.jsbridge.WebViewTextSelectionPopupHelper
import com.ixvatia.common.view.jsbridge.analytics.WebAnalytics
import com.ixvatia.common.view.jsbridge.setSelectionBackground
import com.ixvatia.model.Page
import com.ixvatia.wanyu.manager.SslErrorPolicy
import tracker.TrackerManager
import timber.log.Timber
import theme.NightModeHelper

class YWebView(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), WebViewJavascriptBridge, IWebView, PageInfo {
    companion object {
        const val MIME_TYPE_HTML = "text/html"
        const val ENCODING_UTF8 = "UTF-8"
        const val ENCODING_BASE64 = "base64"
        const val JAVASCRIPT_BRIDGE_NAME = "WebViewJavascriptBridge"
    }

    /**
     * Read from the use_js_bridge attribute in init. Setting it later does not start the bridge by
     * itself, but onPageFinished checks it before applying the selection background.
     */
    var useJsBridge = false
    private var useTextSelection = false
    /**
     * When true, every URL that the bridge helper did not consume is blocked, and the
     * shouldOverrideUrlLoading callback below is never asked.
     */
    private var overrideUrlLoading = false
    var preloading = false
    /**
     * Set at the end of init and cleared by the first loadData call, or by the first loadUrl whose
     * URL starts with "http". Only that load starts the trace.
     */
    private var firstLoad = false

    /**
     * 自定义 shouldOverrideUrlLoading 回调。
     * 在 [overrideUrlLoading] 为 false 时生效，usedBridge 检查通过后调用。
     * 返回 true 表示拦截（不加载此 URL），返回 false 表示放行。
     */
    var shouldOverrideUrlLoading: ((WebView?, String?) -> Boolean)? = null

    /**
     * Created only by initJsBridge. While it is null, every bridge call in this class does nothing
     * and getCallbacks returns a fresh empty map.
     */
    private var bridgeHelper: BridgeHelper? = null
    /**
     * Stamped in onPageStarted and subtracted in onPageFinished to log the load time. If no start
     * was seen, the logged value is the whole epoch time.
     */
    private var pageStartTime: Long = 0

    /**
     * Receives onPageStart from the WebViewClient and 0–100 progress values from the chrome client
     * that setLoadProgressObserve installs.
     */
    interface ProgressListener {
        fun onPageStart()
        fun onProgress(progress: Int)
    }

    private var progressListener: ProgressListener? = null

    private var javascriptInterface: WebViewJavascriptInterface? = null
    /**
     * The setter forwards the value into the live interface, so assigning it before or after
     * initJsBridge both reach the page. initJsBridge also copies the field when it creates the
     * interface.
     */
    var jsBridgeCallback: JsBridgeCallback? = null
        set(value) {
            field = value
            javascriptInterface?.jsBridgeCallback = value
        }

    /**
     * Lazily built wrapper handed to every new selection helper. Each event first runs the base
     * behavior, then the outer textSelectionPopupCallback inside runCatching so its exceptions are
     * swallowed. Click and show events also send analytics with the referPage and page values
     * current at that moment.
     */
    private val mTextSelectionPopupCallback: WebTextSelectionPopupCallback by lazy {
        object : WebTextSelectionPopupCallback() {
            override fun dismiss() {
                super.dismiss()
                runCatching { textSelectionPopupCallback?.dismiss() }
            }

            override fun itemClick(
                params: ProcessTextSelectionParams?,
                action: WebTextSelectionPopupCallback.TextSelectionPopClickAction
            ) {
                super.itemClick(params, action)
                runCatching { textSelectionPopupCallback?.itemClick(params, action) }
                WebAnalytics.webCustomTextSelectionPopClick(referPage, page, action)
            }

            override fun show(popupHelper: WebViewTextSelectionPopupHelper) {
                super.show(popupHelper)
                runCatching { textSelectionPopupCallback?.show(popupHelper) }
                WebAnalytics.webCustomTextSelectionPopExposure(referPage, page)
            }
        }
    }

    private var textSelectionPopupHelper: WebViewTextSelectionPopupHelper? = null
    /**
     * Read at event time by the wrapper, so it can be swapped without rebuilding the selection
     * helper.
     */
    var textSelectionPopupCallback: WebTextSelectionPopupCallback? = null

    var webViewCallback: WebViewCallback? = null
    /**
     * onReceivedError fills the %s with "1" in dark mode and "0" otherwise.
     */
    private val errorPageUrlTemplate = "file:///android_asset/web/error.html?isDark=%s"

    /**
     * The same instance is installed by init and again by setLoadProgressObserve, so both paths
     * share its behavior.
     */
    private val webViewClient = object : WebViewClient() {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageStartTime = System.currentTimeMillis()
            progressListener?.onPageStart()
            if (!preloading) {
                // findTrace only finds a trace that an earlier loadUrl or loadData started; when
                // it returns null, the step is skipped.
                TrackerManager.findTrace("com.ixvatia.wenxiaobai.html")?.trackStep(
                    "2",
                    "page_init"
                )
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val now = System.currentTimeMillis()
            val loadTime = now - pageStartTime

            val logcat = "YWebView>>>onPageFinished loadTime=$loadTime,"
            if (logcat.isNotBlank()) {
                Timber.d(logcat)
            }
            if (url?.startsWith("data:") != true) {
                // 正常的web页面
            }
            // configureWebSettings turns image loading off. Switching it back on here lets images
            // load once the document has finished.
            settings.loadsImagesAutomatically = true

            webViewCallback?.onPageFinished(view, url)
            try {
                // The bridge helper is told after the caller's callback. The try keeps a failure
                // here from skipping the trace step below.
                bridgeHelper?.onPageFinished()
                if (useJsBridge) {
                    setSelectionBackground()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!preloading) {
                TrackerManager.findTrace("com.ixvatia.wenxiaobai.html")?.track(
                    "3",
                    "page_show",
                    mapOf("primary" to true)
                )
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            try {
                // Bridge URLs are checked first, so a URL the helper consumes never reaches the
                // overrideUrlLoading flag or the custom callback. A thrown exception is printed
                // and treated as not consumed.
                val isUsedBridge = bridgeHelper?.shouldOverrideUrlLoading(url)
                if (isUsedBridge == true) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 检查自定义回调（与 bridge 检查结果取并集）
            if (overrideUrlLoading) {
                if ("YWebView>>>shouldOverrideUrlLoading intercept return true".isNotBlank()) {
                    Timber.d("YWebView>>>shouldOverrideUrlLoading intercept return true")
                }
                return true
            }
            // A null callback counts as false, so control falls through to the default client,
            // which lets the WebView load the URL itself.
            val customResult = shouldOverrideUrlLoading?.invoke(view, url) ?: false
            if (customResult) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val logcat = "YWebView>>>onReceivedSslError error=$error"
            if (logcat.isNotBlank()) {
                Timber.d(logcat)
            }

            if (SslErrorPolicy.isIgnoreSslError()) {
                handler?.cancel()
            } else {
                // 验证失败, 默认直接取消
                super.onReceivedSslError(view, handler, error)
            }

            // The caller is notified only after the handler has been answered, whichever branch
            // ran.
            webViewCallback?.onReceivedSslError(view, handler, error)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // A null request becomes the string "null" here, which is still passed to UrlFilter.
            val reqUrl = request?.url.toString()
            if (UrlFilter.shouldOpenExternally(reqUrl)) {
                // 跳转调用外部浏览器
                post {
                    openInExternalApp(this@YWebView, context)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * 跳转到外部浏览器
         */
        private fun openInExternalApp(webView: WebView, context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The data is the page the view shows when the posted task runs. With no current
                // URL, the intent carries no data.
                intent.data = if (webView.url != null) Uri.parse(webView.url) else null
                // Required because the context is not guaranteed to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // For an Activity host, the screen closes after the launch. Any other context only
                // starts the intent.
                if (context is Activity) {
                    context.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The local error page replaces the view only for main-frame failures while the device
            // is offline. Sub-resource errors, or failures with a live connection, leave the page
            // alone. For example, in dark mode it loads error.html?isDark=1.
            if (request?.isForMainFrame == true && !NetworkUtils.isConnected()) {
                val isDark = NightModeHelper.isDarkMode(context)
                val url = String.format(errorPageUrlTemplate, if (isDark) "1" else "0")
                view?.loadUrl(url)
            }
        }
    }

    init {
        // With no XML attributes, all three flags keep their false defaults, so no bridge and no
        // text selection are set up.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.YWebView)
            useJsBridge = ta.getBoolean(R.styleable.YWebView_use_js_bridge, false)
            useTextSelection = ta.getBoolean(R.styleable.YWebView_use_text_selection, false)
            overrideUrlLoading = ta.getBoolean(R.styleable.YWebView_override_url_loading, false)
            ta.recycle()
        }

        //设置客户端
        setWebViewClient(webViewClient)

        // Bridge setup must come after the attributes are read, because useJsBridge only gets its
        // value from them.
        if (useJsBridge) {
            initJsBridge()
        }

        runCatching {
            // Appends the string from webViewUA to the default agent. The theme is read once here,
            // so switching night mode later does not change the agent of this view.
            val customUserAgent = settings.userAgentString + " $webViewUA"
            settings.userAgentString = customUserAgent
            val logcat = "YWebView>>>customUserAgent=$customUserAgent"
            if (logcat.isNotBlank()) {
                Timber.d(logcat)
            }
        }

        // 开启 WebView 调试
        if (AppUtils.isAppDebug()) {
            setWebContentsDebuggingEnabled(true)
        }

        firstLoad = true
    }

    /**
     * Clears the callback so late page events stop reaching it, destroys the selection helper,
     * then detaches from the parent. After that it blanks the page, stops loading and disables
     * JavaScript before the platform destroy runs. Any exception aborts the remaining steps and is
     * only printed.
     */
    override fun destroy() {
        try {
            webViewCallback = null
            textSelectionPopupHelper?.destroy()

            val parent = this.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            this.loadUrl("about:blank")
            this.stopLoading()
            this.settings.javaScriptEnabled = false
            this.clearHistory()
            this.removeAllViews()
            super.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callHandler(
        handlerName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        bridgeHelper?.callHandler(handlerName, data, callBack)
    }

    /**
     * Returns the helper's live map, which initJsBridge hands to the JavascriptInterface. Without
     * a helper, each call gives a new empty map that nothing else shares.
     */
    fun getCallbacks(): MutableMap<String, OnBridgeCallback> {
        return bridgeHelper?.callbacks ?: mutableMapOf()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initJsBridge() {
        // Each call creates a new helper, so handlers registered in the old helper's callback map
        // are not carried over.
        bridgeHelper = BridgeHelper(this)

        val webSettings: WebSettings = settings
        webSettings.javaScriptEnabled = true //设置支持javaScript
        // Resetting the popup first means the interface below is created with the new selection
        // helper already in place.
        resetTextSelectionPopup()
        // If building or registering the interface throws, the error is swallowed. The page then
        // runs without the named JavaScript object, while the bridge helper still exists.
        runCatching {
            javascriptInterface = WebViewJavascriptInterface(getCallbacks(), this, this)
            javascriptInterface?.jsBridgeCallback = jsBridgeCallback
            javascriptInterface?.textSelectionPopupHelper = textSelectionPopupHelper
            addJavascriptInterface(
                javascriptInterface!!,
                JAVASCRIPT_BRIDGE_NAME
            )
        }
    }

    /**
     * Cancels any current selection and drops the old helper, then builds a new one only when
     * useTextSelection is set. If construction throws, text selection is turned off, so later
     * resets build nothing.
     */
    fun resetTextSelectionPopup() {
        runCatching {
            textSelectionPopupHelper?.cancelSelected()
            textSelectionPopupHelper = null
        }
        val r = runCatching {
            if (useTextSelection) {
                val textSelectionPopupHelper = WebViewTextSelectionPopupHelper(context, this)
                textSelectionPopupHelper.callback = webTextSelectionPopupCallback
                this.textSelectionPopupHelper = textSelectionPopupHelper
                // On the call from initJsBridge, the interface does not exist yet. initJsBridge
                // then copies the helper into it right after creating it.
                javascriptInterface?.textSelectionPopupHelper = textSelectionPopupHelper
            }
        }
        if (r.isFailure) {
            useTextSelection = false
        }
    }

    /**
     * Pairs with onPageFinished, which turns image loading back on. The cache mode serves stored
     * copies even when they are expired, and only uses the network when nothing is cached.
     */
    fun configureWebSettings() {
        settings.apply {
            loadsImagesAutomatically = false  // 先禁止加载图片
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK  // 优先使用缓存
            domStorageEnabled = true  // 开启 DOM 缓存
            databaseEnabled = true  // 开启数据库缓存
        }
    }

    override fun getCurPage(): Page {
        return page
    }

    override fun getCurReferPage(): Page {
        return referPage
    }

    /**
     * Both have default values and are read by the popup analytics when each event fires.
     */
    var referPage: Page = Page.unknown
    var page: Page = Page.web
    override fun getWebView(): WebView {
        return this
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        // Any data counts as the first real load here, and the whole data string is recorded in
        // the trace's url field.
        if (firstLoad) {
            firstLoad = false
            if (!preloading) {
                TrackerManager.startTrace("com.ixvatia.wenxiaobai.html")
                    ?.track("1", "launch_page", mapOf("url" to data, "has_preload" to false))
            }
        }
        super.loadData(data, mimeType, encoding)
    }

    /** Drops the page shown, before the view shows another card. */
    fun clearContent() {
        stopLoading()
        // This goes through the loadUrl override. "about:blank" does not start with "http", so it
        // never consumes firstLoad.
        loadUrl("about:blank")
    }

    override fun loadUrl(url: String) {
        if (firstLoad) {
            if (url.startsWith("http")) {
                firstLoad = false
                if (!preloading) {
                    TrackerManager.startTrace("com.ixvatia.wenxiaobai.html")
                        ?.track("1", "launch_page", mapOf("url" to url, "has_preload" to false))
                }
            }
        }
        super.loadUrl(url)
    }


    override fun sendToWeb(data: String?) {
        sendToWeb(data, null)
    }

    override fun sendToWeb(data: String?, responseCallback: OnBridgeCallback?) {
        // Does nothing until initJsBridge has created the helper. The same holds for the other
        // overloads and responseFromWeb.
        bridgeHelper?.sendToWeb(data, responseCallback)
    }

    override fun sendToWeb(function: String?, vararg values: Any?) {
        bridgeHelper?.sendToWeb(function, *values)
    }

    override fun responseFromWeb(data: String?, callbackId: String?) {
        bridgeHelper?.responseFromWeb(data, callbackId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val logcat = "YWebView>>>onDetachedFromWindow"
        if (logcat.isNotBlank()) {
            Timber.d(logcat)
        }

        if (!preloading) {
            // Step 4 closes the trace on every detach unless the view is preloading. In that case,
            // any trace that was started stays open.
            TrackerManager.findTrace("com.ixvatia.wenxiaobai.html")?.trackStep("4", "close_page")?.finish()
        }
    }

    override fun setLayerType(layerType: Int, paint: Paint?) {
        // Hardware layer requests are dropped on devices that DeviceCompat flags, and the view
        // keeps its current layer type. Every other request passes through.
        if (layerType == LAYER_TYPE_HARDWARE && DeviceCompat.isHardwareLayerDisabled()) {
            val logcat = "YWebView>>> setLayerType LAYER_TYPE_HARDWARE Disabled!!!"
            if (logcat.isNotBlank()) {
                Timber.d(logcat)
            }
            return
        }
        super.setLayerType(layerType, paint)
    }

    /**
     * Installs the same client again, then replaces any chrome client set earlier with one that
     * only forwards progress.
     */
    fun setLoadProgressObserve(progressListener: ProgressListener) {
        this.progressListener = progressListener
        setWebViewClient(webViewClient)
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The listener field is read at call time, so calling this method again with a new
                // listener redirects updates.
                this@YWebView.progressListener?.onProgress(newProgress)
            }
        })
    }

    /**
     * Returned instead of the platform selection toolbar when the page's script shows its own
     * popup. Every member does nothing or returns null, so no system menu appears.
     */
    private val noOpActionMode: ActionMode = object : ActionMode() {
        override fun finish() {}

        override fun getMenu(): Menu? = null

        override fun getMenuInflater(): MenuInflater? = null

        override fun getSubtitle(): CharSequence? = null

        override fun getTitle(): CharSequence? = null

        override fun invalidate() {}

        override fun setCustomView(view: View) {}

        override fun setSubtitle(subtitle: CharSequence) {}

        override fun setTitle(title: CharSequence) {}

        override fun setSubtitle(resId: Int) {}

        override fun setTitle(resId: Int) {}

        override fun getCustomView(): View? = null
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        // runCatching is inline, so the return exits startActionMode directly. An exception while
        // reading the helper falls back to the platform action mode.
        runCatching {
            val textSelectionPopHelper = textSelectionPopupHelper
            if (textSelectionPopHelper?.jsSupportCustomTextSelectionPop == true) {
                return noOpActionMode
            }
        }
        return super.startActionMode(callback, type)
    }

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        // Applies the same rule as the two-argument overload.
        runCatching {
            val textSelectionPopHelper = textSelectionPopupHelper
            if (textSelectionPopHelper?.jsSupportCustomTextSelectionPop == true) {
                return noOpActionMode
            }
        }
        return super.startActionMode(callback)
    }

    /**
     * Every new selection helper gets this one lazy wrapper as its callback.
     */
    private val webTextSelectionPopupCallback get() = mTextSelectionPopupCallback

    /**
     * Computed on each read from the app version and the current theme. For example, version 2.1
     * in dark mode ends in "/2.1/Android/themeDark".
     */
    private val webViewUA: String
        get() {
            val appVerName = AppUtils.getAppVersionName()
            val themeSkin = if (NightModeHelper.isDarkMode(context)) {
                "themeDark"
            } else {
                "themeLight"
            }
            return "wenxiaobai/$appVerName/Android/$themeSkin"
        }
}
