/*
 * Shows a vertical short-video player that starts from one feed item and can page in more videos,
 * and handles like, dislike, favorite, share, report and ask-question actions on the cards it
 * shows. lazyInit reads the item from the arguments, seeds the view model, registers observers,
 * configures the player and shows that single video; onPageChanged and the refresh layout then
 * call loadMoreData, whose results arrive through getResult and are either appended or replace the
 * list. User actions go to the view model; each matching play source is updated, rebound through
 * updatePlayData, and a CardMessageEvent is posted. isLoadingMore is shared by loadMoreData and
 * the feed-result observer so that at most one page request is pending at a time.
 */
package com.ixvatia.wanyu.ui.feed.shortvideo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.a0_2
import com.gyf.immersionbar.n_2
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.common.utils.ActionSnackbar
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.data.card.FeedVideoBean
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.databinding.FragmentFeedShortVideoBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackBottomDialog
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackScene
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import com.ixvatia.wanyu.ui.feed.FeedNavigator
import com.ixvatia.wanyu.ui.feed.FeedShareHelper
import com.ixvatia.wanyu.ui.feed.detail.AnalyticsPageHost
import com.ixvatia.wanyu.ui.feed.home.FeedItemListener
import com.ixvatia.wanyu.ui.feed.shortvideo.data.FeedShortVideoPlaySource
import com.ixvatia.wanyu.ui.feed.shortvideo.data.buildFeedShortVideo
import com.ixvatia.wanyu.ui.feed.shortvideo.data.buildFeedShortVideoList
import com.ixvatia.wanyu.utils.action.CardActionManager
import com.ixvatia.wanyu.utils.action.data.CardRealAction

import hk.ShortVideoControlLayer
import hk.ShortVideoInfoLayer

import qj.ShortVideoOverlayLayer
import qj.ShortVideoExtraLayer

import ak.Resource
import ei.LogUtils
import ni.Logger
import oi.AccountServiceHolder
import di.ToastUtils
import gj.ShareChannelChecker

import java.util.Locale

import timber.log.Timber

/**
 * Implements FeedItemListener for the card actions; ShortVideoControlLayer also receives this
 * fragment through setFragment when a vod layer is created.
 */
class FeedShortVideoFragment : CommBindFragment<FragmentFeedShortVideoBinding>(),
    FeedItemListener {
    companion object {

        /**
         * Stores the item as a Serializable under key_feed_detail, along with the paging flag;
         * lazyInit reads the same keys and backs out when the item has no video.
         */
        fun newInstance(feedItem: FeedItem, needLoadMoreVideo: Boolean): FeedShortVideoFragment {
            val fragment = FeedShortVideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_feed_detail", feedItem)
            bundle.putBoolean("key_need_load_more_video", needLoadMoreVideo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set to true by loadMoreData and cleared only in the Data or Error branch of the getResult
     * observer; until one of those arrives, every further loadMoreData call is ignored.
     */
    private var isLoadingMore = false
    /**
     * Assigned in setupRefresh, so it is null before lazyInit has run; onDataLoadFinished and the
     * result observer use safe calls on it.
     */
    private var refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout? = null
    /**
     * Comes from onAttach when the host is an AnalyticsPageHost; otherwise it stays null and every
     * tracking call is skipped through the safe call.
     */
    private var feedListener: com.ixvatia.wanyu.analytics.api.PageAnalytics? = null
    /**
     * Holds the share popup that the next shareResult Data should drive; it is set when the popup
     * opens and again in prepareShareData, and cleared after each Data result.
     */
    private var sharePopup: com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView? = null
    /**
     * Passed to the control layer so it can toggle keep-screen-on; it goes through binding, so it
     * is only valid while the view exists.
     */
    private val screenOnListener = { keepOn: Boolean ->
        binding.shortVideoView.setKeepScreenOn(keepOn)
    }

    /**
     * Created on first access and scoped to this fragment; every call site goes through
     * getVideoViewModel.
     */
    private val viewModel: FeedVideoViewModel by lazy {
        ViewModelProvider(this).get(FeedVideoViewModel::class.java)

    }
    /**
     * When this is false, the next onPause skips pausing and resets it to true, so the skip
     * applies to a single pause only.
     */
    private var pauseEnabled = true // 用于控制onPause时是否允许暂停，默认允许
    /**
     * lazyInit overwrites this from the arguments with a default of false, so the true here only
     * holds before lazyInit.
     */
    private var needLoadMoreVideo = true
    /**
     * Player callbacks, registered on the view in lazyInit before any models are set.
     */
    private val videoListener = object : TUIShortVideoListener() {
        // Every vod layer manager gets the same four layers in this order; the control layer is
        // handed the feedListener reference current at creation time, which onAttach has set by
        // then.
        override fun onCreateVodLayer(vodLayerManager: TUIVodLayerManager?, type: Int) {
            vodLayerManager?.addLayer(
                ShortVideoControlLayer(requireActivity()).apply {
                    setFragment(this@FeedShortVideoFragment)
                    setFeedListener(feedListener)
                    setScreenOnListener(screenOnListener)
                }
            )
            vodLayerManager?.addLayer(ShortVideoInfoLayer())
            vodLayerManager?.addLayer(ShortVideoOverlayLayer())
            vodLayerManager?.addLayer(ShortVideoExtraLayer())
        }

        // Network status, live layers and custom layers get no handling; only vod pages receive
        // layers.
        override fun onNetStatus(
            source: TUIPlaySource?,
            bundle: Bundle?
        ) {
        }

        override fun onCreateLiveLayer(liveLayerManager: TUILiveLayerManager?, type: Int) {
        }

        // Example: with 10 loaded videos, reaching position 8 triggers an autoLoadMore, and the
        // isLoadingMore guard drops the repeat from position 9 while that page is pending.
        override fun onPageChanged(position: Int, source: TUIPlaySource?) {
            // position：切换到第几页
            // 构建数据接口中分页数据加载逻辑
            if(needLoadMoreVideo && position >= binding.shortVideoView.currentDataCount - 2) {
                loadMoreData(RefreshMode.autoLoadMore)
            }
        }

        override fun onCreateCustomLayer(
            customLayerManager: TUICustomLayerManager?,
            type: Int
        ) {
        }
    }

    /**
     * Tracks the login click, then opens the login page through openFeedPage.
     */
    private fun onLoginClick(feedBean: FeedBaseBean, view: View?) {
        feedListener?.trackLogin(feedBean)
        openFeedPage()
    }

    /**
     * Records the share and opens the share popup; the popup's callback asks the view model for
     * share data, and the shareResult observer later calls the popup's channel-specific share
     * method.
     */
    private fun onShareClick(feedBean: FeedBaseBean, index: Int, link: String?) {
        CardActionManager.recordAction(feedBean.cardId, CardRealAction.share)
        val popupView = com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView(
            requireActivity(), feedBean, null, feedListener?.shareAnalytics(),
            object :
                com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView.ShareCallback {
                override fun onReport() {
                    reportFeed(feedBean)
                }

                override fun prepareShareData(
                    cardId: String,
                    popView: com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView,
                    shareChannel: String
                ): CardShareData? {
                    // Stores the popup that asked, so the shareResult observer acts on this
                    // instance.
                    sharePopup = popView
                    // The channel is passed along and comes back as resource.tag in the
                    // shareResult Data, where it selects the share method.
                    getVideoViewModel().sendShare(cardId, shareChannel = shareChannel)
                    return null
                }

                // Passes the link to FeedShareHelper.copyLink and always returns true.
                override fun isImageCached(): Boolean {
                    FeedShareHelper.copyLink(requireActivity(), link)
                    return true
                }

                // No bitmap is produced here; null is returned.
                override suspend fun createShareBitmap(): android.graphics.Bitmap? {
                    return null
                }

                override fun onDislike() {
                    handleDislike(feedBean)
                }
            },
            false,
        )
        // Kept so the shareResult observer can reach this popup even before prepareShareData runs.
        sharePopup = popupView
        zf.a_2.b_2(requireContext()).g0(true).a0(true)
            .r(popupView).Q()
    }

    /**
     * Chooses cancel_dislike when the bean is already disliked and dislike otherwise, and sends it
     * with a null position; the state change arrives in likeResult as ActionType.DISLIKE.
     */
    private fun handleDislike(feedBaseBean: FeedBaseBean) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.dislike)
        val action: CardRealAction =
            if (feedBaseBean.isDisliked) {
                CardRealAction.cancel_dislike
            } else {
                CardRealAction.dislike
            }
        getVideoViewModel().sendAction(
            feedBaseBean.cardId,
            action.name, null, BaseFeedViewModel.ActionType.DISLIKE
        )
        feedListener?.trackDislike(feedBaseBean)
    }

    /**
     * Toggles based on isFavorited and passes the index on; counts and state are updated in the
     * favoriteResult observer, not here.
     */
    private fun onFavoriteClick(feedBaseBean: FeedBaseBean, index: Int) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.favorite)
        val action: CardRealAction =
            if (feedBaseBean.isFavorited) {
                CardRealAction.cancel_favorite
            } else {
                CardRealAction.favorite
            }
        getVideoViewModel().sendFavorite(feedBaseBean.cardId, action.name, index)
        feedListener?.trackFavorite(feedBaseBean)
    }

    /**
     * Back is handled by the activity, which is also the exit path lazyInit uses.
     */
    private fun onBackClick(view: View?) {
        requireActivity().onBackPressed()
    }


    /**
     * Opens chat with the card's bot, the question to send, the card as referrer and its book;
     * from is Page.main and fromInspiration is true.
     */
    private fun onAskQuestionClick(
        feedBaseBean: FeedBaseBean,
        question: String?,
        action: CardRealAction
    ) {
        CardActionManager.recordAction(feedBaseBean.cardId, action)
        FeedNavigator.openChat(
            requireActivity(), ChatPageArguments(
                mBot = BotItem(selectedBotId = feedBaseBean.botId, selectedBotName = feedBaseBean.botName),
                from = Page.main,
                hopeToSendQuestion = question,
                myReferrer = feedBaseBean.cardId,
                myReferrerType = feedBaseBean.type,
                hopeToAddBookId = feedBaseBean.bookId,
                hopeToAddBookName = feedBaseBean.bookName,
                fromInspiration = true,
            )
        )
    }

    /**
     * Order matters: the bean must be set in the view model before observers run and before the
     * first play source is built from it.
     */
    override fun lazyInit() {
        val item =
            arguments?.getSerializable("key_feed_detail") as? FeedItem
        // A missing flag reads as false, so without the argument no further pages are loaded.
        needLoadMoreVideo = arguments?.getBoolean("key_need_load_more_video", false) == true
        val feedVideoBean = item?.video
        // Without a video, the fragment leaves and returns before any observer, listener or player
        // setup.
        if (feedVideoBean == null) {
            Logger.log("lazyInit feedVideoBean == null", "FeedShortVideoFragment")
            requireActivity().onBackPressed()
            return
        }
        // The getFeedVideoBean calls below read back this same bean.
        getVideoViewModel().setFeedVideoBean(feedVideoBean)
        // Observers are registered here rather than in a view-creation callback, so they exist
        // only once lazyInit has run.
        observeViewModel()
        binding.titleBar.apply {
            setTitleBarBuilder(
                TitleBar.Builder()
                    .left(
                        TitleBarTemplateImage(
                            requireActivity(),
                            R.drawable.icon_back_feed_short_video
                        ) {
                            onBackClick(it)
                        })
            )
            setPadding(
                paddingLeft, paddingTop + n_2.N0(this@FeedShortVideoFragment),
                paddingRight, paddingBottom
            )
            setBackgroundColor(a0_2.a(com.ixvatia.common.R.color.transparent))
        }
        // 设置销毁跟随的生命周期
        binding.shortVideoView.setActivityLifecycle(lifecycle)
        // The listener is set before setModels, so layers are requested for the first model too.
        binding.shortVideoView.setListener(videoListener)

        // 设置点播视频播放策略
        binding.shortVideoView.setVodStrategy(
            TUIPlayerVodStrategy.Builder()
                .setIsRetainPreVod(false) // 上一个视频暂停时不保留状态
                .setSuperResolutionMode(1)
                .setRenderMode(1)
                .build()
        )
        // Both flags are set on the bean before buildFeedShortVideo reads it below.
        getVideoViewModel().getFeedVideoBean().noShowCoverImage = true
        getVideoViewModel().getFeedVideoBean().autoContinuePlay = true
        // The list starts with exactly this one video; later pages come in through appendModels or
        // replace it through setModels.
        binding.shortVideoView.setModels(mutableListOf(buildFeedShortVideo(getVideoViewModel().getFeedVideoBean())))
        binding.shortVideoView.setKeepScreenOn(true)
        // Runs after needLoadMoreVideo has been read, since setupRefresh branches on it.
        setupRefresh(binding.refreshLayout)
    }

    override fun isLazyEnabled(): Boolean {
        return true
    }

    /**
     * Keeps the layout for onDataLoadFinished and for the state check in the result observer, and
     * routes its events to onRefreshEvent.
     */
    private fun setupRefresh(refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.a(true)
        refreshLayout.E { refreshEvent -> onRefreshEvent(refreshEvent) }
        refreshLayout.h0(false)
        // The O call receives true only when paging was requested through the arguments.
        if(needLoadMoreVideo) {
            refreshLayout.O(true)
        }else {
            refreshLayout.O(false)
        }
    }

    /**
     * 分页刷新数据
     */
    fun loadMoreData(refreshMode: RefreshMode = RefreshMode.loadMore) {
        Logger.log("loadMoreData>>>$isLoadingMore","FeedShortVideoFragment")
        // A second call while a page is pending returns here without a request.
        if(isLoadingMore) return
        isLoadingMore = true
        // The mode goes with the request; the result observer reads a RefreshMode back from
        // value.tag to choose between appending and replacing.
        getVideoViewModel().loadFeed(CardActionManager.currentStreamId(), refreshMode = refreshMode)
    }

    /**
     * Every refresh-layout event becomes a loadMore page request; the event itself is not
     * inspected.
     */
    private fun onRefreshEvent(it: sg.f_2) {
        loadMoreData()
    }

    /**
     * Requests with RefreshMode.refresh, so the result replaces the list through showFeedList; it
     * does not touch isLoadingMore.
     */
    private fun loadData() {
        Logger.log("loadData>>>","FeedShortVideoFragment")
        getVideoViewModel().loadFeed(CardActionManager.currentStreamId(), refreshMode = RefreshMode.refresh)
    }

    /**
     * Both branches only log; the layout call runs first whether the load succeeded or not.
     */
    private fun onDataLoadFinished() {
        refreshLayout?.V()
        if (binding.shortVideoView.currentDataCount<=0) {
            Logger.log("load data finish>>> enable refresh==false","FeedShortVideoFragment")
        } else {
            Logger.log("load data finish>>> enable refresh==true","FeedShortVideoFragment")
        }
    }


    /**
     * Like and favorite apply their changes on Loading, before any server answer, and share
     * applies on Data; these three observe with the fragment as owner, while the feed result uses
     * viewLifecycleOwner.
     */
    private fun observeViewModel() {
        getVideoViewModel().likeResult().observe(this) { result ->
            when (result) {
                is Resource.Loading -> {
                    // The Loading payload is expected to be Pair(ActionType, cardId); any other
                    // shape is ignored.
                    val pair = result.data as? Pair<*, *> ?: return@observe
                    val actionType = pair.first as? BaseFeedViewModel.ActionType ?: return@observe
                    val cardId = pair.second as? String ?: return@observe

                    // The same card can sit at several pages, so every match is updated.
                    val sources = getPlaySourcesByCardId(cardId)
                    sources.forEach { (source, position) ->
                        val feedVideoBean = source.bean
                        // Example: liked with 5 likes becomes 4 likes and not liked; not liked but
                        // disliked with 5 likes and 2 dislikes becomes 6 likes, 1 dislike, liked
                        // and not disliked.
                        if (actionType == BaseFeedViewModel.ActionType.LIKE) {
                            // 处理点赞操作
                            feedVideoBean.likeCount += if (feedVideoBean.isLiked) -1 else 1
                            feedVideoBean.dislikeCount += if (feedVideoBean.isDisliked) -1 else 0
                            feedVideoBean.isLiked = !feedVideoBean.isLiked
                            feedVideoBean.isDisliked = false
                        } else {
                            // 处理点踩操作
                            feedVideoBean.likeCount += if (feedVideoBean.isLiked) -1 else 0
                            // Example: liked with 5 likes and 0 dislikes becomes 4 likes, 1
                            // dislike, disliked and not liked; a second dislike brings the
                            // dislikes back to 0.
                            feedVideoBean.dislikeCount += if (feedVideoBean.isDisliked) -1 else 1
                            feedVideoBean.isLiked = false
                            feedVideoBean.isDisliked = !feedVideoBean.isDisliked
                        }
                        // Rebinds the source so its layers show the new counts.
                        updatePlayData(position, source)
                        val logMessage = "EventBus>>> CardMessageEvent post>>>${feedVideoBean.cardId}"
                        if (logMessage.isNotBlank()) Timber.a(logMessage)
                        // One event per matching position, so a card that appears twice posts
                        // twice.
                        to.c_2.f().q(
                            CardMessageEvent(
                                feedVideoBean.cardId,
                                feedVideoBean.isLiked,
                                feedVideoBean.isDisliked,
                                feedVideoBean.isFavorited,
                                feedVideoBean.likeCount,
                                dislikeCount = feedVideoBean.dislikeCount,
                                feedVideoBean.favoriteCount,
                                feedVideoBean.shareCount
                            )
                        )
                    }

                    sharePopup?.takeIf { it.H() }?.refreshDislikeIcon(cardId)
                    // The first match supplies the state for the tip; with no match the observer
                    // returns without a tip.
                    val feedBean =
                        sources.firstOrNull()?.first?.bean ?: return@observe

                    // The tip appears only when a like ended in the liked state and the user is
                    // logged out; un-liking and disliking show nothing.
                    val showLoginTip = feedBean.isLiked && actionType == BaseFeedViewModel.ActionType.LIKE
                    if(showLoginTip && !isLoggedIn()){
                        showLoginTip(
                            feedBean,
                            getString(com.ixvatia.common.R.string.feed_already_liked_login_tips)
                        )
                    }
                }
                is Resource.Data -> {}
                is Resource.Error -> {}
            }
        }
        getVideoViewModel().favoriteResult().observe(this) { result ->
            when (result) {
                is Resource.Loading -> {
                    // Here the Loading payload is the card id alone.
                    val cardId = result.data
                            as? String ?: return@observe

                    val sources = getPlaySourcesByCardId(cardId)
                    // Becomes true if any matching source ended up favorited.
                    var isFavorited = false
                    sources.forEach { (source, position) ->
                        val feedVideoBean = source.bean
                        // Example: favorited with 3 favorites becomes 2 and not favorited; not
                        // favorited with 3 becomes 4 and favorited.
                        feedVideoBean.favoriteCount += if (feedVideoBean.isFavorited) -1 else 1
                        feedVideoBean.isFavorited = !feedVideoBean.isFavorited
                        updatePlayData(position, source)
                        if(!isFavorited){
                            isFavorited = feedVideoBean.isFavorited
                        }
                        to.c_2.f().q(
                            CardMessageEvent(
                                feedVideoBean.cardId,
                                feedVideoBean.isLiked,
                                feedVideoBean.isDisliked,
                                feedVideoBean.isFavorited,
                                feedVideoBean.likeCount,
                                dislikeCount = feedVideoBean.dislikeCount,
                                feedVideoBean.favoriteCount,
                                feedVideoBean.shareCount
                            )
                        )
                    }

                    // Un-favoriting ends here; favoriting shows the login tip when logged out and
                    // a success toast otherwise.
                    if(!isFavorited)return@observe
                    if (!isLoggedIn()) {
                        showLoginTip(sources.firstOrNull()?.first?.bean?:FeedVideoBean(), getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips))
                        return@observe
                    } else {
                        ToastUtils.show(
                            requireContext(),
                            R.string.card_favorite_suc
                        )
                    }
                }
                is Resource.Data -> {}
                is Resource.Error -> {}
            }
        }

        // Loading shows the loading view; Data hides it, raises the share counts and, on success
        // with a channel, drives the stored popup; Error hides it and dismisses the resource.
        getVideoViewModel().shareResult().apply {
            observe(this@FeedShortVideoFragment) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        showLoadingView()
                    }

                    is Resource.Data -> {
                        hideLoadingView()
                        val cardId = resource.data as? String ?: return@observe

                        val sources = getPlaySourcesByCardId(cardId)
                        sources.forEach { (source, position) ->
                            val feedVideoBean = source.bean

                            // Added once per matching source, whether or not the response is a
                            // success.
                            feedVideoBean.shareCount += 1
                            updatePlayData(position, source)
                            to.c_2.f().q(
                                CardMessageEvent(
                                    feedVideoBean.cardId,
                                    feedVideoBean.isLiked,
                                    feedVideoBean.isDisliked,
                                    feedVideoBean.isFavorited,
                                    feedVideoBean.likeCount,
                                    dislikeCount = feedVideoBean.dislikeCount,
                                    feedVideoBean.favoriteCount,
                                    feedVideoBean.shareCount
                                )
                            )
                        }

                        // The channel is the shareChannel given to sendShare in prepareShareData.
                        val channel =
                            resource.tag as? String
                        if (resource.isSuccess && channel != null) {
                            sharePopup?.takeIf { it.H() }?.apply {
                                // Channels are checked in this order and the first match wins; an
                                // unrecognised channel triggers no share.
                                if (ShareChannelChecker.isWechatChannel(channel)) {
                                    shareToWechat(resource.response.data)
                                } else if (ShareChannelChecker.isMomentsChannel(channel)) {
                                    shareToMoments(resource.response.data)
                                } else if (ShareChannelChecker.isCopyLinkChannel(channel)) {
                                    copyShareLink(resource.response.data)
                                } else if (ShareChannelChecker.isSystemChannel(channel)) {
                                    shareToSystem(resource.response.data)
                                }
                            }
                        }
                        // Cleared after every Data result, failed or not; the next share stores a
                        // popup again.
                        sharePopup = null
                    }

                    is Resource.Error -> {
                        hideLoadingView()
                        // The popup reference is kept on error, so a later Data result can still
                        // reach it.
                        resource.dismiss()
                    }
                }
            }
        }
        // An object observer is used so startTime can persist between emissions; the feed observer
        // is tied to the view lifecycle.
        getVideoViewModel().getResult().observe(viewLifecycleOwner, object :
            Observer<Resource<BaseResponse<FeedResp>>> {
            var startTime = 0L
            override fun onChanged(value: Resource<BaseResponse<FeedResp>>) {
                when (value) {
                    is Resource.Loading -> {
                        startTime = System.currentTimeMillis()
                    }

                    is Resource.Data -> {
                        val currentTime = System.currentTimeMillis()
                        // Cleared before the validity check, so both valid and invalid responses
                        // allow the next page.
                        isLoadingMore = false
                        if (value.isValid) {
                            val refreshMode = value.tag as? RefreshMode
                            // Appends for loadMore or autoLoadMore, or when the layout is in the
                            // compared state; a refresh or a missing tag replaces the whole list.
                            if (refreshMode == RefreshMode.loadMore || refreshMode == RefreshMode.autoLoadMore ||
                                refreshLayout?.state == tg.b_2.Loading
                            ) {
                                addFeedData(value.response.data, refreshMode)
                            } else {
                                showFeedList(value.response.data)
                            }
                        } else {
                            // An invalid response leaves the list unchanged and only finishes the
                            // layout and logs the code and message.
                            onDataLoadFinished()
                            Logger.log("net fail code:${value.response.code},msg:${value.response.msg}","FeedShortVideoFragment")
                        }
                    }

                    is Resource.Error -> {
                        Logger.log("net error >>>${value.message}","FeedShortVideoFragment")
                        // dismiss() is called for every mode except autoLoadMore.
                        if (value.mode != RefreshMode.autoLoadMore) {
                            value.dismiss()
                        }
                        val currentTime = System.currentTimeMillis()
                        // Cleared on error as well, so paging can retry on the next page change or
                        // refresh event.
                        isLoadingMore = false
                        onDataLoadFinished()
                    }
                }
            }
        }
        )
    }

    /**
     * Builds play sources from the response and appends them; only a manual loadMore with no
     * results logs the end-of-list text, while an empty autoLoadMore stays silent.
     */
    fun addFeedData(
        data: FeedResp,
        refreshMode: RefreshMode?
    ) {
        val feeds = buildFeedShortVideoList(data)
        Logger.log("add data result size:${feeds.size}","FeedShortVideoFragment")
        if(refreshMode == RefreshMode.loadMore && feeds.isEmpty()){
            val text = getString(com.ixvatia.common.R.string.load_more_to_the_end)
            // The text is logged only when it is neither blank nor the literal string null.
            if(text.isNotBlank() && text.lowercase(Locale.ROOT) != "null") LogUtils.info(text)
        }

        // Called even with an empty list, so onDataLoadFinished always follows.
        binding.shortVideoView.appendModels(feeds)
        onDataLoadFinished()
    }

    /**
     * Replaces every model, including the initial single video, with the new page.
     */
    private fun showFeedList(data: FeedResp) {
        val feeds = buildFeedShortVideoList(data)
        // 绑定数据
        binding.shortVideoView.setModels(feeds)
        Logger.log("refresh data result size:${feeds.size}","FeedShortVideoFragment")
        onDataLoadFinished()
    }

    /**
     * Opens login from Page.feed without returning home; nothing happens when no account service
     * is available.
     */
    private fun openFeedPage() {
        AccountServiceHolder.service()?.openLogin(
            activity = requireActivity(),
            returnToHome = false,
            from = Page.feed
        )
    }

    /**
     * Tracks the report, then shows the feedback dialog; a submission goes to onReportSubmitted
     * with the chosen reasons and the typed text.
     */
    private fun reportFeed(feedBean: FeedBaseBean) {
        feedListener?.trackReport(feedBean)
        FeedbackBottomDialog.show(
            requireContext(), R.string.bot_chat_report_title,
            FeedbackScene.CardReport
        ) { reportData, inputText ->
            onReportSubmitted(feedBean, reportData, inputText)
        }
    }

    private fun onReportSubmitted(
        feedBean: FeedBaseBean,
        reportData: List<String>,
        inputText: String
    ) {
        // The callback only tracks the outcome; the success toast below is shown right away,
        // before and regardless of that outcome.
        getVideoViewModel().report(feedBean.cardId, reportData, inputText) { success ->
            feedListener?.trackReportSubmit(feedBean, success)
        }
        ToastUtils.show(
            requireContext(),
            R.string.bot_chat_report_suc
        )
    }

    /**
     * Shows a snackbar with the given text and a go-login action that leads to onLoginClick, which
     * tracks and opens login.
     */
    private fun showLoginTip(feedBean: FeedBaseBean, action: String) {
        feedListener?.trackLoginTip(feedBean)
        ActionSnackbar.show(
            binding.root,
            action,
            getString(com.ixvatia.common.R.string.common_go_login_arrow),
            {
                onLoginClick(feedBean, it)
            }
        )
    }

    /**
     * Multi-image and item clicks have no handling in this player.
     */
    override fun onMultiImageClick(
        itemView: ImageView,
        position: Int,
        imageUrls: List<String>,
        data: com.ixvatia.wanyu.data.card.FeedMultiImage
    ) {
    }

    override fun onFeedItemClick(item: FeedItem) {
    }

    /**
     * The interface overload drops the view and uses the private version.
     */
    override fun onShareClick(
        feedBaseBean: FeedBaseBean,
        index: Int,
        link: String?,
        view: View?
    ) {
        onShareClick(feedBaseBean, index, link)
    }

    override fun onAskQuestion(
        feedBaseBean: FeedBaseBean,
        question: String?,
        action: CardRealAction
    ) {
        onAskQuestionClick(feedBaseBean,question, action)
    }

    override fun onInfoFavorite(
        feedBaseBean: FeedBaseBean,
        position: Int
    ) {
        onFavoriteClick(feedBaseBean, position)
    }

    /**
     * The toggle is decided by feedBaseBean.isLiked, not by isLike; the resulting state change
     * arrives in likeResult as ActionType.LIKE.
     */
    override fun onLikeClick(
        feedBaseBean: FeedBaseBean,
        position: Int,
        isLike: Boolean
    ) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.like)
        val action: CardRealAction =
            if (feedBaseBean.isLiked) CardRealAction.cancel_like else CardRealAction.like
        getVideoViewModel().sendAction(
            feedBaseBean.cardId,
            action.name,
            position,
            BaseFeedViewModel.ActionType.LIKE
        )
        feedListener?.trackLike(feedBaseBean)
    }

    /**
     * Rebinds the current model before returning its bean; returns null when the current model is
     * not a FeedShortVideoPlaySource.
     */
    fun getCurrentFeedVideo(): FeedVideoBean? {
        val shortVideoData = binding.shortVideoView.currentModel as? FeedShortVideoPlaySource
        shortVideoData?.setExtInfoAndNotify(shortVideoData.bean)
        return shortVideoData?.bean
    }

    /**
     * Checks page indexes 0 through dataCount and returns (source, index) pairs whose cardId
     * equals feedId, for example two pairs when the card is at pages 0 and 3; a lookup that throws
     * is logged and skipped, and an outer failure yields the matches found so far.
     */
    fun getPlaySourcesByCardId(feedId: String?): List<Pair<FeedShortVideoPlaySource, Int>> {
        val playSources = mutableListOf<Pair<FeedShortVideoPlaySource, Int>>()
        try {
            val dataCount = binding.shortVideoView.dataManager.currentDataCount
            if (dataCount >= 0) {
                for (i in 0..dataCount) {
                    try {
                        val source =
                            binding.shortVideoView.dataManager.getDataByPageIndex(i)
                        if (source is FeedShortVideoPlaySource && source.bean.cardId == feedId) {
                            playSources.add(Pair(source, i))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.logError(e, "FeedShortVideoFragment")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError(e, "FeedShortVideoFragment")
        }
        return playSources
    }

    fun getVideoViewModel():FeedVideoViewModel {
        return viewModel
    }
    /**
     * Reads the analytics from the host activity before lazyInit, so the layers created later
     * receive it.
     */
    override fun onAttach(context: Context){
        super.onAttach(context)
        feedListener = (context as? AnalyticsPageHost)?.pageAnalytics()
    }

    /**
     * Releases the player after super.onDestroy; it still goes through binding and requireActivity
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.shortVideoView.release()
        com.bumptech.glide.b_2.e(requireActivity()).c()
    }

    /**
     * Pauses the player unless pauseEnabled was cleared, in which case this single pause is
     * skipped and the flag is restored.
     */
    override fun onPause() {
        super.onPause()
        if(pauseEnabled){
            binding.shortVideoView.pause()
        }else{
            pauseEnabled = true
        }
    }

    /**
     * Resumes on every resume, even after a skipped pause.
     */
    override fun onResume() {
        super.onResume()
        binding.shortVideoView.resume()
    }

    /**
     * Only data is rebound; index is not used, and any exception is logged and swallowed so the
     * callers' loops continue.
     */
    fun updatePlayData(index: Int, data: FeedShortVideoPlaySource) {
        try {
            data.setExtInfoAndNotify(data.bean)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError(e, "FeedShortVideoFragment")
        }
    }

    /**
     * Reports logged-out when no account service is available.
     */
    private fun isLoggedIn(): Boolean {
        val accountService = AccountServiceHolder.service() ?: return false
        return accountService.isLoggedIn()
    }
}
