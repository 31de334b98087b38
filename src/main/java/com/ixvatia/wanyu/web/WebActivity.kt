/*
 * Shows one URL in a web view built at runtime and added to the binding's root, configured
 * entirely from intent extras. initData reads those extras and finishes early on a blank URL or an
 * unsupported scheme. Otherwise it sets up the title bar, with an optional share button, then
 * builds the web view, feeds its load progress into progressHelper and loads the URL. Links
 * followed inside the page pass through the same scheme check without a toast. onDestroy tears the
 * web view down.
 */
package com.ixvatia.wanyu.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.StringUtils
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.chat.share.ShareUrlPop
import com.ixvatia.common.databinding.ActivityWebviewBinding
import com.ixvatia.common.view.ProgressHelper
import com.ixvatia.common.view.YWebView
import com.ixvatia.model.Page
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.manager.FeatureManager
import share.Router2.ShareAnalytics
import share.Router2.ShareData
import toast.ToastHelper
import ext.hide
import ext.show
import ext.showOrHide

@Router(
    uri = "wxb://router/webview",
)
open class WebActivity : CommBindActivity<ActivityWebviewBinding>() {

    private var webView: WebView? = null
    private var progressHelper: ProgressHelper? = null
    private var shareButton: TitleBarTemplateImage? = null
    private var fromPage: Page? = null
    private var useJsBridge: Boolean = false

    /**
     * Raw "immersive" extra, read in onPreCreate; only the exact string "1" turns immersive mode
     * on.
     */
    private var immersive: String? = null

    override fun onPreCreate() {
        super.onPreCreate()
        immersive = intent.getStringExtra("immersive")
    }

    protected open fun getUseJsBridge() = useJsBridge

    protected open fun setUseJsBridge(useJsBridge: Boolean) {
        this.useJsBridge = useJsBridge
    }

    companion object Launcher {
        /**
         * The intent always targets WebActivity itself, and sets neither "immersive", "from" nor
         * the share extras, so those stay at their defaults.
         */
        fun createIntent(
            url: String,
            context: Context,
            title: String? = null,
            showTitle: Boolean = true,
            supportJs: Boolean = true
        ) =
            Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("show_title", showTitle)
                putExtra("supportJs", supportJs)
            }

        fun start(url: String, context: Context, title: String? = null, supportJs: Boolean = true) {
            // Always passes showTitle as true; callers wanting no title bar must use createIntent.
            val intent = createIntent(url, context, title, true, supportJs)
            context.startActivity(intent)
        }
    }

    private class ShareResultListener(
        private val shareAnalytics: ShareAnalytics?,
        private val webAnalytics: WebAnalytics
    ) : ShareUrlPop.ShareCallback {
        override fun onShare(
            popView: ShareUrlPop,
            channelName: String,
            action: ShareActionName,
            shareUrl: String,
            result: (String) -> Unit
        ) {
            // Unknown channel names, including an empty one, fall to system_share; e.g.
            // "wcmoments" maps to friend_circle.
            val shareName = when (channelName) {
                "wcfriend" -> ShareActionName.wechat
                "wcmoments" -> ShareActionName.friend_circle
                "copylink" -> ShareActionName.copy_link
                else -> ShareActionName.system_share
            }
            // Tracking is skipped when no analytics extra was passed.
            shareAnalytics?.let { data ->
                webAnalytics.track(data.shareEventName, mutableMapOf("action" to shareName.name))
            }
            // The share URL is handed back unchanged, with or without tracking.
            result(shareUrl)
        }

        override fun onSuccess(channelName: String) {
            // Same channel mapping as onShare, but this reports the success event instead.
            val shareName = when (channelName) {
                "wcfriend" -> ShareActionName.wechat
                "wcmoments" -> ShareActionName.friend_circle
                "copylink" -> ShareActionName.copy_link
                else -> ShareActionName.system_share
            }
            shareAnalytics?.let { data ->
                webAnalytics.track(data.shareSuccessEventName, mutableMapOf("action" to shareName.name))
            }
        }
    }

    // Returns true when the url's scheme is not supported and the url must not be opened.
    private fun checkScheme(url: String?, showToast: Boolean = true): Boolean {
        // Any exception while parsing or looking up schemes counts as unsupported. A string with
        // no scheme, such as "page.html", parses to a null scheme and passes only if the supported
        // set contains null.
        val canJump = try {
            if (url.isNullOrEmpty()) false
            else {
                FeatureManager.AccountManagerInstance.supportedSchemes().contains(Uri.parse(url).scheme)
            }
        } catch (e: Throwable) {
            false
        }
        if (canJump) {
            return false
        }
        if (showToast) {
            val warringTips: String? = StringUtils.getString(R.string.web_no_support_scheme)
            // Skips the toast when the string lookup yields blank text or the literal text "null".
            if (!warringTips.isNullOrBlank() && warringTips.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.show(warringTips)
            }
        }
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("DEPRECATION")
    override fun initData() {

        // getParcelableExtra and getSerializableExtra are the deprecated forms, hence the
        // suppression on this method.
        fromPage = intent.getParcelableExtra("from")

        val supportJs: Boolean = intent.getBooleanExtra("supportJs", true)

        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title") ?: ""
        val showTitle = intent.getBooleanExtra("show_title", true)

        // A missing or blank URL ends the screen before any view is built; return stops the rest
        // of setup.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val shareData = (intent.getSerializableExtra("shareData") as? ShareData)
        val shareAnalyticsData = intent.getSerializableExtra("shareAnalyticsData") as? ShareAnalytics

        // true means the scheme is not allowed, so the screen closes with a toast.
        if (checkScheme(url)) {
            finish()
            return
        }

        if (showTitle) {
            setupTitleBar(title, url, shareData, shareAnalyticsData)
        } else {
            binding.titleBar.hide()
        }
        // Runs after the branch above, so the immersive flag has the last word on the title bar's
        // visibility.
        binding.titleBar.showOrHide(!isImmersive())

        webView = YWebView(this).apply {
            // Qualified so that subclasses overriding getUseJsBridge decide whether the bridge is
            // set up.
            if (this@WebActivity.getUseJsBridge()) {
                useJsBridge = true
                initJsBridge()
            }
            // Returning true blocks navigation to unsupported schemes. It passes false for the
            // toast, so blocked links fail silently.
            shouldOverrideUrlLoading = { _, url ->
                checkScheme(url, false)

            }
            binding.root.addView(
                this,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            settings.javaScriptEnabled = supportJs
            settings.useWideViewPort = true
            settings.domStorageEnabled = true

            // Creates progressHelper before the listener below is registered, so the callbacks
            // find it non-null.
            setupProgressBar()

            setLoadProgressObserve(object : YWebView.ProgressListener {
                override fun onPageStart() {
                    progressHelper?.start()
                }

                override fun onProgress(progress: Int) {
                    progressHelper?.setProgress(progress)
                }
            })

            // Loaded last so the JavaScript and storage settings above apply to the first page.
            loadUrl(url)
        }
    }

    private fun setupProgressBar() {
        binding.pbWapload.progressDrawable =
            ResourcesCompat.getDrawable(
                resources,
                com.ixvatia.common.R.drawable.webview_progressbar_drawable,
                null
            )
        progressHelper = ProgressHelper(binding.pbWapload)
    }

    @Suppress("DEPRECATION")
    private fun setupTitleBar(
        title: String,
        url: String,
        shareData: ShareData?,
        shareAnalyticsData: ShareAnalytics?
    ) {
        binding.titleBar.show()
        binding.titleBar.setTitleBarBuilder(
            TitleBar.TitleBarBuilder().setTitleName(title)
                .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
        )

        // The share button exists only when a shareData extra was passed. One analytics object is
        // shared by click tracking and each popup's callback.
        shareData?.let { data2 ->
            val webAnalytics = WebAnalytics(shareAnalyticsData, fromPage)
            shareButton = TitleBarTemplateImage(
                this,
                com.ixvatia.common.R.drawable.chat_icon_wb_share,
                View.OnClickListener {
                    // Uses the click event name from the analytics extra; nothing is tracked
                    // without it.
                    shareAnalyticsData?.let { data -> webAnalytics.trackClick(data.clickEventName) }

                    // A new listener is built on every click, carrying the same analytics objects.
                    val shareCallback = ShareResultListener(shareAnalyticsData, webAnalytics)

                    ShareUrlPop.showSharePop(
                        this@WebActivity,
                        url,
                        data2.title,
                        data2.desc,
                        callback = shareCallback
                    )
                }
            )
            binding.titleBar.setRight(shareButton)
        }
    }

    /**
     * A missing extra gives null, so the screen is not immersive.
     */
    override fun isImmersive() = immersive == "1"

    override fun isStatusBarViewVisible(): Boolean {
        return !isImmersive()
    }

    override fun getDefaultStatusBarColor() = com.ixvatia.common.R.color.page_bg_color_white

    override fun onDestroy() {
        super.onDestroy()
        // Cleared to null after destroy so the destroyed view is not used again.
        webView?.destroy()
        webView = null
    }
}
