/*
 * Shows one feed item's text detail, either as markdown in a TextView for the old feed type or as
 * HTML in a web view, and measures how long and how far the user reads it. bindImageText takes the
 * ImageText from the view model, and initView then picks the renderer, routes text-selection
 * actions into chat, and opens the first timing window. onPause closes each window into
 * totalVisibleTime, the scroll listener keeps the furthest scroll progress, and onDestroy reports
 * both. contentViewBinding is only inflated in onAttach.
 */
package com.ixvatia.wanyu.ui.feed.detail

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Base64
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.ixvatia.chat.ChatLauncher
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.chat.data.chat.ModifyQueryReq
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.isVisible
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.BitmapUtils
import com.ixvatia.common.view.jsbridge.ProcessTextSelectionParams
import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.wanyu.analytics.api.AnalyticsTracker
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.ImageText
import com.ixvatia.wanyu.databinding.FragmentFeedGrphicDetailBinding
import com.ixvatia.wanyu.manager.BotManager
import com.ixvatia.wanyu.ui.env.EnvActivity
import com.ixvatia.wanyu.utils.markdown.YMarkwon
import envdebug.FeedWebDebug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import timber.log.Timber
import viewext.scrollProgress

class FeedGraphicDetailFragment : FeedDetailBaseFragment() {

    /**
     * Inflated with no parent in onAttach; because it is lateinit, captureContentBitmap,
     * getContentRootView and initView throw if reached before attachment.
     */
    lateinit var contentViewBinding: FragmentFeedGrphicDetailBinding

    private var imageText: ImageText? = null

    /**
     * Start of the current visible window in elapsedRealtime milliseconds: 0 before any resume and
     * -1 once a pause has closed the window, so only a positive value counts as an open window.
     */
    private var pageStartTime: Long = 0
    private var totalVisibleTime = 0L
    /**
     * Furthest scroll progress seen so far; it only ever grows.
     */
    private var maxScrollY = 0f

    /**
     * Snapshots whichever content view initView left visible: the web view if shown, otherwise the
     * markdown TextView.
     */
    override fun captureContentBitmap(): Bitmap? {
        return if (contentViewBinding.feedDetailContent.isVisible()) {
            BitmapUtils.viewToBitmap(contentViewBinding.feedDetailContent)
        } else {
            BitmapUtils.viewToBitmap(contentViewBinding.tvFeedDetailContent)
        }
    }

    override fun getContentRootView(): View {
        return contentViewBinding.root
    }

    /**
     * Returns true only when the view model's feed bean is an ImageText; otherwise imageText stays
     * null and getImageText falls back to an empty one.
     */
    override fun bindImageText(): Boolean {
        super.bindImageText()
        val feedBean = viewModel().getFeedBean()
        imageText = if (feedBean is ImageText) feedBean else null
        return imageText != null
    }

    override fun onLoadContent() {
        super.onLoadContent()
    }

    override fun initView() {
        super.initView()
        // A null content becomes an empty string, which the debug switch below may replace before
        // it is loaded.
        var html = getImageText().content ?: ""
        Logger.info(
            "initView feed type:${getImageText().type}, content.isEmpty:${html.isEmpty()}",
            "FeedGraphicDetailFragment"
        )
        // The old feed type renders showContent() as markdown instead of loading the raw HTML.
        if (getImageText().type == FeedType.FeedOld.value) {
            contentViewBinding.feedDetailContent.gone()
            contentViewBinding.tvFeedDetailContent.visible()
            val markwon = YMarkwon.getMarkwon()
            markwon.setMarkdown(contentViewBinding.tvFeedDetailContent, getImageText().showContent())
        } else {
            contentViewBinding.feedDetailContent.visible()
            contentViewBinding.tvFeedDetailContent.gone()
            try {
                // Debug environment switches can replace the content or load a test page instead
                if (EnvActivity.isDevSwitchFeedWebEnabled()) {
                    html = FeedWebDebug.debugHtml()
                }
                if (EnvActivity.isDebugSwitchFeedWebUrlEnabled()) {
                    contentViewBinding.feedDetailContent.loadUrl(FeedWebDebug.debugUrl())
                } else {
                    // Base64 content with the "base64" encoding argument keeps characters such as
                    // '#' and '%' in the HTML from being read as URL syntax by loadData.
                    val encodedContent =
                        Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
                    contentViewBinding.feedDetailContent.loadData(
                        encodedContent,
                        "text/html",
                        "base64"
                    )
                }
                contentViewBinding.feedDetailContent.apply {
                    pageAnalytics?.referPage?.let { setReferPage(it) }
                    pageAnalytics?.page?.let { setPage(it) }

                    // Choosing the chatMore action on selected text runs the default handling
                    // first, then sends the selection to launchModifyQuery.
                    setTextSelectionPopupCallback(object : WebTextSelectionPopupCallback() {
                        override fun itemClick(
                            params: ProcessTextSelectionParams?,
                            action: WebTextSelectionPopupCallback.TextSelectionPopClickAction
                        ) {
                            super.itemClick(params, action)
                            if (action == WebTextSelectionPopupCallback.TextSelectionPopClickAction.chatMore) {
                                launchModifyQuery(params)
                            }
                        }
                    })
                    setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            } catch (e: Exception) {
                // A failure while loading or configuring the web view is only logged, so the
                // scroll listener and tracking below are still set up.
                Logger.error(e)
                e.printStackTrace()
            }
        }

        // Keeping the maximum means scrolling to 0.8 and back to 0.3 still leaves 0.8.
        contentViewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            maxScrollY = maxOf(maxScrollY, contentViewBinding.scrollView.scrollProgress())
        })

        // Opens the first timing window as soon as the view is built.
        onResumeTracking()
    }

    override fun onPauseTracking() {
        super.onPauseTracking()
        if (pageStartTime > 0) {
            Timber.a("page>>>onPause:${getImageText().cardId}")
            // For example, resuming at 10000 ms and pausing at 25000 ms adds 15000 ms.
            val stayTime = SystemClock.elapsedRealtime() - pageStartTime
            totalVisibleTime += stayTime
            // Marks the window closed, so a repeated pause adds nothing until onResumeTracking
            // sets a new start.
            pageStartTime = -1
        }
    }

    override fun onResumeTracking() {
        super.onResumeTracking()
        Timber.a("page>>>onResume:${getImageText().cardId}")
        // Each resume overwrites the start time and records one page view.
        pageStartTime = SystemClock.elapsedRealtime()
        AnalyticsTracker.trackPage(Page.feedTextDetail)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contentViewBinding = FragmentFeedGrphicDetailBinding.inflate(layoutInflater, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause runs before onDestroy in the fragment lifecycle, so the last window is already
        // included in totalVisibleTime.
        pageAnalytics?.reportPageExit(getImageText(), totalVisibleTime, maxScrollY)
    }

    override fun onPause() {
        super.onPause()
        onPauseTracking()
    }

    private fun getImageText(): ImageText {
        // Never returns null: with no bound item it creates a new empty ImageText on every call.
        return this.imageText ?: ImageText()
    }

    private fun launchModifyQuery(curTextSelectionParams: ProcessTextSelectionParams?) {
        try {
            // A null selection sends empty query text and a null positionRange; the response pair
            // supplies the chat query first and its trace second.
            lifecycleScope.launch {
                val response = ChatLauncher.modifyQuery(
                    queryText = curTextSelectionParams?.text ?: "",
                    req = ModifyQueryReq(
                        query = curTextSelectionParams?.text ?: "",
                        cardId = getImageText().cardId,
                        positionRange = curTextSelectionParams?.selectIndex
                    )
                )
                // Opening the chat page touches the activity, so it runs on the main thread.
                withContext(Dispatchers.Main) {
                    ChatLauncher.openChat(
                        activity = getFragmentActivity(),
                        args = ChatPageArguments(
                            bot = BotManager.getCurrentBot(),
                            sourcePage = pageAnalytics?.page ?: Page.feedText,
                            canModifyQuery = true,
                            query = response.first,
                            trace = response.second
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
