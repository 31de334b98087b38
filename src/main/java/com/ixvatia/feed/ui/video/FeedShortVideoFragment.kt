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
import com.ixvatia.common.base.refresh.RefreshMode
import com.ixvatia.common.utils.ActionTipUtils
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.PageAnalytics
import com.ixvatia.feed.databinding.FragmentFeedShortVideoBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.detail.FeedDetailView
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.ui.home.adapter.FeedItemActionListener
import com.ixvatia.feed.ui.video.data.FeedShortVideoPlaySource
import com.ixvatia.feed.ui.video.data.buildFeedShortVideo
import com.ixvatia.feed.ui.video.data.buildFeedShortVideoList
import com.ixvatia.feed.utils.action.CardActionRecorder
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedVideoBean
import com.ixvatia.model.feed.buildBotItem
import com.ixvatia.model.topic.Topic
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.event.CardMessageEvent
import account.AccountManager
import applog.AppLogger
import feedlayer.FeedVideoActionLayer
import feedlayer.FeedVideoExtraLayer
import navigator.ChatNavigator
import netstate.RequestState
import preview.ImagePreviewHelper
import sharechannel.isFriendChannel
import sharechannel.isMomentsChannel
import sharechannel.isQQChannel
import sharechannel.isWeiboChannel
import tips.showToast
import toast.ToastHelper
import videolayer.VideoControlLayer
import videolayer.VideoCoverLayer
import timber.log.Timber

class FeedShortVideoFragment : CommBindFragment<FragmentFeedShortVideoBinding>(), FeedItemActionListener {

    private var analytics: PageAnalytics? = null
    private val keepScreenOnCallback: (Boolean) -> Unit = { isResume ->
        binding.shortVideoView.isKeepScreenOn = !isResume
    }

    /**
     * 分享弹窗
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    override fun lazyInit() {
        val feedDetail = arguments?.getSerializable(EXTRA_FEED_DETAIL) as? FeedItem
        needLoadMoreVideo = arguments?.getBoolean(EXTRA_FEED_NEED_LOAD_MORE, false) ?: false
        val newFeedVideo = feedDetail?.video
        // Without a video there is nothing to play, so the page closes before any view setup.
        if (newFeedVideo == null) {
            AppLogger.log("lazyInit feedVideoBean == null", TAG)
            bindActivity.onBackPressed()
            return
        }
        // feedVideoBean must be set before observers are attached and before it is used to build
        // the first page.
        viewModel.feedVideoBean = newFeedVideo
        observeViewModel()

        binding.titleBar.setTitleBarBuilder(
            TitleBar.Builder()
                .setLeftView(
                    TitleBarTemplateImage(
                        bindActivity,
                        com.ixvatia.feed.R.drawable.icon_back_feed_short_video
                    ) { _ ->
                        bindActivity.onBackPressed()
                    }
                )
        )
        // Adds the status bar height to the existing top padding. For example, 10 px plus a 24 px
        // status bar gives 34 px, which keeps the title bar below the status bar.
        binding.titleBar.setPadding(
            binding.titleBar.paddingLeft,
            binding.titleBar.paddingTop + ImmersionBar.getStatusBarHeight(this),
            binding.titleBar.paddingRight,
            binding.titleBar.paddingBottom
        )
        binding.titleBar.setBackgroundColor(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))

        // 接入视频视图
        binding.shortVideoView.apply {
            this.setActivityLifecycle(lifecycle)
            setListener(vodListener)
            setVodStrategy(TUIPlayerVodStrategy.Builder()
                .setIsRetainPreVod(false)
                .setSuperResolutionMode(1)
                .setRenderMode(1)
                .build())
        }

        // The first page is only the passed-in video. Further pages come from appendModels when
        // needLoadMoreVideo is true.
        viewModel.feedVideoBean.setNoShowCoverImage(true)
        viewModel.feedVideoBean.setAutoContinuePlay(true)
        binding.shortVideoView.setModels(mutableListOf(viewModel.feedVideoBean.buildFeedShortVideo()))

        binding.shortVideoView.isKeepScreenOn = true

        setupRefresh(binding.refreshLayout)
    }

    private val vodListener = object : TUIShortVideoListener {
        override fun onCreateVodLayer(layerManager: TUIVodLayerManager?, index: Int) {
            layerManager?.addLayer(
                FeedVideoActionLayer(bindActivity).apply {
                    setItemListener(this@FeedShortVideoFragment)
                    // The layer receives the analytics value at the time the page is created.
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

        override fun onPageChanged(index: Int, source: TUIPlaySource?) {
            // Loads more once the user reaches one of the last two pages. With 10 pages, pages 8
            // and 9 trigger it. Repeated triggers are dropped by the isLoading guard in
            // loadMoreData.
            if (needLoadMoreVideo && index >= binding.shortVideoView.currentDataCount - 2) {
                loadMoreData(RefreshMode.autoLoadMore)
            }
        }
    }

    companion object {
        private const val TAG = "FeedShortVideoFragment"
        private const val EXTRA_FEED_DETAIL = "key_feed_detail"
        private const val EXTRA_FEED_NEED_LOAD_MORE = "key_need_load_more_video"

        fun newInstance(feedItem: FeedItem, needLoadMoreVideo: Boolean): FeedShortVideoFragment {
            return FeedShortVideoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_FEED_DETAIL, feedItem)
                    putBoolean(EXTRA_FEED_NEED_LOAD_MORE, needLoadMoreVideo)
                }
            }
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[FeedVideoViewModel::class.java]
    }


    private var isLoading = false

    var refreshLayout: SmartRefreshLayout? = null
    private fun setupRefresh(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.c(true)
        refreshLayout.c0 {
            loadMoreData()
        }
        refreshLayout.j0(false)
        if (needLoadMoreVideo) {
            refreshLayout.P(true)
        }else{
            refreshLayout.P(false)
        }
    }

    // 加载完成
    private fun finishLoading() {
        // Both branches only log. The refresh state is not changed here.
        refreshLayout?.V()
        if (binding.shortVideoView.currentDataCount <= 0) {
            AppLogger.log(
                "load data finish>>> enable refresh==false",
                TAG
            )
        } else {
            AppLogger.log("load data finish>>> enable refresh==true", TAG)
        }
    }

    private fun loadData() {
        AppLogger.log("loadData>>>", TAG)
        viewModel.loadFeed(
            CardActionRecorder.getPendingActions(),
            refreshMode = RefreshMode.refresh
        )
    }

    private var shouldPause = true
    private var needLoadMoreVideo = true

    private fun loadMoreData(refreshMode: RefreshMode = RefreshMode.loadMore) {
        AppLogger.log("loadMoreData>>>${isLoading}", TAG)
        // Only one feed request runs at a time. isLoading is cleared only in the Success and
        // Failure branches of the feedResult observer, so a result that never arrives keeps
        // further loads blocked.
        if (isLoading) {
            return
        }
        isLoading = true
        viewModel.loadFeed(
            CardActionRecorder.getPendingActions(),
            refreshMode = refreshMode
        )
    }

    private fun appendData(feedResp: FeedResp, refreshMode: RefreshMode?) {
        val feedShortVideoList = feedResp.buildFeedShortVideoList()
        AppLogger.log(
            "add data result size:${feedShortVideoList.size}",
            TAG
        )
        // The end-of-list toast shows only for a user load-more that returned nothing. An empty
        // autoLoadMore stays silent. takeUnless drops a blank string or the literal text "null".
        if (refreshMode == RefreshMode.loadMore && feedShortVideoList.isEmpty()) {
            getString(com.ixvatia.common.R.string.load_more_to_the_end)
                .takeUnless { it.isNullOrBlank() || it.lowercase() == "null" }
                ?.let { ToastHelper.show(it) }
        }
        binding.shortVideoView.appendModels(feedShortVideoList)
        finishLoading()
    }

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
        viewModel.likeResult.observe(this) {
            when (it) {
                is RequestState.Loading -> {
                    // extra is expected to be Pair(LikeActionType, cardId). Any other shape ends
                    // handling with no change.
                    val pair = it.extra as? Pair<*, *> ?: return@observe
                    val action = pair.first as? BaseFeedViewModel.LikeActionType ?: return@observe
                    val cardId = pair.second as? String ?: return@observe
                    val sources = findCardSources(cardId)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        // Counters change when the request starts (Loading), and the Success and
                        // Failure branches leave them as they are. For example, with likeCount 5,
                        // dislikeCount 3, not liked and disliked, a LIKE gives likeCount 6,
                        // dislikeCount 2, liked and not disliked. Like and dislike stay mutually
                        // exclusive.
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
                        refreshItem(index, source)
                        val postLog = "EventBus>>> CardMessageEvent post>>>${bean.cardId}"
                        if (postLog.isNotBlank()) {
                            Timber.d(postLog)
                        }
                        br.c_2.f().q(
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
                    // The open popup shows like and dislike state, so it is refreshed for the same
                    // card.
                    if (sharePopup?.isShow == true) {
                        sharePopup?.updateCardState(cardId)
                    }
                    // The first matching source decides the prompt. It shows only after a LIKE
                    // that left the card liked, and only for a guest account.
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
                is RequestState.Success -> {}
                is RequestState.Failure -> {}
            }
        }
        viewModel.favoriteResult.observe(this) {
            when (it) {
                is RequestState.Loading -> {
                    val cardId = it.extra as? String ?: return@observe
                    var isFavorite = false
                    val sources = findCardSources(cardId)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        bean.favoriteCount = (bean.favoriteCount) + if (bean.isFavorited) {
                            -1
                        } else {
                            1
                        }
                        bean.isFavorited = !bean.isFavorited
                        refreshItem(index, source)
                        // isFavorite ends true once any matching source ends up favorited. That
                        // shows the login prompt for guests, or the success toast otherwise.
                        if (!isFavorite) {
                            isFavorite = bean.isFavorited
                        }
                        br.c_2.f().q(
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
                    if (isFavorite) {
                        if (checkLogin()) {
                            showLoginPrompt(
                                sources.firstOrNull { true }?.first?.bean ?: FeedVideoBean(),
                                getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips)
                            )
                        } else {
                            ctx.showToast(
                                com.ixvatia.common.R.string.feed_favorite_suc
                            )
                        }
                    }
                }
                is RequestState.Success -> {}
                is RequestState.Failure -> {}
            }
        }
        viewModel.shareResult.observe(this) {
            when (it) {
                is RequestState.Loading -> {
                    showLoading()
                }
                is RequestState.Success -> {
                    hideLoading()
                    // extra carries the card id. The share count rises here on any Success result,
                    // before isSuccess is checked below.
                    val pair = it.extra as? String ?: return@observe
                    val sources = findCardSources(pair)
                    sources.forEach { (source, index) ->
                        val bean = source.bean
                        bean.shareCount += 1
                        refreshItem(index, source)
                        br.c_2.f().q(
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
                    // Dispatch happens only for a successful response with a String channel, and
                    // only while the popup is still showing. A popup closed in the meantime gets
                    // nothing.
                    if (it.isSuccess() && it.param is String) {
                        if (sharePopup?.isShow == true) {
                            if ((it.param as String).isFriendChannel()) {
                                sharePopup?.shareToFriend(it.response.data)
                            } else if ((it.param as String).isMomentsChannel()) {
                                sharePopup?.shareToMoments(it.response.data)
                            } else if ((it.param as String).isQQChannel()) {
                                sharePopup?.shareToQQ(it.response.data)
                            } else if ((it.param as String).isWeiboChannel()) {
                                sharePopup?.shareToWeibo(it.response.data)
                            }
                        }
                    }
                    sharePopup = null
                }
                is RequestState.Failure -> {
                    hideLoading()
                    it.showError()
                }
            }
        }
        var loadStartTime = 0L
        // The feed result is tied to the view lifecycle, while the like, favorite and share
        // results are tied to the fragment itself.
        viewModel.feedResult.observe(this.viewLifecycleOwner) { result ->
            when (result) {
                is RequestState.Loading -> {
                    loadStartTime = System.currentTimeMillis()
                }

                is RequestState.Success -> {
                    val endTime = System.currentTimeMillis()
                    isLoading = false
                    if (result.isSuccessWithData()) {
                        // Results are appended when the request was a load-more or auto-load-more,
                        // or when the refresh layout reports the rg.b_2.Loading state; any other
                        // successful result replaces the whole list through refreshData.
                        if (result.param == RefreshMode.loadMore || result.param == RefreshMode.autoLoadMore || refreshLayout?.state == rg.b_2.Loading) {
                            appendData(result.response.data, result.param as? RefreshMode)
                        } else {
                            refreshData(result.response.data)
                        }
                    } else {
                        finishLoading()
                        AppLogger.log(
                            "net fail code:${result.response.code},msg:${result.response.msg}",
                            TAG
                        )
                    }
                }

                is RequestState.Failure -> {
                    AppLogger.log("net error >>>${result.errorMessage}", TAG)
                    // Errors from autoLoadMore, which onPageChanged starts without user input, are
                    // logged but not shown.
                    if (result.param != RefreshMode.autoLoadMore) {
                        result.showError()
                    }
                    val endTime = System.currentTimeMillis()
                    isLoading = false
                    finishLoading()
                }
            }
        }
    }

    /**
     * Returns true for a guest account. Callers show the login prompt when it is true.
     */
    private fun checkLogin(): Boolean {
        return AccountManager.isGuest()
    }

    override fun getBotItem(): BotItem {
        return super<FeedItemActionListener>.getBotItem()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Analytics comes from the host only if it is a FeedDetailView. Otherwise it stays null
        // and every tracking call is skipped.
        analytics = (context as? FeedDetailView)?.pageAnalytics
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed, after super.onDestroy.
        binding.shortVideoView.release()
        Glide.e(requireActivity()).c()
    }

    override fun onPause() {
        super.onPause()
        // When shouldPause is false, this one pause is skipped and the flag is reset, so the next
        // pause goes through.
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

    override fun isOffline(): Boolean {
        return super<FeedItemActionListener>.isOffline()
    }

    override fun isCacheEnabled(): Boolean {
        return true
    }

    override fun onWebAction(
        bean: FeedBaseBean,
        position: Int,
        web: WebView?,
        url: String?
    ) {
        super<FeedItemActionListener>.onWebAction(bean, position, web, url)
    }

    override fun onLike(
        feedBaseBean: FeedBaseBean,
        position: Int,
        clickLike: Boolean
    ) {
        CardActionRecorder.record(feedBaseBean.cardId, CardRealAction.like)
        // The action is chosen from the state before the toggle, so a liked card sends
        // cancel_like.
        val action = if (feedBaseBean.isLiked) CardRealAction.cancel_like else CardRealAction.like
        viewModel.postLikeAction(feedBaseBean.cardId, action.name, position, BaseFeedViewModel.LikeActionType.LIKE)
        analytics?.trackLike(feedBaseBean)
    }

    override fun onFavorite(
        feedBaseBean: FeedBaseBean,
        position: Int
    ) {
        CardActionRecorder.record(feedBaseBean.cardId, CardRealAction.favorite)
        val action =
            if (feedBaseBean.isFavorited) CardRealAction.cancel_favorite else CardRealAction.favorite
        viewModel.postFavoriteAction(feedBaseBean.cardId, action.name, position)
        analytics?.trackFavorite(feedBaseBean)
    }

    override fun onShare(
        feedBaseBean: FeedBaseBean,
        position: Int,
        channel: String?,
        targetView: View?
    ) {
        CardActionRecorder.record(feedBaseBean.cardId, CardRealAction.share)
        sharePopup =
            FeedGraphicSharePopupView(
                bindActivity,
                feedBaseBean,
                null,
                analytics?.shareTrackInfo,
                object : FeedGraphicSharePopupView.ShareCallback {
                    override fun onRequestShareData(
                        cardId: String,
                        popView: FeedGraphicSharePopupView,
                        shareChannel: String
                    ): CardShareData? {
                        // The popup that asks for data is stored again here because sharePopup is
                        // set to null after every share result. Otherwise the channel dispatch in
                        // the shareResult observer would find no popup.
                        sharePopup = popView
                        viewModel.shareCard(cardId, channel = shareChannel)
                        // Returns null because the share data arrives later through shareResult
                        // and is handed to the popup there.
                        return null
                    }

                    override suspend fun createShareBitmap(): Bitmap? {
                        return null
                    }

                    override fun onDislikeClick() {
                        dislikeCard(feedBaseBean)
                    }

                    override fun onPreviewClick(): Boolean {
                        ImagePreviewHelper.preview(bindActivity, channel)
                        return true
                    }

                    override fun onReportClick() {
                        showReportDialog(feedBaseBean)
                    }
                },
                false
            )
        // Shows the popup built above. sharePopup must be assigned before this call.
        wf.a_2.b_2(ctx)
            .i0(true)
            .a0(true)
            .r(sharePopup)
            .Q()
    }

    override fun onTopicClick(topic: Topic) {
        super<FeedItemActionListener>.onTopicClick(topic)
    }

    override fun onItemSelected(item: FeedItem) {

    }

    override fun onImageClick(
        srcView: ImageView,
        currentPosition: Int,
        urls: List<String>,
        data: FeedMultiImage
    ) {

    }

    override fun openChat(
        feedBaseBean: FeedBaseBean,
        action: CardRealAction
    ) {
        CardActionRecorder.record(feedBaseBean.cardId, action)
        // Falls back to the default bot when the card cannot build one.
        val botItem = feedBaseBean.buildBotItem() ?: ChatRouter.defaultBotItem()
        ChatNavigator.openChat(
            bindActivity,
            ChatPageArguments(
                botItem = botItem,
                page = Page.feedVideo,
                cardId = feedBaseBean.cardId,
                feedType = feedBaseBean.type,
                hideGotoFeed = true
            )
        )
    }

    private fun dislikeCard(bean: FeedBaseBean) {
        CardActionRecorder.record(bean.cardId, CardRealAction.dislike)
        val action = if (bean.isDisliked) CardRealAction.cancel_dislike else CardRealAction.dislike
        // Dislikes come from the share popup, so no list position is passed.
        viewModel.postLikeAction(bean.cardId, action.name, null, BaseFeedViewModel.LikeActionType.DISLIKE)
        analytics?.trackDislike(bean)
    }

    private fun showReportDialog(bean: FeedBaseBean) {
        analytics?.trackReportClick(bean)
        FeedbackBottomDialog.show(
            ctx,
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.CardReport
        ) { tags, feedDes ->
            submitReport(bean, tags, feedDes)
        }
    }

    private fun submitReport(
        bean: FeedBaseBean,
        tags: List<String>,
        feedDes: String
    ) {
        viewModel.reportCard(
            bean.cardId,
            tags,
            feedDes
        ) { isSuccess ->
            analytics?.trackReportResult(bean, isSuccess)
        }
        // The success toast shows as soon as the report is sent. The result is only passed to
        // analytics.
        ctx.showToast(
            com.ixvatia.common.R.string.bot_chat_report_suc
        )
    }

    /**
     * 显示登录提示
     */
    private fun showLoginPrompt(bean: FeedBaseBean, content: String) {
        analytics?.trackLoginTipsShow(bean)
        ActionTipUtils.show(
            binding.root,
            content,
            getString(
                com.ixvatia.common.R.string.common_go_login_arrow
            )
        ) { view ->
            onLoginClick(bean, view)
        }
    }

    /**
     * 登录按钮点击事件
     */
    private fun onLoginClick(bean: FeedBaseBean, view: View) {
        analytics?.trackLoginTipsClick(bean)
        goToLogin()
    }

    /**
     * 跳转到登录页
     */
    private fun goToLogin() {
        AccountManager.loginService?.startLogin(
            activity = bindActivity,
            autoFinish = false,
            from = Page.feed,
        )
    }

    /**
     * 刷新item
     */
    fun refreshItem(index: Int, data: FeedShortVideoPlaySource) {
        try {
            data.setExtInfoAndNotify(data.bean)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(e, TAG)
        }
    }

    fun getCurrentVideoBean(): FeedVideoBean? {
        val model = binding.shortVideoView.currentModel
        val currentModel = model as? FeedShortVideoPlaySource
        // Pushes the bean back into the source's ext info before returning it, so reading the
        // current bean also refreshes its page.
        currentModel?.setExtInfoAndNotify(currentModel.bean)
        return currentModel?.bean
    }

    /**
     * Returns every page holding this card id, with its page index, because the same card may
     * appear more than once. The result is empty if none match. Errors are logged and whatever was
     * found so far is returned.
     */
    fun findCardSources(cardId: String): List<Pair<FeedShortVideoPlaySource, Int>> {
        val result = mutableListOf<Pair<FeedShortVideoPlaySource, Int>>()
        try {
            val currentCount = binding.shortVideoView.dataManager.currentDataCount
            if (currentCount >= 0) {
                for (index in 0..currentCount) {
                    // Each index is read inside its own try, so one failing page does not stop the
                    // scan of the rest.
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
                        AppLogger.error(e, TAG)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(e, TAG)
        }
        return result
    }
}
