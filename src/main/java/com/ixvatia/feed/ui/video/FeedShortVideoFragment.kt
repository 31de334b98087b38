/*
 * Plays a vertically paged list of feed videos, starting from the single video passed in the
 * arguments and, when allowed, appending more pages as the user nears the end. The player view
 * builds four layers for each page, and the action layer reports likes, favorites, shares and chat
 * taps back through the card listener methods here. Those handlers record the action and call the
 * view model, whose LiveData results drive the rest. Like and favorite counts change as soon as
 * Loading arrives, a share completes when Success arrives, and feed results are either appended or
 * replace the list. Every count change is written to each page holding the same card and posted on
 * the event bus, and the isLoading flag stops loadMoreData from starting a second request until
 * the result observer clears it.
 */
package com.ixvatia.feed.ui.video

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.common.view.feedback.FeedbackBottomDialog.SubmitCallback
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.FragmentFeedShortVideoBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.detail.FeedDetailHost
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.video.data.FeedShortVideoPlaySource
import com.ixvatia.feed.ui.video.data.buildFeedShortVideo
import com.ixvatia.feed.ui.video.data.buildFeedShortVideoList
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.FeedVideoBean
import com.ixvatia.model.feed.buildBotItem
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.event.CardMessageEvent
import login.LoginManager
import xx.AppLogger
import feedlayer.FeedVideoActionLayer
import feedlayer.FeedVideoExtraLayer
import preview.ImagePreviewHelper
import resource.Resource
import shareconfig.ShareConfig
import ext.showToast
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import videolayer.VideoControlLayer
import videolayer.VideoCoverLayer
import timber.log.Timber

/**
 * Implements FeedCardListener so the action layer on each video page can route taps back into this
 * fragment.
 */
class FeedShortVideoFragment : CommBindFragment<FragmentFeedShortVideoBinding>(), FeedCardListener {

    /**
     * Taken from the host in onAttach and stays null when the host is not a FeedDetailHost, so
     * every use is null-safe.
     */
    private var analytics: FeedAnalytics? = null
    /**
     * Handed to each page's action layer. The flag it receives is inverted: true turns
     * keep-screen-on off and false turns it on.
     */
    private val keepScreenOnCallback: (Boolean) -> Unit = { isResume ->
        binding.shortVideoView.keepScreenOn = !isResume
    }

    /**
     * 分享弹窗
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    /** The card whose share link was asked for; the share result carries only the channel. */
    private var sharingCardId: String? = null

    override fun lazyInit() {
        // Both values come from the bundle written by newInstance; with no bundle the item is null
        // and the load-more flag falls back to false.
        val feedDetail = arguments?.getSerializable(EXTRA_FEED_DETAIL) as? FeedItem
        needLoadMoreVideo = arguments?.getBoolean(EXTRA_FEED_NEED_LOAD_MORE, false) ?: false
        val newFeedVideo = feedDetail?.video
        // Without a video there is nothing to play, so the page closes and the return skips the
        // observers and player setup.
        if (newFeedVideo == null) {
            AppLogger.log("lazyInit feedVideoBean == null", TAG)
            requireHostActivity().onBackPressed()
            return
        }
        // Must be stored before observeViewModel and before the first play source is built,
        // because both read it from the view model.
        viewModel.feedVideoBean = newFeedVideo
        observeViewModel()

        binding.titleBar.setTitleBarBuilder(
            TitleBar.TitleBarBuilder()
                .setLeftCustomView(
                    TitleBarTemplateImage(
                        requireHostActivity(),
                        com.ixvatia.feed.R.drawable.icon_back_feed_short_video
                    ) { _ ->
                        requireHostActivity().onBackPressed()
                    }
                )
        )
        // Adds the status bar height to the top padding so the back icon sits below the status bar
        // while the transparent bar overlays the video.
        binding.titleBar.setPadding(
            binding.titleBar.paddingLeft,
            binding.titleBar.paddingTop + ImmersionBar.getStatusBarHeight(requireHostActivity()),
            binding.titleBar.paddingRight,
            binding.titleBar.paddingBottom
        )
        binding.titleBar.setBackgroundColor(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))

        // 接入视频视图
        binding.shortVideoView.apply {
            // Lets the player follow this fragment's lifecycle.
            this.setActivityLifecycle(lifecycle)
            setListener(vodListener)
            // The previous video is not retained when paging away.
            setVodStrategy(TUIPlayerVodStrategy.Builder()
                .setIsRetainPreVod(false)
                .setSuperResolutionMode(1)
                .setRenderMode(1)
                .build())
        }

        // Both flags are set on the bean before it is turned into a play source, so the first page
        // carries them.
        viewModel.feedVideoBean.noShowCoverImage = true
        viewModel.feedVideoBean.autoContinuePlay = true
        // The list starts with exactly one page; later pages arrive through appendData or
        // refreshData.
        binding.shortVideoView.setModels(mutableListOf(viewModel.feedVideoBean.buildFeedShortVideo()))

        binding.shortVideoView.keepScreenOn = true

        setupRefresh(binding.refreshLayout)
    }

    /**
     * Player callbacks for page creation and paging; only VOD pages get layers, and the live,
     * custom and network hooks do nothing.
     */
    private val vodListener = object : TUIShortVideoListener {
        // Called for each page index. The action layer gets this fragment as its listener, plus
        // the analytics and the screen callback, followed by the extra, control and cover layers
        // in that order.
        override fun onCreateVodLayer(layerManager: TUIVodLayerManager?, index: Int) {
            layerManager?.addLayer(
                FeedVideoActionLayer(requireHostActivity()).apply {
                    setItemListener(this@FeedShortVideoFragment)
                    setAnalytics(this@FeedShortVideoFragment.analytics)
                    setKeepScreenOnCallback(this@FeedShortVideoFragment.keepScreenOnCallback)
                }
            )
            layerManager?.addLayer(FeedVideoExtraLayer())
            layerManager?.addLayer(VideoControlLayer())
            layerManager?.addLayer(VideoCoverLayer())
        }

        override fun onCreateCustomLayer(layerManager: TUICustomLayerManager?, index: Int) {
        }

        override fun onCreateLiveLayer(layerManager: TUILiveLayerManager?, index: Int) {
        }

        override fun onNetStatus(source: TUIPlaySource?, netBundle: Bundle?) {
        }

        // Prefetches when the user reaches one of the last two pages: with 10 pages, landing on
        // index 8 or 9 asks for more. Repeated page changes in that range are absorbed by the
        // isLoading guard.
        override fun onPageChanged(index: Int, source: TUIPlaySource?) {
            if (needLoadMoreVideo && index >= binding.shortVideoView.currentDataCount - 2) {
                loadMoreData(RefreshMode.autoLoadMore)
            }
        }
    }

    companion object {
        private const val TAG = "FeedShortVideoFragment"
        private const val EXTRA_FEED_DETAIL = "key_feed_detail"
        private const val EXTRA_FEED_NEED_LOAD_MORE = "key_need_load_more_video"

        /**
         * Packs the item and the load-more flag under the keys lazyInit reads back.
         */
        fun newInstance(feedItem: FeedItem, needLoadMoreVideo: Boolean): FeedShortVideoFragment {
            return FeedShortVideoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_FEED_DETAIL, feedItem)
                    putBoolean(EXTRA_FEED_NEED_LOAD_MORE, needLoadMoreVideo)
                }
            }
        }
    }

    /**
     * Created on first access and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[FeedVideoViewModel::class.java]
    }


    /**
     * Set by loadMoreData and cleared by the result observer on both Success and Error.
     */
    private var isLoading = false

    /**
     * Kept so finishLoading can close the footer and the result observer can read its state.
     */
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Pull-down refresh is always off, and pull-up load-more ends up enabled only when
     * needLoadMoreVideo is true; the first enable call is overwritten below.
     */
    private fun setupRefresh(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            loadMoreData()
        }
        refreshLayout.setEnableRefresh(false)
        if (needLoadMoreVideo) {
            refreshLayout.setEnableLoadMore(true)
        }else{
            refreshLayout.setEnableLoadMore(false)
        }
    }

    // 加载完成
    private fun finishLoading() {
        // Closes whichever of header or footer is showing; the rest only logs whether the list is
        // empty.
        refreshLayout?.closeHeaderOrFooter()
        if (binding.shortVideoView.currentDataCount <= 0) {
            AppLogger.log(
                "load data finish>>> enable refresh==false",
                TAG
            )
        } else {
            AppLogger.log("load data finish>>> enable refresh==true", TAG)
        }
    }

    /**
     * Asks for a full refresh with the pending tracked actions; it does not set or check
     * isLoading.
     */
    private fun reloadData() {
        AppLogger.log("loadData>>>", TAG)
        viewModel.requestFeed(
            FeedActionTracker.getPendingActions(),
            refreshMode = RefreshMode.refresh
        )
    }

    /**
     * One-shot switch read by onPause: when false, a single pause is skipped and the flag resets
     * to true.
     */
    private var shouldPause = true
    /**
     * Overwritten in lazyInit from the arguments.
     */
    private var needLoadMoreVideo = true

    /**
     * The footer listener uses the default loadMore mode and onPageChanged passes autoLoadMore;
     * the mode travels back as the result's extra and decides how the result is handled.
     */
    private fun loadMoreData(refreshMode: RefreshMode = RefreshMode.loadMore) {
        AppLogger.log("loadMoreData>>>${isLoading}", TAG)
        if (isLoading) {
            return
        }
        isLoading = true
        viewModel.requestFeed(
            FeedActionTracker.getPendingActions(),
            refreshMode = refreshMode
        )
    }

    /**
     * Turns the response into play sources and adds them after the existing pages.
     */
    private fun appendData(feedResp: FeedResp, refreshMode: RefreshMode?) {
        val feedShortVideoList = feedResp.buildFeedShortVideoList()
        AppLogger.log(
            "add data result size:${feedShortVideoList.size}",
            TAG
        )
        // The end-of-list toast appears only for an explicit loadMore that returns nothing, and
        // not if the resource text is blank or the literal "null"; an empty auto-load-more stays
        // silent.
        if (refreshMode == RefreshMode.loadMore && feedShortVideoList.isEmpty()) {
            getString(com.ixvatia.common.R.string.load_more_to_the_end)
                .takeUnless { it.isNullOrBlank() || it.lowercase() == "null" }
                ?.let { ToastHelper.show(it) }
        }
        // Appends even an empty list, so finishLoading still runs and closes the footer.
        binding.shortVideoView.appendModels(feedShortVideoList)
        finishLoading()
    }

    /**
     * Replaces every page with the new list.
     */
    private fun refreshData(feedResp: FeedResp) {
        val feedShortVideoList = feedResp.buildFeedShortVideoList()
        binding.shortVideoView.setModels(feedShortVideoList)
        AppLogger.log(
            "refresh data result size:${feedShortVideoList.size}",
            TAG
        )
        finishLoading()
    }

    private fun observeViewModel() {
        // Counts change when Loading arrives, and Success and Error leave them as they are. The
        // extra must be a pair of action type and card id; anything else is ignored.
        viewModel.likeResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    val pair = it.extra as? Pair<*, *> ?: return@observe
                    val action = pair.first as? BaseFeedViewModel.LikeActionType ?: return@observe
                    val cardId = pair.second as? String ?: return@observe
                    val sources = findCardSources(cardId)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        // Like toggle, e.g. liked with 5 likes becomes unliked with 4, and a card
                        // that was disliked also loses its dislike, so its dislike count drops by
                        // one.
                        if (action == BaseFeedViewModel.LikeActionType.LIKE) {
                            bean.likeCount = (bean.likeCount) + if (bean.isLiked) {
                                -1
                            } else {
                                1
                            }
                            bean.dislikeCount += if (bean.isDisliked) -1 else 0
                            bean.isLiked = !bean.isLiked
                            bean.isDisliked = false
                        } else {
                            bean.likeCount += if (bean.isLiked) -1 else 0
                            bean.dislikeCount += if (bean.isDisliked) -1 else 1
                            bean.isLiked = false
                            bean.isDisliked = !bean.isDisliked
                        }
                        // Pushes the changed bean into that page so its layers redraw.
                        refreshItem(index, source)
                        val postLog = "EventBus>>> CardMessageEvent post>>>${bean.cardId}"
                        if (postLog.isNotBlank()) {
                            Timber.d(postLog)
                        }
                        // Posts the new state so other screens showing the same card can update.
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                bean.cardId,
                                bean.isLiked,
                                bean.isDisliked,
                                bean.isFavorited,
                                bean.likeCount,
                                bean.dislikeCount,
                                bean.favoriteCount,
                                bean.shareCount
                            )
                        )
                    }
                    // An open share sheet also shows a dislike icon, so it is refreshed for this
                    // card.
                    if (sharePopup?.isShow == true) {
                        sharePopup?.refreshDislikeIcon(cardId)
                    }
                    // The login prompt appears only when a like action leaves the first matching
                    // card liked and checkLogin returns true.
                    val newFeed = sources.firstOrNull { true }?.first?.bean
                    if (newFeed != null && newFeed.isLiked && action == BaseFeedViewModel.LikeActionType.LIKE) {
                        if (checkLogin()) {
                            showLoginPrompt(
                                newFeed,
                                getString(com.ixvatia.common.R.string.feed_already_liked_login_tips)
                            )
                        }
                    }
                }
                is Resource.Success -> {}
                is Resource.Error -> {}
            }
        }
        // Same pattern as likes, but the extra is the card id alone and each Loading flips the
        // favorite state.
        viewModel.favoriteResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    val cardId = it.extra as? String ?: return@observe
                    var isFavorite = false
                    val sources = findCardSources(cardId)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        // E.g. not favorited with 7 becomes favorited with 8, and favorited with 8
                        // goes back to 7.
                        bean.favoriteCount = (bean.favoriteCount) + if (bean.isFavorited) {
                            -1
                        } else {
                            1
                        }
                        bean.isFavorited = !bean.isFavorited
                        refreshItem(index, source)
                        // Becomes true once any matching page ends up favorited, so the prompt or
                        // toast below shows only when favoriting.
                        if (!isFavorite) {
                            isFavorite = bean.isFavorited
                        }
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                bean.cardId,
                                bean.isLiked,
                                bean.isDisliked,
                                bean.isFavorited,
                                bean.likeCount,
                                bean.dislikeCount,
                                bean.favoriteCount,
                                bean.shareCount
                            )
                        )
                    }
                    // When checkLogin returns true the login prompt replaces the success toast;
                    // otherwise the success toast shows.
                    if (isFavorite) {
                        if (checkLogin()) {
                            showLoginPrompt(
                                sources.firstOrNull { true }?.first?.bean ?: FeedVideoBean(),
                                getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips)
                            )
                        } else {
                            requireHostContext().showToast(
                                com.ixvatia.common.R.string.feed_favorite_suc
                            )
                        }
                    }
                }
                is Resource.Success -> {}
                is Resource.Error -> {}
            }
        }
        // Drives the share sheet: the request is sent from prepareShareData, and the actual share
        // happens here once data arrives.
        viewModel.shareResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoadingView()
                }
                is Resource.Success -> {
                    hideLoadingView()
                    // Without a stored card id the handler returns before counting and before the
                    // popup reference is cleared.
                    val pair = sharingCardId ?: return@observe
                    val sources = findCardSources(pair)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        // Every page holding the card gets one more share, e.g. 3 becomes 4.
                        bean.shareCount += 1
                        refreshItem(index, source)
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                bean.cardId,
                                bean.isLiked,
                                bean.isDisliked,
                                bean.isFavorited,
                                bean.likeCount,
                                bean.dislikeCount,
                                bean.favoriteCount,
                                bean.shareCount
                            )
                        )
                    }
                    // The channel string in the extra picks the share method, and the response
                    // data is passed to it as CardShareData; nothing is shared if the sheet is no
                    // longer showing.
                    if (it.isSuccess() && it.extra is String) {
                        if (sharePopup?.isShow == true) {
                            if (ShareConfig.isWechatFriend(it.extra as String)) {
                                sharePopup?.shareWechat(it.response.data as CardShareData)
                            } else if (ShareConfig.isWechatMoments(it.extra as String)) {
                                sharePopup?.shareMoments(it.response.data as CardShareData)
                            } else if (ShareConfig.isCopyLink(it.extra as String)) {
                                sharePopup?.shareCopyLink(it.response.data as CardShareData)
                            } else if (ShareConfig.isSystemShare(it.extra as String)) {
                                sharePopup?.shareSystem(it.response.data as CardShareData)
                            }
                        }
                    }
                    // Dropped after each successful result so a later share must set it again
                    // through prepareShareData.
                    sharePopup = null
                }
                is Resource.Error -> {
                    hideLoadingView()
                    it.showErrorTip()
                }
            }
        }
        var loadStartTime = 0L
        // Bound to the view lifecycle, unlike the other observers, which use the fragment itself.
        viewModel.result.observe(this.viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    loadStartTime = System.currentTimeMillis()
                }

                is Resource.Success -> {
                    val endTime = System.currentTimeMillis()
                    // Cleared before branching so the next load can start whatever the outcome.
                    isLoading = false
                    if (result.isSuccess()) {
                        // Results are appended when the request was a load-more or auto-load-more,
                        // or when the refresh layout reports the RefreshState.Loading state; any other
                        // successful result replaces the whole list through refreshData.
                        if (result.extra == RefreshMode.loadMore || result.extra == RefreshMode.autoLoadMore || refreshLayout?.state == RefreshState.Loading) {
                            // When append is chosen because of the refresh state alone, the extra
                            // may not be loadMore, so no end-of-list toast is shown.
                            appendData(result.response.data, result.extra as? RefreshMode)
                        } else {
                            refreshData(result.response.data)
                        }
                    } else {
                        // A response that is not a success still closes the footer and is only
                        // logged.
                        finishLoading()
                        AppLogger.log(
                            "net fail code:${result.response.code},msg:${result.response.msg()}",
                            TAG
                        )
                    }
                }

                is Resource.Error -> {
                    AppLogger.log("net error >>>${result.error}", TAG)
                    // Failed background prefetches show no error tip; explicit loads and refreshes
                    // do.
                    if (result.extra != RefreshMode.autoLoadMore) {
                        result.showErrorTip()
                    }
                    val endTime = System.currentTimeMillis()
                    isLoading = false
                    finishLoading()
                }
            }
        }
    }

    /**
     * Returns LoginManager.needLogin(); true is what triggers the login prompts above.
     */
    private fun checkLogin(): Boolean {
        return LoginManager.needLogin()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Analytics comes from the host activity when it provides one.
        analytics = (context as? FeedDetailHost)?.getFeedAnalytics()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and clears Glide's memory cache when the fragment is destroyed.
        binding.shortVideoView.release()
        Glide.get(requireActivity()).clearMemory()
    }

    override fun onPause() {
        super.onPause()
        // Pauses unless shouldPause was turned off, in which case this one pause is skipped and
        // the flag is restored.
        if (shouldPause) {
            binding.shortVideoView.pause()
        } else {
            shouldPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        binding.shortVideoView.resume()
    }

    override fun onLikeClick(
        feedBaseBean: FeedBaseBean,
        position: Int,
        clickLike: Boolean
    ) {
        // The tracker always records like, while the posted action depends on the current state:
        // cancel_like when already liked, otherwise like.
        FeedActionTracker.record(feedBaseBean.cardId, CardRealAction.like)
        val action = if (feedBaseBean.isLiked) CardRealAction.cancel_like else CardRealAction.like
        viewModel.postLikeAction(feedBaseBean.cardId, action.name, position, BaseFeedViewModel.LikeActionType.LIKE)
        analytics?.onLikeClick(feedBaseBean)
    }

    override fun onFavoriteClick(
        feedBaseBean: FeedBaseBean,
        position: Int
    ) {
        FeedActionTracker.record(feedBaseBean.cardId, CardRealAction.favorite)
        val action =
            if (feedBaseBean.isFavorited) CardRealAction.cancel_favorite else CardRealAction.favorite
        // Posts cancel_favorite when already favorited, otherwise favorite; the favorite observer
        // flips the state.
        viewModel.postFavoriteAction(feedBaseBean.cardId, action.name, position)
        analytics?.onFavoriteClick(feedBaseBean)
    }

    override fun onShareClick(
        feedBaseBean: FeedBaseBean,
        position: Int,
        channel: String?,
        targetView: View?
    ) {
        FeedActionTracker.record(feedBaseBean.cardId, CardRealAction.share)
        // The sheet only starts the share: prepareShareData fires the request and returns null,
        // and the shareResult observer later calls the sheet's share method with the data.
        sharePopup =
            FeedGraphicSharePopupView(
                requireHostActivity(),
                feedBaseBean,
                null,
                analytics?.getShareInfo(),
                object : FeedGraphicSharePopupView.ShareCallback {
                    override fun prepareShareData(
                        cardId: String,
                        popView: FeedGraphicSharePopupView,
                        shareChannel: String
                    ): CardShareData? {
                        // Stores the popup and card id that the shareResult observer needs,
                        // because the result itself carries only the channel.
                        sharePopup = popView
                        sharingCardId = cardId
                        viewModel.shareCard(cardId, channel = shareChannel)
                        return null
                    }

                    // No bitmap is supplied for sharing.
                    override suspend fun renderBitmap(): Bitmap? {
                        return null
                    }

                    // Dislike from the sheet goes through the same like endpoint as a like tap.
                    override fun onDislike() {
                        dislikeCard(feedBaseBean)
                    }

                    // The save-image entry: the page previews the image it was shared with and the sheet closes.
                    override fun canSaveDirectly(): Boolean {
                        ImagePreviewHelper.preview(requireHostActivity(), channel)
                        return true
                    }

                    // Report from the sheet opens the feedback dialog for this card.
                    override fun onReport() {
                        showReportDialog(feedBaseBean)
                    }
                },
                false
            )
        // The popup is destroyed when dismissed.
        XPopup.Builder(requireHostContext())
            .isDestroyOnDismiss(true)
            .asCustom(sharePopup)
            .show()
    }

    override fun onItemSelected(item: FeedItem) {

    }

    override fun onMultiImageClick(
        srcView: ImageView,
        currentPosition: Int,
        urls: List<String>,
        data: FeedMultiImage
    ) {

    }

    override fun onCardAction(
        feedBaseBean: FeedBaseBean,
        action: CardRealAction
    ) {
        // Records the given action, then opens chat with the card's bot, or the default bot when
        // the card has none, and passes this card as the referrer.
        FeedActionTracker.record(feedBaseBean.cardId, action)
        val botItem = feedBaseBean.buildBotItem() ?: ChatRouter.defaultBotItem()
        ChatRouter.openChat(
            requireHostActivity(),
            ChatPageArguments(
                botItem = botItem,
                referPage = Page.feedVideo,
                referCardId = feedBaseBean.cardId,
                referCardType = feedBaseBean.type
            )
        )
    }

    private fun dislikeCard(bean: FeedBaseBean) {
        FeedActionTracker.record(bean.cardId, CardRealAction.dislike)
        val action = if (bean.isDisliked) CardRealAction.cancel_dislike else CardRealAction.dislike
        // No position is passed, and the DISLIKE type sends the like observer into its dislike
        // branch.
        viewModel.postLikeAction(bean.cardId, action.name, null, BaseFeedViewModel.LikeActionType.DISLIKE)
        analytics?.onDislikeClick(bean)
    }

    private fun showReportDialog(bean: FeedBaseBean) {
        analytics?.onReportClick(bean)
        // Shows the card-report feedback dialog; the chosen tags are reduced to their content
        // strings before submitting.
        FeedbackBottomDialog.show(
            requireHostContext(),
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.CardReport,
            object : SubmitCallback {
                override fun onSubmit(tags: List<com.ixvatia.wanyu.data.Feedback>, feedDes: String) {
                    submitReport(bean, tags.map { it.content }, feedDes)
                }
            }
        )
    }

    private fun submitReport(
        bean: FeedBaseBean,
        tags: List<String>,
        feedDes: String
    ) {
        // The result only feeds analytics; the success toast below shows at once without waiting
        // for it.
        viewModel.reportCard(
            bean.cardId,
            tags,
            feedDes
        ) { isSuccess ->
            analytics?.onReportResult(bean, isSuccess)
        }
        requireHostContext().showToast(
            com.ixvatia.common.R.string.bot_chat_report_suc
        )
    }

    /**
     * 显示登录提示
     */
    private fun showLoginPrompt(bean: FeedBaseBean, content: String) {
        analytics?.onLoginTipsShow(bean)
        // Shows the tip with a go-to-login action that leads to onLoginClick.
        TipsHelper.showTips(
            binding.root,
            content,
            getString(
                com.ixvatia.common.R.string.common_go_login_arrow
            )
        ) {
            onLoginClick(bean, binding.root)
        }
    }

    /**
     * 登录按钮点击事件
     */
    private fun onLoginClick(bean: FeedBaseBean, view: View) {
        analytics?.onLoginTipsClick(bean)
        goToLogin()
    }

    /**
     * 跳转到登录页
     */
    private fun goToLogin() {
        // Shows nothing when no login dialog provider is registered.
        LoginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.feed)
    }

    /**
     * 刷新item
     */
    fun refreshItem(index: Int, data: FeedShortVideoPlaySource) {
        // Re-applies the bean to the page; a failure is logged so an update loop over several
        // pages keeps going.
        try {
            data.setExtInfoAndNotify(data.bean)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.i(e, TAG)
        }
    }

    fun getCurrentVideoBean(): FeedVideoBean? {
        // Returns null when the current page is not a FeedShortVideoPlaySource; otherwise its bean
        // is pushed to the page again before being returned.
        val model = binding.shortVideoView.currentModel
        val currentModel = model as? FeedShortVideoPlaySource
        currentModel?.setExtInfoAndNotify(currentModel.bean)
        return currentModel?.bean
    }

    /**
     * Collects every page whose card id matches, with its page index, because the same card can
     * sit on more than one page. It returns an empty list when nothing matches.
     */
    fun findCardSources(cardId: String): List<Pair<FeedShortVideoPlaySource, Int>> {
        val result = mutableListOf<Pair<FeedShortVideoPlaySource, Int>>()
        try {
            // If reading the count fails, the error is logged and the empty list is returned.
            val currentCount = binding.shortVideoView.dataManager.currentDataCount
            if (currentCount >= 0) {
                // Each page is read in its own try, so a failing lookup is logged and the scan
                // continues.
                for (index in 0..currentCount) {
                    try {
                        val t = binding.shortVideoView.dataManager
                            .getDataByPageIndex(index)
                        if (t is FeedShortVideoPlaySource) {
                            if (t.bean.cardId == cardId) {
                                result.add(Pair(t, index))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.i(e, TAG)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.i(e, TAG)
        }
        return result
    }
}
