/*
 * Hosts Mermaid diagrams in a WebView that loads an asset page and drives it through JavaScript
 * calls, with results coming back through a JavaScript bridge. Calls from Kotlin into the page go
 * through postEvaluate on the main thread. Replies from the page arrive through JsBridge and
 * complete one-shot continuations held in AtomicReferences. Render, initialization and PNG export
 * can each be awaited with a timeout. Callers must wait for isReady, which is set once the page
 * finishes loading; captureToPng runs the whole sequence (wait, render, export, destroy) on a
 * throwaway instance.
 */
package com.ixvatia.mermaid.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class MermaidWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : WebView(context, attrs, defStyle) {

    private val TAG = MermaidWebView::class.java.simpleName
    private val stateTag = "STATE_TAG"

    var themeValue: String? = null
    var themeBackgroundColor: String? = null
    /**
     * Passes null to the callback when the page is not ready; otherwise the callback receives the
     * JSON text produced by evaluateJavascript.
     */
    fun getConfigJson(callback: ValueCallback<String>) {
        if (!isReady) { callback.onReceiveValue(null); return }
        evaluateJavascript("JSON.stringify(window.getConfig());", callback)
    }


    suspend fun getPngBitmap(timeoutMs: Long = 5_000L): Bitmap? {
        val dataUrl = getPngDataUrl(timeoutMs) ?: return null
        // Only PNG data URLs are decoded; any other prefix yields null without an error. The
        // prefix is 22 characters long and ends at the comma at index 21, so the Base64 payload
        // starts at index 22.
        return if (dataUrl.startsWith("data:image/png;base64,")) {
            try {
                val commaIndex = dataUrl.indexOf(',')
                val base64 = dataUrl.substring(commaIndex + 1)
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                Log.e(TAG, "Bitmap decode error: ${e.message}")
                null
            }
        } else {
            null
        }
    }

    /** 获取 PNG 的 DataURL（协程 + 超时） */
    suspend fun getPngDataUrl(timeoutMs: Long = 5_000L): String? = withContext(Dispatchers.IO) {
        // Any failure, including the timeout and an exception resumed from JsBridge.onPngCallback,
        // is logged and turned into null, so callers only ever see a URL or null.
        try {
            withTimeout(timeoutMs) {
                requestPngDataUrl()
            }
        } catch (e: Exception) {
            Log.e(TAG, "PNG timeout or error: ${e.message}")
            null
        }
    }

    /**
     * Stores the continuation before the script is posted, so a bridge reply cannot arrive before
     * there is something to resume. A later request replaces the stored continuation, so only the
     * most recent waiter is resumed. Cancellation clears it, so a late reply finds null and is
     * dropped.
     */
    private suspend fun requestPngDataUrl(): String = suspendCancellableCoroutine { cont ->
        pngContinuation.set(cont)
        cont.invokeOnCancellation { pngContinuation.set(null) }
        try {
            Log.d(TAG, "Requesting PNG data URL with theme: $themeValue")
            // The dark theme requests a nearly transparent black backdrop and other themes a
            // nearly opaque white one. A synchronous JS exception is reported back through
            // onPngCallback as a failure payload, so the awaiting coroutine fails instead of
            // waiting for the timeout.
            if(themeValue == "dark"){
                postEvaluate("try{ window.getPNGDataURLRobust('rgba(0, 0, 0, 0.05)'); }catch(e){ AndroidBridge.onPngCallback(JSON.stringify({ success:false, error: e && e.message ? e.message : '' })); }", null)
            }else{
                postEvaluate("try{ window.getPNGDataURLRobust('rgba(255, 255, 255, 0.95)'); }catch(e){ AndroidBridge.onPngCallback(JSON.stringify({ success:false, error: e && e.message ? e.message : '' })); }", null)
            }
        } catch (e: Exception) {
            pngContinuation.set(null)
            cont.resumeWithException(e)
        }
    }

    /** 安全地把 Kotlin 字符串转为 JS 字符串字面量（含引号） */
    private fun toJsStringLiteral(s: String): String {
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled; a tab becomes the two characters \t inside a double-quoted literal.
        val escaped = s
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
        return "\"$escaped\""
    }

    // callbacks
    var onRenderSuccess: (() -> Unit)? = null
    /**
     * Invoked on the main thread from JsBridge before the pending render await is failed with the
     * same exception.
     */
    var onRenderError: ((Throwable) -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    // Continuations（一次性使用）
    private val pngContinuation = AtomicReference<Continuation<String>>()
    /**
     * Each holds at most one waiter; readers use getAndSet(null), so a waiter is resumed at most
     * once even if the page calls back twice.
     */
    private val renderContinuation = AtomicReference<Continuation<Unit>>()
    private val initContinuation = AtomicReference<Continuation<Unit>>()

    private var htmlTemplate: String? = null

    /**
     * Set on the main thread in onPageFinished; the setters below poll it and reschedule
     * themselves until it is true.
     */
    private var isReady = false

    /**
     * Updated by onScaleChanged; the touch listener hands every gesture to the WebView once this
     * exceeds 3.
     */
    private var scale = 1.0
    private var initialScale = 1.0

    companion object {
        /**
         * 在独立 WebView 中生成 Mermaid PNG。
         * 返回 Bitmap，失败时返回 null。
         */

        suspend fun captureToPng(context: Context, mermaidCode: String, theme: String? = null, backgroundColor: String? = null, templateName: String = "mermaid_view.html", timeoutMs: Long = 10_000L): Bitmap? {
            // Each of the three stages gets half of timeoutMs, so with the default 10000 ms
            // initialization, rendering and export may each take up to 5000 ms. Render failures
            // and timeouts are only logged inside renderMermaidWithTimeout, so export is still
            // attempted afterwards.
            val wv = MermaidWebView(context)
            wv.themeValue = theme
            wv.themeBackgroundColor = backgroundColor
            Log.d("MermaidWebView", "Starting capture with theme=$theme, bg=$backgroundColor")
            try {
                val ready = wv.waitForInitialization(timeoutMs / 2)
                if (!ready) {
                    return null
                }
                wv.renderMermaidWithTimeout(mermaidCode, timeoutMs / 2)
                val b = wv.getPngBitmap(timeoutMs / 2)
                Log.d("MermaidWebView", "PNG generated: ${b != null}")
                return b
            } catch (e: Exception) {
                return null
            } finally {
                // Runs on every exit path: the bridge is detached and the page blanked before
                // destroy() releases the WebView.
                wv.removeJavascriptInterface("AndroidBridge")
                wv.stopLoading()
                wv.loadUrl("about:blank")
                wv.destroy()
            }
        }


    }

    /**
     * Configuration loads the page, so readiness starts being tracked as soon as the view is
     * constructed.
     */
    init {
        configureWebView()
        setupTouchHandling()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchHandling() {
        var lastX = 0f
        var lastY = 0f

        // lastX and lastY are captured by the listener and persist between events. The listener
        // always returns false, so the WebView still receives every event; it only decides whether
        // the parent may intercept.
        setOnTouchListener { v, event ->
            val parent = v.parent

            // 如果处于放大状态，完全由 WebView 处理触摸（用于缩放/平移）
            if (scale > 3) {
                // 禁止父View拦截触摸事件
                when (event.actionMasked) {
                    // When zoomed in past 3x, the parent is blocked for these actions so panning
                    // inside the diagram is not taken over by a scrolling or paging container.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                return@setOnTouchListener false
            }

            // Touch down and second-finger down always claim the gesture first; MOVE can release
            // it back to the parent.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Compares movement since the previous MOVE event, not since touch down, so
                    // the direction is judged step by step.
                    val dx = abs(event.x - lastX)
                    val dy = abs(event.y - lastY)

                    // 多指触摸：完全由WebView处理，禁止父View拦截
                    if (event.pointerCount > 1) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    // 水平滑动为主：完全由父View处理（WebView不消费）
                    else if (dx > dy) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                    // 垂直滑动：检查是否需要拦截
                    else {
                        // A finger moving down means scrolling toward the top, so
                        // canScrollVertically(-1) is checked; at the top edge the parent gets the
                        // gesture.
                        val scrollingUp = event.y - lastY > 0
                        // 如果在边界滑动，让父View处理；否则WebView滚动
                        if (canScrollVertically(if (scrollingUp) -1 else 1)) {
                            parent?.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    lastX = event.x
                    lastY = event.y
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    /**
     * Enables JavaScript and registers the bridge before the asset page loads, so the page's
     * callbacks have a target from the first script run.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun configureWebView() {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE

            @Suppress("DEPRECATION")
            allowFileAccessFromFileURLs = false
            @Suppress("DEPRECATION")
            allowUniversalAccessFromFileURLs = false
        }

        // 设置背景为透明
        setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // 缩放设置
        settings.apply {
            setSupportZoom(true)  // 启用缩放
            builtInZoomControls = true  // 内置缩放控件
            displayZoomControls = false  // 隐藏缩放按钮
            useWideViewPort = true  // 使用宽视口，允许放大
            loadWithOverviewMode = true  // 加载时自适应屏幕
        }

        // 阻止长按选择和复制功能
        setOnLongClickListener { true }
        // Returning true from the long-click listener consumes the long press, which stops WebView
        // text selection from starting.
        isHapticFeedbackEnabled = false
        isLongClickable = true

        webViewClient = PageClient()

        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.let {
                    // Forwards page console output, including the checkJsFunctions report, to
                    // logcat.
                    Log.d(TAG, "JS ${it.messageLevel()}: ${it.message()} (${it.sourceId()}:${it.lineNumber()})")
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // The name must match the AndroidBridge object the page calls and the one removed in
        // captureToPng.
        addJavascriptInterface(JsBridge(), "AndroidBridge")

        // 加载 mermaid.html 模板
        loadAssetTemplate("mermaid.html")
    }

    /** -------------------- 模板加载与页面交互 -------------------- */

    fun loadAssetTemplate(assetFileName: String = "mermaid.html") {
        // Only a synchronous failure of loadUrl is caught here; a missing asset shows up later as
        // a page without the expected functions.
        try {
            val base = "file:///android_asset/"
            // 直接按 assets 路径加载
            loadUrl(base + assetFileName)
        } catch (e: Exception) {
            htmlTemplate = null
            Log.e(TAG, "Failed to load HTML template from assets: $assetFileName", e)
        }
    }

    fun setMermaidCode(mermaidCode: String) {
        // Retries every 500 ms until the page is ready, with no cap on attempts; the last value
        // passed wins only if its retry runs last.
        if (!isReady) {
            postDelayed({
                setMermaidCode(mermaidCode)
            }, 500)
            return
        }
        // 使用 updateMermaidContent 注入
        val jsExpr = toJsStringLiteral(mermaidCode)
        postEvaluate("window.updateMermaidContent($jsExpr);")
    }
    /**
     * 异步渲染：带协程超时与结果回调（统一 Continuation 等待模式）
     */
    suspend fun renderMermaidWithTimeout(mermaidCode: String, timeoutMs: Long = 5000){
        // Returns without rendering when the page is not ready, and swallows timeouts and render
        // errors, so it never throws to the caller.
        withContext(Dispatchers.IO) {
            if (!isReady) {
                Log.d(TAG, "Page not initialized, skip render")
                return@withContext
            }
           try {
                withTimeout(timeoutMs) {
                    return@withTimeout renderRequest(mermaidCode)
                }
            } catch ( e : Exception) {
                Log.e(TAG, "Render timeout: ${e.message}")
           }
        }
    }

    /**
     * Completes when JsBridge receives onRenderSuccess or onRenderError, which resumes or fails
     * the stored continuation.
     */
    private suspend fun renderRequest(mermaidCode: String) {
        return suspendCancellableCoroutine { cont ->
            renderContinuation.set(cont)
            cont.invokeOnCancellation { this.renderContinuation.set(null) }
            // As in setMermaidCode, only the string-literal escaping is applied.
            val jsExpr = toJsStringLiteral(mermaidCode)
            postEvaluate("window.updateMermaidContent($jsExpr);")
        }
    }

    /**
     * Returns true right away if the page already finished; otherwise it suspends until
     * onPageFinished resumes initContinuation or the timeout cancels the wait.
     */
    private suspend fun waitForInitialization(timeoutMs: Long = 5_000L): Boolean = withContext(Dispatchers.IO) {
        if (isReady) return@withContext true
        try {
            withTimeout(timeoutMs) { initRequest() }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Initialization timeout or error: ${e.message}")
            false
        }
    }

    private suspend fun initRequest(){
        suspendCancellableCoroutine<Unit> { cont ->
            initContinuation.set(cont)
            cont.invokeOnCancellation { this.initContinuation.set(null) }
        }
    }

    /**
     * 仅设置背景色（异步、带阻断）。
     */
    fun setBackgroundColor(color: String) {
        // This String overload targets the page; it does not affect View.setBackgroundColor(Int),
        // which configureWebView uses for the transparent view background.
        if (!isReady) {
            postDelayed({ setBackgroundColor(color) }, 500)
            return
        }
        // Escapes backslash before the single quote, since the value is placed inside a
        // single-quoted JS literal.
        val safe = color.replace("\\", "\\\\").replace("'", "\\'")
        postEvaluate("window.setBackgroundColor('$safe');")
    }

    /**
     * 仅设置主题（异步、带阻断）。
     */
    fun setTheme(themeName: String) {
        if (!isReady) {
            postDelayed({ setTheme(themeName) }, 500)
            return
        }
        val safe = themeName.replace("\\", "\\\\").replace("'", "\\'")
        postEvaluate("window.setTheme('$safe');")
    }

    private fun checkJsFunctions(callback: (Boolean) -> Unit) {
        // Returns true only if every listed window function exists; evaluateJavascript hands the
        // result back as the JSON text "true" or "false".
        val js = """    (function() {
    const fns = ['updateMermaidContent', 'setTheme', 'setBackgroundColor', 'getPNGDataURL'];
    let all = true;
    for (let fn of fns) {
        if (typeof window[fn] !== 'function') {
            console.error('❌ ' + fn + ' 未定义');
            all = false;
        }
    }
    if (all) {
        console.log('✓ 所有 JavaScript 函数已加载');
    }
    return all;
})()"""
        evaluateJavascript(js) { result ->
           callback(result == "true")
        }
    }

    /** -------------------- JS 执行 -------------------- */

    private fun postEvaluate(js: String, callback: ValueCallback<String>? = null) {
        // Posting keeps evaluateJavascript on the main thread even when called from the IO
        // dispatcher used by the suspend functions.
        mainHandler.post {
            try {
                evaluateJavascript(js, callback)
            } catch (e: Exception) {
                Log.e(TAG, "evaluateJavascript error", e)
            }
        }
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d(TAG, "pageFinished: $url")
            // Marks the page ready, wakes any initialization waiter, then pushes the stored theme
            // and background into the page.
            val tryInit: () -> Unit = {
                isReady = true
                initContinuation.getAndSet(null)?.resume(Unit)
                applyTheme()
                // 记录初始缩放
                initialScale = this@MermaidWebView.getScale().toDouble()
                view?.setBackgroundColor(Color.TRANSPARENT)  // 确保透明
            }

            // If the functions are missing, initialization still runs after 800 ms without a
            // second check.
            checkJsFunctions { hasFns ->
                if (hasFns) {
                    isReady = true
                    view?.setBackgroundColor(Color.TRANSPARENT)
                    tryInit()
                } else {
                    // 延迟一次再尝试，避免页面初始化稍慢
                    Log.w(TAG, "JS functions not ready, retry soon...")
                    postDelayed(tryInit, 800)
                }
            }

        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
            // Stores the new zoom level for the touch listener's threshold.
            this@MermaidWebView.scale = newScale.toDouble()
        }
    }

    private fun applyTheme(){
        if(!isReady) return
        // Blank or null values are skipped, so the page keeps its own defaults.
        themeBackgroundColor?.takeIf { it.isNotBlank() }?.let {
            setBackgroundColor(it)
        }
        themeValue?.takeIf { it.isNotBlank() }?.let {
            setTheme(it)
        }
    }


    /** -------------------- JS -> Kotlin 回调桥 -------------------- */

    inner class JsBridge {

        /**
         * Bridge methods are invoked off the main thread, so each one posts its work to
         * mainHandler before touching callbacks or continuations.
         */
        @JavascriptInterface
        fun onRenderSuccess() {
            mainHandler.post {
                Log.d(stateTag, "JS renderSuccess")
                onRenderSuccess?.invoke()
                // 完成 render 的 await
                renderContinuation.getAndSet(null)?.resume(Unit)
            }
        }

        @JavascriptInterface
        fun onRenderError(message: String?) {
            mainHandler.post {
                val e = RuntimeException(message ?: "Unknown render error")
                Log.e(stateTag, "JS renderError: $message", e)
                onRenderError?.invoke(e)
                // render 失败也要结束 await（抛异常）
                renderContinuation.getAndSet(null)?.resumeWithException(e)
            }
        }

        @JavascriptInterface
        fun onPngCallback(json: String?) {
            mainHandler.post {
                try {
                    Log.d(stateTag, "onPngCallback: $json")
                    // A null payload fails the pending export instead of leaving it to time out.
                    if (json == null) {
                        val error = RuntimeException("PNG callback payload is null")
                        pngContinuation.getAndSet(null)?.resumeWithException(error)
                        return@post
                    }
                    val payload = json.trim()
                    // Success is detected by text search, accepting both JSON-quoted and unquoted
                    // keys; anything else is treated as an error.
                    if (!payload.contains("\"success\":true") && !payload.contains("success:true")) {
                        val errRegex = """"error"\s*:\s*"([^"]+)"""".toRegex()
                        // Takes the first quoted error string, falling back to "Unknown error"
                        // when none is present or it is empty.
                        val msg = errRegex.find(payload)?.groups?.get(1)?.value ?: "Unknown error"
                        Log.e(stateTag, "PNG error: $msg")
                        pngContinuation.getAndSet(null)
                            ?.resumeWithException(RuntimeException(msg))
                    } else {
                        // Captures up to the next double quote; a Base64 data URL contains no
                        // quotes, so the whole URL is taken.
                        val dataRegex = """"dataURL"\s*:\s*"([^"]+)"""".toRegex()
                        val dataUrl = dataRegex.find(payload)?.groups?.get(1)?.value
                        if (dataUrl != null) {
                            Log.d(stateTag, "PNG success, data length: ${dataUrl.length}")
                            pngContinuation.getAndSet(null)?.resume(dataUrl)
                        } else {
                            Log.e(stateTag, "PNG callback missing dataURL")
                            pngContinuation.getAndSet(null)?.resumeWithException(
                                RuntimeException("PNG callback missing dataURL")
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Any exception while handling the payload also fails the pending export, so
                    // the waiter is not left hanging.
                    Log.e(stateTag, "onPngCallback handling error", e)
                    pngContinuation.getAndSet(null)?.resumeWithException(e)
                }
            }
        }
    }
}
