/*
 * Shows the detail of an image-text feed item, either as HTML in a web view (inline content or a
 * URL) or, for the old feed type, as Markdown rendered into a text view by a Markwon instance
 * built in canInit. initActionButtons depends on the item and renderer that canInit sets, and on
 * the binding that onAttach inflates. Reading time is tracked in intervals. onHideHook stamps a
 * start time and logs a page view, and onShowHook (also run from onPause) adds the elapsed
 * interval to a total. A scroll listener keeps the deepest scroll reached, and onDestroy reports
 * both values. Text selected in the web view with the chatMore action is rewritten by
 * QueryModifier and opens a chat page.
 */
package com.ixvatia.feed.ui.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.util.Base64
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.jsbridge.ProcessTextSelectionParams
import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.feed.databinding.FragmentFeedGrphicDetailBinding
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuery
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.router.chat.QueryModifier
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import content.ContentStore
import ext.DpUtils
import ext.ScrollUtils
import ext.ViewUtils
import image.ImagePlugin
import chatspan.ParagraphSpacing
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.RenderProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import linkclick.LinkClickHandler
import org.commonmark.node.ListItem
import imageloader.GlideImageSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import markdown.RefSpanFactory
import com.ixvatia.router.Router2
import timber.log.Timber
import kotlin.math.max

class FeedGraphicDetailFragment : FeedDetailBaseFragment() {
    companion object {
        private const val TAG = "FeedGraphicDetailFragment"
    }

    /**
     * Inflated in onAttach with no parent; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentViewBinding: FragmentFeedGrphicDetailBinding
    /**
     * Null when the view model's bean is not an ImageText; getImageText hides that null behind a
     * default object.
     */
    private var imageText: ImageText? = null
    var renderer: Markwon? = null

    /**
     * Zero before the first interval and -1 after one is folded in; only a positive value marks an
     * open interval.
     */
    private var resumeTimeMillis: Long = 0
    /**
     * Sum of all closed intervals, reported once in onDestroy.
     */
    private var visibleDurationMillis: Long = 0
    // 最大滚动距离
    var maxScrollY: Float = 0f


    override fun createContentView(): View {
        return contentViewBinding.root
    }

    /**
     * Builds the renderer first, then returns false when feedBaseBean is null or not an ImageText.
     */
    override fun canInit(): Boolean {
        super.canInit()
        renderer = buildRenderer()

        this.imageText = viewModel.feedBaseBean as? ImageText
        return this.imageText != null
    }

    override fun observeLiveData() {
        super.observeLiveData()

    }

    override fun initActionButtons() {
        super.initActionButtons()
        // 开始加载详情
        var content = getImageText().content ?: ""
        AppLogger.log("initView feed type:${getImageText().type}, content.isEmpty:${content.isEmpty()}", TAG)
        // Every type except FeedOld goes to the web view; only FeedOld uses the Markdown text
        // view.
        if (getImageText().type != FeedType.FeedOld.value) {
            ViewUtils.show(contentViewBinding.feedDetailContent)
            ViewUtils.hide(contentViewBinding.tvFeedDetailContent)
            try {
                // ContentStore content replaces the item's content only when useContent is true.
                if (ContentStore.current()?.useContent() == true) {
                    content = ContentStore.current()?.content() ?: ""
                }
                // When useUrl is true the HTML content is never loaded, even if it was just
                // replaced.
                if (ContentStore.current()?.useUrl() == true) {
                    val url = ContentStore.current()?.url() ?: ""
                    contentViewBinding.feedDetailContent.loadUrl(url)
                } else {
                    // Kotlin's toByteArray gives UTF-8 bytes, and these are sent base64-encoded
                    // without padding with "base64" as the encoding argument.
                    contentViewBinding.feedDetailContent.loadData(
                        Base64.encodeToString(content.toByteArray(), Base64.NO_PADDING),
                        "text/html",
                        "base64"
                    )
                }
                contentViewBinding.feedDetailContent.apply {
                    // Each page value is copied only when analytics has one, so the web view keeps
                    // its own otherwise.
                    analytics?.referPage?.let { referPage = it }
                    analytics?.page?.let { page = it }

                    // Only chatMore does extra work here; other actions just get the base
                    // handling.
                    textSelectionPopupCallback = object : WebTextSelectionPopupCallback() {
                        override fun itemClick(curTextSelectionParams: ProcessTextSelectionParams?, action: WebTextSelectionPopupCallback.TextSelectionPopClickAction) {
                            super.itemClick(curTextSelectionParams, action)
                            when (action) {
                                WebTextSelectionPopupCallback.TextSelectionPopClickAction.chatMore -> {
                                    startChatFromSelection(curTextSelectionParams)
                                }

                                else -> {}
                            }
                        }
                    }
                    setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            } catch (e: Exception) {
                // A failure in setup is logged, and the web view stays shown with whatever was
                // already loaded.
                AppLogger.reportException(e)
                e.printStackTrace()
            }
        } else {
            ViewUtils.hide(contentViewBinding.feedDetailContent)
            ViewUtils.show(contentViewBinding.tvFeedDetailContent)
            // runCatching discards any Markdown rendering error without logging it.
            runCatching { renderer?.setMarkdown(contentViewBinding.tvFeedDetailContent, getImageText().showContent()) }
        }

        // Keeps the largest depth seen, so scrolling back never lowers it: depths 0.4, 0.7, 0.5
        // leave 0.7.
        contentViewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            maxScrollY = max(maxScrollY, ScrollUtils.scrollDepth(contentViewBinding.scrollView))
        })

        // Opens the first reading interval once the content is in place.
        onHideHook()
    }

    override fun onShowHook() {
        super.onShowHook()
        // Skips the update when no interval is open, so a second call adds nothing twice.
        if (resumeTimeMillis > 0) {
            "page>>>onPause:${getImageText().cardId}".takeUnless { it.isBlank() }?.let(Timber.Forest::d)
            // A stamp of 10000 ms and a call at 13500 ms add 3500 ms to the total.
            val visibleTimeMills = SystemClock.elapsedRealtime() - resumeTimeMillis
            visibleDurationMillis += visibleTimeMills
            resumeTimeMillis = -1L
        }
    }

    override fun onHideHook() {
        super.onHideHook()
        "page>>>onResume:${getImageText().cardId}".takeUnless { it.isBlank() }?.let(Timber.Forest::d)
        // Starts a new interval from the monotonic clock, which sleep or clock changes don't
        // affect.
        resumeTimeMillis = SystemClock.elapsedRealtime()
        // Logs a page view every time an interval starts, not just once.
        AnalyticsDispatcher.trackPageView(Page.feedTextDetail)
    }

    /**
     * Uses the host context, so it needs an attached fragment; the inline parser plugin comes
     * last.
     */
    private fun buildRenderer(): Markwon {
        return Markwon.builder(requireHostContext())
            .usePlugin(ImagesPlugin.create().placeholderProvider(ImagePlugin()))
            .usePlugin(JLatexMathPlugin.create(DpUtils.dpToPx(15).toFloat()))
            .usePlugin(TablePlugin.create(requireHostContext()))
            .usePlugin(GlideImageSupport.create(requireHostContext(), DrawableHelper.create(DrawableHelper.defaultColor(), DpUtils.dpToPx(10))))
            .usePlugin(FeedRichTextConfig())
            .usePlugin(MarkwonInlineParserPlugin.create(MarkwonInlineParser.factoryBuilder()))
            .build()
    }

    /**
     * Returns a fresh default ImageText when none was set, so callers never handle null.
     */
    fun getImageText(): ImageText  = imageText ?: ImageText()


    /**
     * 长按选中文本 - 更多
     */
    private fun startChatFromSelection(curTextSelectionParams: ProcessTextSelectionParams?) {
        try {
            // The query rewrite runs inside the coroutine, so a failure there is caught by the
            // try/catch inside the launch block.
            lifecycleScope.launch {
                try {
                // An empty string is used when there are no selection params.
                val text = curTextSelectionParams?.text ?: ""
                val modifyQueryReq = ModifyQueryReq(
                    select = text, cardId = getImageText().cardId, selectIndex = curTextSelectionParams?.selectIndex
                )
                // The pair's second value becomes rewriteQuery in the chat query.
                val (query, file) = QueryModifier.modifyQuery(text, modifyQueryReq)
                // Opens the chat page on the main dispatcher.
                withContext(Dispatchers.Main) {
                    ChatRouter.openChat(
                        requireHostActivity(), ChatPageArguments(
                            botItem = BotItemMapper.defaultBot(),
                            referPage = analytics?.page ?: Page.feedText,
                            referCardId = getImageText().cardId,
                            query = ChatQuery(
                                querySource = ChatQuerySource.feed_more, query = query, rewriteQuery = file
                            ),
                        ),
                        animType = "enterBottom"
                    )

                }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inflated here, before createContentView, so that method can return the root.
        contentViewBinding = FragmentFeedGrphicDetailBinding.inflate(layoutInflater, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the total visible time and deepest scroll together; an interval still open at this
        // point is not counted.
        analytics?.reportReadDuration(getImageText(), visibleDurationMillis, maxScrollY)
    }

    override fun onPause() {
        super.onPause()
        // Closes the current interval so time spent paused is not counted.
        onShowHook()
    }

    override fun getShareBitmap(): Bitmap? {
        // Captures whichever content view is showing, since only one of the two is visible for a
        // given feed type.
        if (ViewUtils.isShowing(contentViewBinding.feedDetailContent)) {
            return ViewCaptureUtils.capture(contentViewBinding.feedDetailContent)
        }else{
            return ViewCaptureUtils.capture(contentViewBinding.tvFeedDetailContent)
        }

    }

    /**
     * Sets the Markdown theme colours, the link handler, paragraph spacing and list-item spans.
     */
    private class FeedRichTextConfig : AbstractMarkwonPlugin() {
        override fun configureTheme(builder: MarkwonTheme.Builder) {
            super.configureTheme(builder)
            builder
                .blockQuoteColor(Color.parseColor("#66FCCA"))
                .blockQuoteWidth(DpUtils.dpToPx(16))
                .linkColor(Color.parseColor("#004BBC"))
                .isLinkUnderlined(false)
        }

        override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
            // Sends every Markdown link click through FeedLinkClickHandler.
            builder.linkResolver(FeedLinkClickHandler())
        }

        override fun configureVisitor(builder: MarkwonVisitor.Builder) {
            // Adds 5 dp of spacing between block elements through ParagraphSpacing.
            builder.blockHandler(ParagraphSpacing(DpUtils.dpToPx(5)))
        }

        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            // List items get their spans from RefSpanFactory through resolveProps.
            builder.setFactory(ListItem::class.java, ::resolveProps)
        }

        private class FeedLinkClickHandler : LinkResolverDef(), LinkClickHandler {
            /**
             * Passes an empty text, since handleClick only uses the link.
             */
            override fun resolve(view: View, link: String) = handleClick(view, link, "")

            override fun handleClick(view: View, link: String, text: String) {
                // Opens the link from the top activity rather than from the view's own context.
                val currentActivity = ActivityUtils.getTopActivity()
                Router2.openUrl(currentActivity, link)
            }
        }

        companion object {
            private fun resolveProps(configuration: MarkwonConfiguration, props: RenderProps) = RefSpanFactory.createSpans(configuration, props)
        }
    }
}
