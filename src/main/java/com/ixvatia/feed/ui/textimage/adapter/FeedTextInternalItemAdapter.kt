/*
 * Binds one card type of a multi-item feed list: an HTML article in a web view, optional label
 * tabs that swap the article body, like/favorite/share counters, a follow bar, an exclusive label,
 * a topic row and a horizontal pager of images and videos. A full bind loads the web content first
 * and then runs the smaller bind helpers. A partial bind uses the payload to pick the one helper
 * for the part that changed. Every pager bound by one adapter instance shares the same view
 * manager, playback state and scroll listener, so playback across cards is coordinated in one
 * place. The host calls attachScrollListener on its list, can start the first visible item with
 * postFirstPlay, uses pausePlayback/resumePlayback as the screen leaves or returns, and frees
 * players with onDestroy or releasePlayer.
 */
package com.ixvatia.feed.ui.textimage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.view.WebViewCallback
import com.ixvatia.common.view.jsbridge.FeedRecommendInfo
import com.ixvatia.common.view.jsbridge.JsBridgeCallback
import com.ixvatia.common.view.jsbridge.ProcessTextSelectionParams
import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.common.view.jsbridge.WebViewTextSelectionPopupHelper
import com.ixvatia.feed.R
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemFeedInternalVideoBinding
import com.ixvatia.feed.databinding.ItemFeedTextInternalBinding
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.home.adapter.FeedAdapter
import com.ixvatia.feed.ui.imagevideo.internal.FeedInternalViewPagerAdapter
import com.ixvatia.feed.ui.imagevideo.internal.FeedPlayerCallBack
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.ArticleTab
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuery
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.model.feed.FeedAdditionSubject
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedImageVideoBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMediaBean
import com.ixvatia.model.feed.FeedType
import com.ixvatia.router.chat.ChatQueryProvider
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.videoplayer.feed.FeedPlayer
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView
import com.ixvatia.videoplayer.feed.view.FeedRvScrollListener
import com.ixvatia.wanyu.view.FollowButton
import content.ContentStore
import ext.ViewUtils
import feedplayer.FeedPlayerManager
import feedplayer.FeedViewManager
import feedvideo.FeedVideoHolder
import feedvideo.VideoMuteChangeListener
import formatter.formatCount
import label.LabelInfo
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ti.FollowStateCache
import java.util.WeakHashMap
import timber.log.Timber

/**
 * Handles one view type delegated by a BaseMultiItemAdapter. The constructor context is used only
 * to build the lazily created view manager.
 */
class FeedTextInternalItemAdapter(cxt: Context) :
    BaseMultiItemAdapter.OnMultiItem<FeedItem, FeedTextInternalItemVH>() {

    /**
     * Created on first access, which comes from binding the first image/video pager or from a mute
     * change. The same manager goes into every pager adapter this instance builds, so muting or
     * releasing it affects all cards at once.
     */
    private val playerManager: FeedViewManager by lazy { FeedViewManager(cxt, 12) }
    /**
     * Playback state shared by the scroll listener, every pager adapter and every page-change
     * callback. pausePlayback, resumePlayback and onDestroy act on it directly.
     */
    private val playbackState = FeedPlayerManager()

    var actionListener: FeedCardListener? = null
    var internalVideoListener: FeedPlayerCallBack? = null
    /**
     * Popup helper of the web view whose selection popup was shown last. When a popup appears in
     * another card, the older selection is cancelled first, so at most one selection stays active
     * across all cards.
     */
    private var textSelectionHelper: WebViewTextSelectionPopupHelper? = null

    var analyticsListener: FeedAnalytics? = null
    /**
     * Callback most recently built by bindImageVideo; the per-pager record is kept in
     * pageChangeCallbacks.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Maps each pager to the callback registered on it, so a recycled pager's old callback can be
     * unregistered before the new one is added. Weak keys let entries for discarded pagers drop
     * out.
     */
    private val pageChangeCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()


    /**
     * The flag lives in the companion object and is shared by all instances. It is seeded to false
     * only while no instance has set it, so a mute value written earlier through onMuteChanged
     * survives creating a new adapter.
     */
    init {
        if (firstPlayed == null) {
            firstPlayed = false
        }
    }

    /**
     * Passed to every pager adapter. A mute change is written to the shared flag and applied
     * through the shared view manager, which reaches every card's players.
     */
    val playerCallback: VideoMuteChangeListener = object : VideoMuteChangeListener {
        override fun onMuteChanged(mute: Boolean) {
            firstPlayed = mute
            playerManager.setMute(mute)
        }

        override fun isMuted() = false
    }

    /**
     * Must be called once per list. Without it the scroll listener never sees scrolling, and
     * videos are not played or paused as cards move.
     */
    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Built with the shared playback state, so scroll-driven decisions and the pager callbacks
     * work on the same state.
     */
    private val scrollListener = FeedRvScrollListener(playbackState)

    /**
     * Full bind. A null item, or an item without a base bean, returns before any view is touched.
     */
    override fun onBind(holder: FeedTextInternalItemVH, position: Int, item: FeedItem?) {
        item ?: return
        val feedBaseBean = item.feedBaseBean ?: return
        // Stores the adapter position, the bind time in wall-clock milliseconds and the card id on
        // the root view.
        holder.binding.root.setExposureBindData(
            FeedAnalytics.ExposureData(
                position,
                System.currentTimeMillis(),
                feedBaseBean.cardId
            )
        )

        // Loads the item's default body. Tab content replaces it only when a tab is selected
        // later.
        loadWebContent(holder, item, position)

        // The text view and the icon of each bottom action are wired to the same callback. The 600
        // ms repeat guard is kept per view, so tapping the text and then the icon quickly still
        // fires twice.
        holder.binding.layoutBottom.btnLike.setOnRealClickListener {
            actionListener?.onLikeClick(feedBaseBean, position)
        }
        holder.binding.layoutBottom.ivLike.setOnRealClickListener {
            actionListener?.onLikeClick(feedBaseBean, position)
        }
        holder.binding.layoutBottom.btnFavorite.setOnRealClickListener {
            actionListener?.onFavoriteClick(feedBaseBean, position)
        }
        holder.binding.layoutBottom.ivFavorite.setOnRealClickListener {
            actionListener?.onFavoriteClick(feedBaseBean, position)
        }

        holder.binding.layoutBottom.btnShare.setOnRealClickListener {
            // The share callback receives null as its third argument and the article web view as
            // its last.
            actionListener?.onShareClick(feedBaseBean, position, null, holder.binding.feedTextContent)
        }
        holder.binding.layoutBottom.ivShare.setOnRealClickListener {
            actionListener?.onShareClick(feedBaseBean, position, null, holder.binding.feedTextContent)
        }

        // This entry view has no dedicated callback and is reported as a click_bot card action.
        holder.binding.layoutBottom.cdFeedPutQuestions.setOnRealClickListener {
            actionListener?.onCardAction(feedBaseBean, CardRealAction.click_bot)
        }

        // The payload bind also calls these helpers one at a time, so each one sets all the state
        // of the views it owns by itself.
        bindLike(holder, feedBaseBean)
        bindFavorite(holder, feedBaseBean)
        bindShare(holder, feedBaseBean)
        bindTextArticleStyle(holder, item, position)
        bindTopic(holder, item, position)
        bindExclusiveLabel(holder, item, position)
        bindFollow(holder, item)
        bindImageVideo(holder, item)


        // A placeholder drawable shows until the background loads. An animated GIF is shown only
        // as its first frame.
        ImageLoader.load(
            holder.binding.ivTopBg,
            feedBaseBean.backgroundImage,
            placeholder = DrawableUtils.getDrawable(
                holder.binding.ivTopBg.context,
                R.drawable.bg_feed_text_internal_top
            ),
            listener = object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the resource was handled, so the GifDrawable is
                    // never set on the view and never animates. Any other drawable returns false
                    // and is set normally.
                    if (resource is GifDrawable) {
                        holder.binding.ivTopBg.setImageBitmap(resource.firstFrame)
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Partial bind that checks only the first payload. For example, payloads [Like, Favorite]
     * refresh only the like state.
     */
    override fun onBind(
        holder: FeedTextInternalItemVH, position: Int, item: FeedItem?, payloads: List<Any>
    ) {
        item ?: return
        if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.Like) {
            item.feedBaseBean?.let {
                bindLike(holder, it)
            }
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.Favorite) {
            item.feedBaseBean?.let {
                bindFavorite(holder, it)
            }
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.Share) {
            item.feedBaseBean?.let {
                bindShare(holder, it)
            }
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.TextArticleStyle) {
            bindTextArticleStyle(holder, item, position)
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.Follow) {
            bindFollow(holder, item)
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.BottomAction) {
        } else if (payloads.isNotEmpty() && payloads.first() == FeedAdapter.FeedAdapterPayload.Topic) {
            bindTopic(holder, item, position)

        } else {
            // Reached for an empty payload list, or for a first payload other than the seven kinds
            // matched above. BottomAction is matched above by a branch that does nothing.
            super.onBind(holder, position, item, payloads)
        }
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreate(
        context: Context, parent: ViewGroup, viewType: Int
    ): FeedTextInternalItemVH {
        // Inflated without attaching; the parent supplies only the layout params.
        val binding = ItemFeedTextInternalBinding.inflate(LayoutInflater.from(context), parent, false)
        // Gives vMinHeight a minimum height equal to the list's current height, so the card is at
        // least as tall as the list viewport. If the parent has not been laid out yet, the height
        // and the minimum are 0. Any exception is swallowed, and the holder then keeps the
        // constraints as inflated.
        runCatching {
            val cs = ConstraintSet()
            cs.clone(binding.root)
            cs.constrainMinHeight(binding.vMinHeight.id, parent.height)
            cs.applyTo(binding.root)
        }
        return FeedTextInternalItemVH(binding)
    }

    fun releasePlayer() {
        // Releases only the view manager's players. Unlike onDestroy, it leaves the playback state
        // and the scroll listener's pending idle check alone.
        playerManager.release()
        val message = "FeedVideo>>>onCreate onDetachedFromRecyclerView release"
        if (message.isNotBlank()) {
            Timber.d(message)
        }
    }

    fun pausePlayback() {
        // Turns off resuming in the scroll listener before pausing the shared state.
        // resumePlayback turns it back on before resuming, so the two always change together.
        scrollListener.disallowResume()
        playbackState.pause()
    }

    fun resumePlayback() {
        scrollListener.allowResume()
        playbackState.resume()
    }


    /**
     * 从 webview选中文字 chat
     * @param context 上下文
     * @param params 选中的文字内容数据体
     * @param vh holder
     * @param item bean
     *
     */
    private fun openChatFromSelection(
        context: Context,
        params: ProcessTextSelectionParams?,
        vh: FeedTextInternalItemVH,
        item: FeedBaseBean
    ) {
        // The coroutine runs in the lifecycle scope of the holder view's tree owner. If no owner
        // is found nothing happens, and the work is cancelled when the owner is destroyed. This
        // try catches failures only while launching; exceptions thrown inside the coroutine are
        // not caught here.
        try {
            val fragment =
                vh.itemView.findViewTreeLifecycleOwner()
            val scope = fragment?.lifecycleScope
            scope?.launch() {
                // A null params sends an empty selection with a null selectIndex.
                val content = params?.text ?: ""
                val modifyQueryReq = ModifyQueryReq(
                    select = content,
                    cardId = item.cardId,
                    selectIndex = params?.selectIndex
                )
                // The two values of the returned pair become the second and third arguments of the
                // ChatQuery below.
                val pair = ChatQueryProvider.requestModifyQuery(
                    content,
                    modifyQueryReq
                )
                // The chat page is opened on the main thread.
                withContext(Dispatchers.Main) {
                    // Falls back to the default bot and to Page.feedText when no listener supplies
                    // them.
                    val botItem = actionListener?.chatBotItem() ?: ChatRouter.defaultBotItem()
                    val page = analyticsListener?.page ?: Page.feedText
                    val chatQuery =
                        ChatQuery(ChatQuerySource.feed_more, pair.first, pair.second)
                    ChatRouter.openChat(
                        context,
                        ChatPageArguments(
                            botItem = botItem,
                            referPage = page,
                            referCardId = item.cardId,
                            referCardType = item.type,
                            query = chatQuery,
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * wv 标签栏目切换
     */
    private fun bindTextArticleStyle(vh: FeedTextInternalItemVH, item: FeedItem?, position: Int) {
        item ?: return
        val itemBean = item.feedBaseBean ?: return
        // The tab bar appears only for a non-empty label list. Each tab carries its label and that
        // label's own imageText content.
        item.feedLabelInfoList?.takeIf { it.isNotEmpty() }?.let { labelInfoList ->
            val tabs = labelInfoList.map {
                ArticleTab(it.label).apply {
                    attachContent(it.imageText?.content)
                }
            }
            val size = labelInfoList.size
            // Reports the tab count with 1 as the shown tab. Selection below reports index + 1, so
            // the first tab is reported as 1 in both places.
            analyticsListener?.reportArticleTab(itemBean, size, 1)
            vh.binding.vFeedChangeArticleStyle.apply {
                setTabData(tabs)
                ViewUtils.show(this)
                setTabSelectListener(object : OnTabSelectListener {
                    override fun onTabReselect(index: Int) {
                    }

                    // Selecting the third tab reports 3 and reloads the web view with that tab's
                    // content. The index also becomes the position given to onWebFinished. If the
                    // tab content is null, empty or not a String, loadWebContent falls back to the
                    // item's default body.
                    override fun onTabSelect(index: Int) {
                        analyticsListener?.reportArticleTab(itemBean, size, index + 1)
                        // 切换标签时以标签下标作为位置
                        loadWebContent(vh, item, index, tabs.getOrNull(index)?.attachedContent() as? String)
                    }

                })
            }
        } ?: run {
            // Without labels the bar is hidden and its listener cleared, so a recycled holder
            // cannot reload another card's tab content.
            vh.binding.vFeedChangeArticleStyle.apply {
                ViewUtils.gone(this)
                setTabSelectListener(null)
            }
        }
    }

    /**
     * wv 加载 内容
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun loadWebContent(
        vh: FeedTextInternalItemVH,
        item: FeedItem?,
        position: Int,
        id: String? = null
    ) {
        try {
            item ?: return
            val bean: FeedBaseBean = item.feedBaseBean ?: return
            // Precedence: a non-empty id wins. Otherwise a FeedText item uses imageText.content, a
            // FeedImageVideo item uses imageVideo.content, and any other type or missing body
            // gives "".
            var content = id?.takeIf { it.isNotEmpty() } ?: if (item.type == FeedType.FeedText.value) {
                if (item.imageText != null){
                    item.imageText?.content ?: ""
                } else {
                    ""
                }
            } else if (item.type == FeedType.FeedImageVideo.value) {
                if (item.imageVideo != null) {
                    item.imageVideo?.content ?: ""
                } else {
                    ""
                }
            } else {
                ""
            }

            // When the current ContentStore reports useContent, its content overrides every choice
            // above, for every card.
            ContentStore.current()?.takeIf { it.useContent() }?.let {
                content = ContentStore.current()?.content() ?: ""
            }
            // clearContent runs before every load, including tab switches.
            vh.binding.feedTextContent.clearContent()
            // When the store reports useUrl, its URL is loaded and no HTML is loaded at all.
            if (ContentStore.current()?.useUrl() == true) {
                vh.binding.feedTextContent.loadUrl(ContentStore.current()?.url() ?: "")
            } else {
                // Below API 24 the HTML is passed as-is, with the charset in the MIME type. From
                // API 24 it is UTF-8 bytes Base64-encoded without line wraps, so characters such
                // as '#' and '%' in the HTML are not read as URL syntax.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    vh.binding.feedTextContent.loadData(
                        content,
                        "text/html;charset=UTF-8", null
                    )
                } else {
                    val contentEncode = content.toByteArray()
                    val postData = Base64.encodeToString(contentEncode, Base64.NO_WRAP)
                    vh.binding.feedTextContent.loadData(
                        postData,
                        "text/html", "base64"
                    )
                }
            }

            // The callbacks are replaced on every load, so they always refer to this bind's bean,
            // holder and position.
            vh.binding.feedTextContent.apply {
                setFocusable(false)
                jsBridgeCallback = object : JsBridgeCallback() {
                    override fun getFeedRecommendInfo(input: String?): FeedRecommendInfo? {
                        if (input.isNullOrEmpty() || input == bean.cardId) { // cd 的 cardId 为空 || 是当前 card 自己的
                            // Built from the bean's recommendation text, create-time text and card
                            // id; missing texts become "".
                            return FeedRecommendInfo(
                                bean.recDesc ?: "",
                                bean.createTimeDesc ?: "",
                                bean.cardId
                            )
                        } else {
                            return super.getFeedRecommendInfo(input)
                        }
                    }

                }

                // These are overwritten only when the listener provides them. Otherwise the web
                // view keeps the values it had.
                analyticsListener?.page?.let {
                    vh.binding.feedTextContent.page = it
                }
                analyticsListener?.referPage?.let {
                    vh.binding.feedTextContent.referPage = it
                }
                textSelectionPopupCallback = object : WebTextSelectionPopupCallback() {
                    override fun show(popupHelper: WebViewTextSelectionPopupHelper) {
                        super.show(popupHelper)
                        // Tracks the single active selection across all cards.
                        if (textSelectionHelper != popupHelper) {
                            textSelectionHelper?.cancelSelected()
                            textSelectionHelper = popupHelper
                        }
                    }

                    override fun itemClick(
                        params: ProcessTextSelectionParams?,
                        action: TextSelectionPopClickAction
                    ) {
                        // The base itemClick runs for every action; only chatMore also opens the
                        // chat page.
                        super.itemClick(params, action)
                        if (action == TextSelectionPopClickAction.chatMore) {
                            openChatFromSelection(this@apply.context, params, vh, bean)
                        }
                    }
                }
                webViewCallback = object :
                    WebViewCallback {
                    override fun onPageFinished(webView: WebView?, url: String?) {
                        // Reports the position this load was given: the adapter position on a full
                        // bind, or the tab index after a tab switch.
                        actionListener?.onWebFinished(bean, position, webView, url)
                    }

                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null)

                // Color 0 is fully transparent, so views behind the web view show through where
                // the page draws nothing.
                setBackgroundColor(0)
            }
        } catch (ex: Exception) {
            // A failure is reported and printed. The holder keeps whatever was set before the
            // exception.
            AppLogger.reportException(ex)
            ex.printStackTrace()
        }
    }

    private fun bindFollow(vh: FeedTextInternalItemVH, item: FeedItem?) {
        val subject = item?.feedFollow
        val ivFollowImage = vh.binding.ivFollowImage
        val tvFollowText = vh.binding.tvFollowText
        val btFollow = vh.binding.btFollow
        val llFollow = vh.binding.llFollow
        // The top margin is set to the status bar height, not added to it, so repeated binds do
        // not stack it.
        val tempPararm = llFollow.layoutParams
        if (tempPararm is ViewGroup.MarginLayoutParams) {
            tempPararm.topMargin = ImmersionBar.getStatusBarHeight(llFollow.context)
        }
        // Without a subject that has effective info, the child views are hidden and the bar is
        // made invisible rather than gone, so it still takes up its space.
        if (subject != null && subject.hasEffectiveInfo()) {
            ViewUtils.show(llFollow)

            ImageLoader.load(
                ivFollowImage,
                subject.avator,
                requestOptions = RequestOptions.bitmapTransform(CircleCrop())
            )
            if (!subject.subject.isNullOrEmpty()) {
                ViewUtils.show(tvFollowText)
                tvFollowText.text = "${subject.subject}"
            } else {
                ViewUtils.gone(tvFollowText)
            }

            // The shown state is read from FollowStateCache by the subject's card id. A toggle in
            // one card therefore appears in any other card with the same id once that card is
            // rebound.
            var isFollowed: Boolean = FollowStateCache.isFollowed(subject.cardId)
            bindFollowButton(subject, btFollow, isFollowed)

            ViewUtils.show(btFollow)

            item?.imageText?.let {
                analyticsListener?.reportFollowShow(it)
            }

            // Each tap flips the local flag captured by this listener, writes it to the cache and
            // redraws the button. Each new bind starts again from the cached value. Follow events
            // are reported only when the item has imageText.
            btFollow.setOnRealClickListener {
                isFollowed = !isFollowed
                FollowStateCache.setFollowed(subject.cardId, isFollowed)
                bindFollowButton(
                    subject, btFollow, isFollowed
                )

                item?.imageText?.let {
                    analyticsListener?.reportFollowClick(it, isFollowed)
                }
            }
        } else {
            ViewUtils.gone(ivFollowImage)
            ViewUtils.gone(tvFollowText)
            ViewUtils.gone(btFollow)

            ViewUtils.invisible(llFollow)
        }
    }

    companion object {
        /**
         * Shared by every instance: null until the first adapter is constructed, then false, and
         * afterwards the last mute value reported by a player.
         */
        var firstPlayed: Boolean? = null
    }

    @SuppressLint("SetTextI18n")
    private fun bindExclusiveLabel(vh: FeedTextInternalItemVH, item: FeedItem, position: Int) {
        val feedBaseBean = item.feedBaseBean
        // Shown only when isExclusive is exactly true and the card has no topic. A null
        // isExclusive counts as not exclusive.
        if (feedBaseBean != null && feedBaseBean.isExclusive == true && feedBaseBean.topic == null) {
            val tag = vh.binding.tvExclusive
            ViewUtils.show(tag)
            //描述
            val recDesc = feedBaseBean.recDesc.takeIf {
                !it.isNullOrEmpty()
            } ?: StringUtils.getString(R.string.feed_rec_default_text)
            val tagStyle = LabelInfo().apply {
                text = StringUtils.getString(R.string.feed_tag_exclusive)
                textColor = "#FFFFFF"
                bold = true
                backgroundRes = R.drawable.feed_item_name_label_bg
            }
            tag.setLabelAndText(tagStyle, " $recDesc")
        } else {
            val tag = vh.binding.tvExclusive
            ViewUtils.gone(tag)
        }
    }

    private fun bindLike(vh: FeedTextInternalItemVH, bean: FeedBaseBean?) {
        bean ?: return
        val btnLike = vh.binding.layoutBottom.btnLike
        // The icon follows isLiked; the text is the formatted likeCount.
        val likeIcon = if (bean.isLiked) {
            com.ixvatia.common.R.drawable.icon_common_like_active
        } else {
            com.ixvatia.common.R.drawable.icon_common_like_normal
        }
        vh.binding.layoutBottom.ivLike.setImageResource(likeIcon)
        btnLike.text = formatCount(bean.likeCount)
    }

    private fun bindFavorite(vh: FeedTextInternalItemVH, bean: FeedBaseBean?) {
        bean ?: return
        val btnFavorite = vh.binding.layoutBottom.btnFavorite
        // The icon follows isFavorited; the text is the formatted favoriteCount.
        val favoriteIcon = if (bean.isFavorited) {
            com.ixvatia.common.R.drawable.icon_common_favorite_active
        } else {
            com.ixvatia.common.R.drawable.icon_common_favorite_normal
        }
        vh.binding.layoutBottom.ivFavorite.setImageResource(favoriteIcon)
        btnFavorite.text = formatCount(bean.favoriteCount)
    }

    private fun bindShare(vh: FeedTextInternalItemVH, bean: FeedBaseBean?) {
        bean ?: return
        val btnshare = vh.binding.layoutBottom.btnShare
        // The share icon never changes; only the count text does.
        val shareIcon = com.ixvatia.common.R.drawable.icon_common_share_normal
        vh.binding.layoutBottom.ivShare.setImageResource(shareIcon)
        btnshare.text = formatCount(bean.shareCount)
    }

    private fun bindImageVideo(vh: FeedTextInternalItemVH, item: FeedItem?) {
        val imageVideo: FeedImageVideoBean? = item?.imageVideo
        // A missing bean or media list becomes an empty list. The pager still gets an adapter and
        // the indicator a count of 0 while both are hidden.
        val list = imageVideo?.mediaList ?: arrayListOf<FeedMediaBean>()
        val vp = vh.binding.viewpager
        val indicator = vh.binding.indicatorView

        if (imageVideo != null && list.isNotEmpty()) {
            ViewUtils.show(vp)
            ViewUtils.show(indicator)
        } else {
            ViewUtils.gone(vp)
            ViewUtils.gone(indicator)
        }

        // Preloads every non-empty image URL. Nothing is preloaded when context is null.
        imageVideo?.getAllImageUrlList()?.filter { it.isNotEmpty() }?.forEach {
            context?.let { c -> it.preloadImage(c) }
        }

        vh.binding.indicatorView.setCount(list.size)
        // A new pager adapter is built on every bind. The holder position is passed as a lambda,
        // so it is read when needed rather than fixed at bind time.
        vp.adapter =
            FeedInternalViewPagerAdapter(item, list,  playerManager, playbackState, playerCallback, { vh.absoluteAdapterPosition },
                object :
                    FeedPlayerCallBack {
                    override fun onEnterFullScreen(
                        holderPos: Int,
                        vb: ItemFeedInternalVideoBinding,
                        view: FeedSuperPlayerView
                    ) {
                        internalVideoListener?.onEnterFullScreen(holderPos, vb, view)
                    }

                    override fun onExitFullScreen(
                        vb: ItemFeedInternalVideoBinding, view: FeedSuperPlayerView
                    ) {
                        // After the listener runs, the player view is taken from whatever parent
                        // full screen gave it and added back to this card's flRoot.
                        internalVideoListener?.onExitFullScreen(vb, view)
                        (view.parent as? ViewGroup)?.removeView(view)
                        vb.flRoot.addView(view)
                    }

                })


         // Reset on each bind; onPageSelected raises it to the furthest page visited. Visiting
         // pages 0, 2 and 1 leaves it at 2.
         imageVideo?.apply {
             currentMaxSelectIndex = 0
        }
        // Removes this pager's earlier callback, so a recycled pager never runs callbacks from
        // earlier binds.
        pageChangeCallbacks[vp]?.let {
            vp.unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Set on the first drag and never cleared in this callback. After one drag, every
            // later selection on this pager takes the drag branch.
            var isTouching = false
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isTouching = true
                }
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Before any drag, the scroll listener decides what plays. After a drag, the
                // shared state is paused and reset, and the holder's own player, if it has one, is
                // resumed.
                if (!isTouching) {
                    scrollListener.checkScrollIdle()
                } else {
                    playbackState.pause()
                    playbackState.resetState()
                    getPlayerFromHolder(vh)?.resume()
                }
                vh.binding.indicatorView.setSelectedIndex(position)

                imageVideo?.apply {
                    currentMaxSelectIndex = Math.max(currentMaxSelectIndex, position)
                    analyticsListener?.onImageVideoPageSelected(imageVideo)
                }
            }
        }
        // The callback is registered and recorded for the unregister step on the next bind.
        // offscreenPageLimit 2 keeps two pages on each side of the current one.
        vp.registerOnPageChangeCallback(pageChangeCallback!!)
        pageChangeCallbacks[vp] = pageChangeCallback
        vp.offscreenPageLimit = 2


    }

    private fun getPlayerFromHolder(holder: RecyclerView.ViewHolder): FeedPlayer? {
        // Returns null unless the holder implements FeedVideoHolder.
        return (holder as? FeedVideoHolder)?.getPlayer()
    }

    private fun bindTopic(vh: FeedTextInternalItemVH, item: FeedItem, position: Int) {
        val topic = item.feedBaseBean?.topic
        val binding = vh.binding
        with(binding.vFeedTopicInfo) {
            // The topic is passed even when it is null. In that case a subscribe tap does nothing.
            setTopicData(topic, item)
            setOnSubscribeClickListener {
                topic?.let {
                    actionListener?.onTopicSubscribe(it)
                }
            }
        }
    }

    /**
     * 释放播放相关资源
     */
    fun onDestroy() {
        // Frees the shared state, releases every player in the view manager and cancels the scroll
        // listener's pending idle check.
        playbackState.release()
        playerManager.release()
        scrollListener.cancelScrollIdle()
    }

    /**
     * 处理列表前台元素后播放
     */
    fun postFirstPlay(recyclerView: RecyclerView, position: Int) {
        val message = "FeedVideo>>>FeedPlayerManager firstPlayItem start delayed"
        if (message.isNotBlank()) {
            Timber.d(message)
        }
        // After a fixed 500 ms delay on the list's handler, the scroll listener starts the item at
        // the given position.
        recyclerView.postDelayed({
            scrollListener.onFirstPlayItem(
                recyclerView,
                position
            )
        }, 500L)
    }

    private fun bindFollowButton(
        subject: FeedAdditionSubject,
        btFollow: FollowButton,
        isFollowed: Boolean
    ) {
        // A followed subject shows buttonPush and an unfollowed one shows button; a null text is
        // shown as empty.
        val buttonTip = if (isFollowed) subject.buttonPush else subject.button
        btFollow.setButtonText(buttonTip ?: "")
        btFollow.applySelected(isFollowed)
    }

}

/**
 * 600ms 内的重复点击只响应一次
 */
private inline fun View.setOnRealClickListener(crossinline action: (View) -> Unit) {
    // The last accepted click time, from elapsedRealtime, is kept in a view tag. Ignored clicks do
    // not update it. Clicks at 1000, 1500 and 1700 ms: the first is accepted, the second is
    // ignored (500 ms), and the third is accepted (700 ms). A gap of exactly 600 ms is ignored.
    setOnClickListener { view ->
        val lastClickTime = getTag(com.ixvatia.base.R.id.id_tag_click)
        if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
            setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
            action(view)
        }
    }
}
