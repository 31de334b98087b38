/*
 * Shows a web page of a chat in a WebView, waits until it is fully loaded and laid out, then
 * reveals a row of share buttons whose taps capture the page (or reuse a preset bitmap) and pass
 * it to a share channel. initView wires the WebViewClient, loads the URL and builds four channels
 * whose list positions the button handlers index directly. The page-load coroutine and the share
 * coroutines both do their waiting or capturing on the IO dispatcher and switch to Main for UI
 * work. The result code set along the way is delivered to the caller in finish, and channels and
 * the static bitmap are released in onDestroy.
 */
package com.ixvatia.chat.ui.share

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.wanyu.core.ys_analytics.AnalyticsLogger
import com.ixvatia.chat.databinding.ActivityChatShareViewBinding
import com.ixvatia.common.coroutine.CoroutineRetry
import com.ixvatia.common.utils.WebViewCapture
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamImage
import com.ixvatia.wanyu.manager.SslErrorPolicy
import com.ixvatia.wanyu.share.ShareManager
import share.ShareListener
import sharechannel.ShareChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ext.ToastUtils2
import ext.ViewUtils
import ext.setOnClickLimit
import shareconfig.ShareConfig
import toast.ToastHelper
import shareerror.ShareException
import timber.log.Timber

/**
 * Chat 分享是 webView 分享
 * 模式自定义的 dialog 不是系统的 dialog
 */
class ShareChatImageActivity : CommBindActivity<ActivityChatShareViewBinding>(),
    ShareListener {


    /**
     * One params object is reused for every share; each tap overwrites its image before sharing.
     */
    private val shareParams = ShareParamImage()
    private var channels: List<ShareChannel>? = null

    /**
     * Stays RESULT_PENDING until a share is attempted, and finish reports whatever value it holds
     * at that moment.
     */
    private var resultCode = RESULT_PENDING
    /**
     * Holds the current height-wait coroutine so a later page-finished callback can cancel it
     * before starting its own.
     */
    private var pageJob: Job? = null
    /**
     * -1 means the page has not yet been shown; after a successful load it stores the laid-out
     * height used to drop repeat finish callbacks.
     */
    private var webViewHeight = -1

    /**
     * Kept only so share failures can be logged with the page they came from.
     */
    private var shareUrl = ""

    override fun initView() {
        showLoadingView()
        // Without a URL the method stops here, leaving the page dimmed and nothing loaded.
        val url = intent.getStringExtra(URL_KEY) ?: return
        shareUrl = url
        Timber.d("shareUrl: $url")
        val radius = 10f
        ViewUtils.setCornerRadius(binding.chatWebView, radius)
        binding.chatWebView.setOnTouchListener { v, event ->
            isTouchDown(v, event)
        }
        // onPageFinished can fire more than once for one load, so it acts only at progress 100 and
        // skips calls whose height matches an already shown page.
        binding.chatWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.d("onPageFinished -> 网页加载完成:${view?.progress}")
                if (view?.progress == 100) {
                    // 如果高度相同，放弃此次finish
                    if (webViewHeight > 0) {
                        if (webViewHeight == view.height) {
                            Timber.d("onPageFinished -> 网页加载完成: 放弃此次finish")
                            return
                        }
                    }
                    pageJob?.cancel()
                    Timber.d("onPageFinished -> 网页加载完成: 获取高度(webViewH=${webViewHeight})")
                    pageJob = lifecycleScope.launch(Dispatchers.IO) {
                        // wait until the WebView has been laid out with a non-zero height
                        val success = CoroutineRetry.retry(10, 100L, 100L) {
                            Timber.d("onPageFinished -> checkWebViewHeight: ${view.height}")
                            if (view.height > 0) true else null
                        }
                        if (success == true) {
                            // Recording the height here is what lets a later finish with the same
                            // height return early.
                            webViewHeight = view.height
                            withContext(Dispatchers.Main) {
                                ViewUtils.show(binding.pageBg)
                                ViewUtils.show(binding.chatWebView)
                                ViewUtils.show(binding.layoutShareChat.root)
                                hideLoadingView()
                                AnalyticsLogger.log("$url webview加载成功")
                            }
                        } else {
                            // If the height never became positive, the page is closed instead of
                            // showing an empty WebView.
                            AnalyticsLogger.log("$url webview加载超时，finish页面")
                            Timber.d("onPageFinished -> 截图错误1")
                            finish()
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Timber.d("onReceivedError: ${error?.errorCode}")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Timber.d("onReceivedHttpError")
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Timber.d("onReceivedSslError")
                if (SslErrorPolicy.isIgnoreSslError()) {
                    handler?.cancel()
                } else {
                    // Outside the policy, the default WebViewClient handling runs and the activity
                    // then closes.
                    super.onReceivedSslError(view, handler, error)
                    finish()
                }
            }
        }

        // JavaScript and DOM storage are switched on before loadUrl so the first load already uses
        // them.
        binding.chatWebView.settings.javaScriptEnabled = true
        binding.chatWebView.settings.domStorageEnabled = true
        binding.chatWebView.loadUrl(url)
        // channel order matches the buttons: wechat, moments, save, system
        val channelTypes =
            ShareConfig.newBuilder().addWechat().addMoments().addSaveImage().addSystemShare().channelNames
        // Channels are created against lifecycleScope, and each one is released in onDestroy.
        channels = ShareManager.createChannels(this, channelTypes, lifecycleScope)
        binding.layoutShareChat.apply {
            // 分享
            ViewUtils.hide(layoutCopyLink) // link 去掉分享
            ViewUtils.hide(layoutReport) // 举报去掉
            layoutWechat.setOnClickLimit {
                shareToChannel(channels?.get(0))
            }
            layoutMoments.setOnClickLimit {
                shareToChannel(channels?.get(1))
            }
            layoutDownload.setOnClickLimit {
                shareToChannel(channels?.get(2))
            }
            layoutSystem.setOnClickLimit {
                shareToChannel(channels?.get(3))
            }

            btnCancel.setOnClickLimit {
                resultCode = RESULT_SHARED
                finish()
            }
        }

    }

    /**
     * Loading is shown and hidden by hand here: shown at the start of initView and hidden once the
     * page is revealed.
     */
    override fun shouldShowLoading(): Boolean = false

    companion object {
        const val URL_KEY = "url"
        const val RESULT_PENDING = 1001
        const val RESULT_SHARED = 1002

        /**
         * Static, so a bitmap set before the activity starts is shared instead of a WebView
         * capture; onDestroy recycles it and clears the reference.
         */
        var sharedBitmap: Bitmap? = null

    }

    /**
     * setResult has to come before super.finish for the caller to receive resultCode; the zero
     * transition removes the exit animation.
     */
    override fun finish() {
        setResult(resultCode)
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Consumes only ACTION_DOWN events, so the WebView's own handling never receives the start of
     * a gesture, while other actions still reach it.
     */
    private fun isTouchDown(v: View, event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_DOWN
    }

    /**
     * A null channel (list not built yet) makes the tap do nothing. Capturing runs on IO, and
     * everything touching the channel or UI runs on Main.
     */
    private fun shareToChannel(channel: ShareChannel?) {
        if (channel == null) return
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = sharedBitmap ?: WebViewCapture.capture(binding.chatWebView)
            withContext(Dispatchers.Main) {
                // With no preset bitmap and a failed capture, the page closes rather than sharing
                // nothing.
                if (bitmap == null) {
                    AnalyticsLogger.log("$shareUrl bitmap为空")
                    Timber.d("onPageFinished -> 截图错误2")
                    finish()
                    return@withContext
                }
                try {
                    resultCode = RESULT_SHARED
                    shareParams.image =
                        ShareImage(bitmap)
                    channel.prepare()
                    channel.share(shareParams, this@ShareChatImageActivity)
                } catch (e: ShareException) {
                    e.printStackTrace()
                    e.message?.let {
                        // A message that is blank or the literal text "null" is not toasted but is
                        // still logged; a null message is neither toasted nor logged.
                        if (it.isNotBlank() && it.lowercase() != "null") {
                            ToastHelper.show(it)
                        }
                        AnalyticsLogger.log("$shareUrl ShareException:$it")
                    }
                }
            }
        }
    }

    /**
     * Channels are released before super.onDestroy; the bitmap is recycled afterwards and cleared
     * only if it was not already recycled.
     */
    override fun onDestroy() {
        channels?.forEach {
            it.release()
        }
        super.onDestroy()
        sharedBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
                sharedBitmap = null
            }
        }
    }

    override fun onCancel(channel: String?) {
    }

    override fun onError(channel: String?, exception: ShareException?) {
    }

    override fun onInterrupt(channel: String?) {
    }

    override fun onloaded(channel: String?) {
    }

    override fun onLoadind(channel: String?) {
    }

    /**
     * Save, WeChat friend and Moments get a success toast, and friend and Moments share the same
     * text; the system channel gets none. Every success closes the page.
     */
    override fun onSuccess(channel: String?) {
        when {
            ShareConfig.isSaveImage(channel) -> {
                ToastUtils2.show(this, com.ixvatia.share.R.string.share_sdk_save_share_suc)
            }

            ShareConfig.isWechatFriend(channel) -> {
                ToastUtils2.show(this, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
            }

            ShareConfig.isWechatMoments(channel) -> {
                ToastUtils2.show(this, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
            }
        }
        finish()
    }
    
}
