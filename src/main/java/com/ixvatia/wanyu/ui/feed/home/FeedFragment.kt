/*
 * Hosts the home feed list and keeps its cards, counters and tracking in step with server results
 * and with other screens. On view setup it wires the scroll header, the adapter and exposure
 * tracking, shows cached cards, observes the view model and starts a refresh. Feed pages arrive
 * through the view model's result stream and are passed on to the refresh base class, while like,
 * favorite and share streams change card beans in place before notifying the affected rows. Page
 * visibility comes from both onResume/onPause and onHiddenChanged, which drive video playback,
 * exposure tracking, analytics and a timed background refresh. EventBus card events overwrite
 * counters so changes made on other screens show up here.
 */
package com.ixvatia.wanyu.ui.feed.home

import account.AccountServiceHolder
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcheck.StartupChecker
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.m2_2
import com.chad.library.adapter4.BaseQuickAdapter
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.chat.ChatNavigator
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.isVisible
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.ActionSnackbar
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.AnalyticsTracker
import com.ixvatia.wanyu.analytics.api.ExposureModel
import com.ixvatia.wanyu.analytics.api.ImagePreviewTracker
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedMultiImage
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.FeedVideoBean
import com.ixvatia.wanyu.data.card.ImageText
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.data.router.FromWay
import com.ixvatia.wanyu.databinding.FragmentFeedBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.event.CardShowFeedIdEvent
import com.ixvatia.wanyu.event.createEmptyCardMessageEvent
import com.ixvatia.wanyu.ui.RefreshFragment
import com.ixvatia.wanyu.ui.chat.rv.view.FeedScene
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackBottomDialog
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import com.ixvatia.wanyu.ui.feed.FeedChatLauncher
import com.ixvatia.wanyu.ui.feed.FeedNavigator
import com.ixvatia.wanyu.ui.feed.detail.FeedDetailActivity
import com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView
import com.ixvatia.wanyu.ui.feed.shortvideo.FeedShortVideoActivity
import com.ixvatia.wanyu.ui.feed.text.FeedTextInternalActivity
import com.ixvatia.wanyu.utils.action.CardActionManager
import com.ixvatia.wanyu.utils.action.data.CardRealAction
import eventbus.EventBusProvider
import eventbus.Subscribe
import ext.dp2Px
import ext.showToast
import liveevent.EventChannels
import logger.Logger
import navigation.LoginRouter
import org.greenrobot.eventbus.ThreadMode
import popup.PopupFactory
import share.ShareChannelChecker
import state.Resource
import timber.log.Timber
import toast.ToastHelper
import java.util.Locale
import com.ixvatia.common.R as CommonR

// Feed 页签内卡片列表：分页加载、列表曝光、点赞/收藏/分享状态刷新、短视频页回传播放进度。
class FeedFragment : RefreshFragment<FragmentFeedBinding, FeedResp>(),
    FeedItemListener, FeedQuestionListener {

    /**
     * Created lazily on first access, so it exists only once the fragment is attached and a
     * factory call is actually needed.
     */
    private val viewModel: FeedViewModel by lazy {
        ViewModelProvider(this, FeedViewModelFactory())[FeedViewModel::class.java]
    }

    /**
     * Stays null until setupRecyclerView runs; many methods below use it with !!, so they must not
     * run before view setup.
     */
    private var adapter: FeedAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Card id string and source waiting to be sent with the next refresh; set from arguments or
     * setPendingCard and cleared by onRefresh once it is passed on.
     */
    private var pendingCardArgs: Pair<String, FromWay?>? = null

    /**
     * Timestamp taken when a feed request reports Loading, used to measure request duration when
     * Data or Error arrives.
     */
    private var lastRequestTime: Long = 0

    /**
     * Built in initAnalytics, which must run before setupRecyclerView because the adapter is
     * handed this reference at construction.
     */
    var analytics: ExposureModel? = null

    private var referPage = Page.main
    private var sourcePage = Page.feed
    /**
     * Created at the end of setupRecyclerView; the page pause and resume hooks and each page
     * request call into it.
     */
    private var exposureHelper: RecyclerViewExposureHelper<ExposureModel.ExposureItem>? = null

    /**
     * Both start at construction time, so the first onPageResume measures time away from creation;
     * pauseTime is reset by onPagePause and resumeTime by onPageResume.
     */
    private var pauseTime: Long = System.currentTimeMillis()
    private var resumeTime: Long = System.currentTimeMillis()

    /**
     * Guards against overlapping feed requests: set when a next page or refresh is requested and
     * cleared when the result stream delivers Data or Error.
     */
    private var loadingMore = false
    private var cacheLoaded = false

    /**
     * Popup currently showing share options; set when the popup opens or asks for share data, and
     * cleared after a share result is handled.
     */
    private var sharePopupView: FeedGraphicSharePopupView? = null

    /**
     * Receives the result of the short video screen launched from onVideoClick.
     */
    private val videoDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger.info("registerForActivityResult ${result.resultCode}", "FeedFragment")
            Timber.a("FeedShortVideo FeedVideoInfoLayer registerForActivityResult: ${result.resultCode}>>>")
            try {
                // 短视频页返回时同步播放进度
                if (result.resultCode == 1005) {
                    // A missing or wrongly typed extra ends the callback without touching the
                    // list.
                    val feedVideoBean =
                        result.data?.getSerializableExtra("key_feed_detail") as? FeedVideoBean
                            ?: return@registerForActivityResult
                    val rv = binding.feedRV
                    (rv.layoutManager as? LinearLayoutManager)?.run {
                        // Only rows on screen are searched; rows outside the visible range are not
                        // updated here.
                        val firstVisibleItemPosition =
                            findFirstVisibleItemPosition()
                        val lastVisibleItemPosition =
                            findLastVisibleItemPosition()
                        // Either position is -1 when the layout has no visible rows, so slicing
                        // would fail.
                        if (firstVisibleItemPosition == -1
                            || lastVisibleItemPosition == -1
                            || firstVisibleItemPosition > lastVisibleItemPosition
                        ) {
                            return@registerForActivityResult
                        }
                        // subList's end is exclusive, hence the +1. Example: visible rows 3 to 6
                        // give a slice of four items; a match at slice index 1 is notified at list
                        // position 4.
                        this@FeedFragment.adapter?.B()?.subList(
                            firstVisibleItemPosition,
                            lastVisibleItemPosition + 1
                        )?.forEachIndexed { index, feedItem ->
                            val video = feedItem.video
                            if (video != null && video.cardId == feedVideoBean.cardId) {
                                video.playTime = feedVideoBean.playTime
                                Timber.a("FeedShortVideo FeedVideoInfoLayer notifyItemChanged:$index>>>")
                                // The VideoPlayTime payload asks the adapter for a partial update
                                // of that row instead of a full rebind.
                                this@FeedFragment.adapter?.notifyItemChanged(
                                    index + firstVisibleItemPosition,
                                    FeedAdapter.UpdatePayload.VideoPlayTime
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(e, "FeedFragment")
            }
        }

    /**
     * Treated as false when no account service is available.
     */
    private val isGuest: Boolean
        get() = AccountServiceHolder.get()?.isGuest() == true

    /**
     * Order matters here: initAnalytics must precede setupRecyclerView, and setupRecyclerView must
     * precede loadCachedFeed and observeViewModel, which use the adapter with !!.
     */
    override fun onInitView() {
        val cardIdList = arguments?.getString(ARG_CARD_ID_LIST)
        val fromWay = arguments?.getSerializable(ARG_CARD_ID_FROM) as? FromWay
        // A missing card id keeps any value already stored instead of clearing it.
        if (cardIdList != null) {
            pendingCardArgs = cardIdList to fromWay
        }
        initAnalytics()
        referPage = arguments?.getParcelable(ARG_REFER_PAGE) ?: Page.main

        setupScrollListener()
        setupRecyclerView()
        loadCachedFeed()
        observeViewModel()
        observeActions()

        initAccountCheck()

        // Both observers are bound to the fragment's lifecycle, not the view's.
        EventChannels.get("login_scu_event", Pair::class.java)
            .observe(this) { onLoginSuccess(it) }
        EventChannels.get("privacy_status_event", String::class.java)
            .observe(this) { onPrivacyStatusChanged(it) }
        // Triggers the first refresh right away, so the cached cards are shown only until the
        // network result replaces them.
        scrollToTopAndRefresh()
    }

    fun initAccountCheck() {
        StartupChecker.check(hostActivity)
    }

    fun initAnalytics() {
        analytics = ExposureModel(sourcePage, referPage)
    }

    fun loadCachedFeed() {
        // Cached cards are shown only when the cache returns a non-empty list; null or empty
        // leaves the list as it is.
        val cached = FeedCache.getCachedCards()
        if (cached?.isNotEmpty() == true) {
            adapter!!.i(cached)
            cacheLoaded = true
        }
    }

    /**
     * Besides observing results, this binds the refresh layout to the base class before any result
     * can arrive.
     */
    fun observeViewModel() {
        bindRefreshLayout(binding.refreshLayout)
        binding.refreshLayout.h0(true)
        // Observed with the view lifecycle, so results stop reaching a destroyed view.
        viewModel.result.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    lastRequestTime = System.currentTimeMillis()
                }

                is Resource.Data -> {
                    // Elapsed milliseconds since the matching Loading, for example Loading at 1000
                    // and Data at 1350 gives 350.
                    val requestTime = System.currentTimeMillis() - lastRequestTime
                    var cardIds: String = ""
                    var requestId: String? = ""
                    // When the response has no data, cardIds and requestId keep their initial
                    // values and the request is still reported as successful.
                    if (resource.hasData()) {
                        val resp = resource.response().data
                        resp.apply {
                            if (cards != null) {
                                // Every page that carries cards overwrites the cache, so the next
                                // launch shows the most recent page received.
                                FeedCache.saveFeedCards(resp.cards!!)
                                // Card ids are comma joined, for example cards a, b and c give
                                // "a,b,c".
                                cardIds = resource.response().data.cards!!.map { it.cardId }.joinToString(",")
                            }
                        }
                        requestId = resource.response().data.requestId
                    }

                    analytics?.onFeedRequest(requestId, cardIds, requestTime, true)
                    loadingMore = false
                }

                is Resource.Error -> {
                    // Errors from automatic preloading stay silent; refresh and manual load more
                    // may show the network toast.
                    if (resource.refreshMode() != RefreshMode.autoLoadMore) {
                        showNetworkError()
                    }
                    val requestTime = System.currentTimeMillis() - lastRequestTime
                    analytics?.onFeedRequest(null, null, requestTime, false)
                    loadingMore = false
                }
            }
            // Every resource, including Loading, is passed on to the base class after the local
            // handling above.
            dispatchResource(resource, true)
        }
    }

    fun observeActions() {
        // 点赞/点踩请求发出时先更新本地卡片状态
        viewModel.likeResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    // The payload must be a pair of action type and card id; anything else ends
                    // handling.
                    val pair = it.payload() as? Pair<*, *> ?: return@observe
                    val actionType = pair.first as? BaseFeedViewModel.ActionType ?: return@observe
                    val cardId = pair.second as? String ?: return@observe
                    // Each entry pairs a list item with its position, so the same card may appear
                    // in several rows and each one is updated.
                    val list = adapter?.findFeedDataList(cardId) ?: return@observe

                    list.forEach { first ->
                        val bean = first.first.feedBaseBean ?: return@forEach
                        val position = first.second as Int
                        if (actionType == BaseFeedViewModel.ActionType.LIKE) {
                            // Example: a liked card with 10 likes clicked LIKE drops to 9 and is
                            // no longer liked; an unliked, disliked card with 3 dislikes clicked
                            // LIKE gains one like and drops to 2 dislikes. Liking and disliking
                            // are kept mutually exclusive.
                            bean.likeCount += if (bean.isLiked) -1 else 1
                            bean.dislikeCount += if (bean.isDisliked) -1 else 0
                            bean.isLiked = !bean.isLiked
                            bean.isDisliked = false
                        } else {
                            bean.likeCount += if (bean.isLiked) -1 else 0
                            bean.dislikeCount += if (bean.isDisliked) -1 else 1
                            bean.isLiked = false
                            bean.isDisliked = !bean.isDisliked
                        }

                        adapter?.notifyItemChanged(position, FeedAdapter.UpdatePayload.Like)
                    }

                    // Posted after the local update so other subscribers are told that card state
                    // changed.
                    EventBusProvider.get().post(createEmptyCardMessageEvent())

                    // The open share popup, if its H() check holds, also refreshes its like state
                    // for this card.
                    if (sharePopupView != null && sharePopupView!!.H()) {
                        sharePopupView!!.refreshLikeState(cardId)
                    }

                    // The login hint is shown only for guests and only when the first matching
                    // card ended up liked by a LIKE action, not after unliking.
                    val firstBean = list.firstOrNull()?.first?.feedBaseBean
                    if (firstBean != null && firstBean.isLiked && actionType == BaseFeedViewModel.ActionType.LIKE) {
                        if (isGuest) {
                            val loginTxt = getString(CommonR.string.feed_already_liked_login_tips)
                            showLoginPrompt(firstBean, loginTxt)
                        }
                    }
                }

                is Resource.Data -> {
                }

                is Resource.Error -> {
                }
            }
        }
        // 收藏请求发出时先更新本地卡片状态
        viewModel.favoriteResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    val cardId = it.payload() as? String ?: return@observe
                    // Cards not found in the list are ignored; nothing is updated and no toast
                    // appears.
                    val list = adapter?.findFeedDataList(cardId) ?: return@observe
                    var isFavoriteNew = false
                    list.forEach { first ->
                        val bean = first.first.feedBaseBean ?: return@forEach
                        val position = first.second as Int
                        bean.favoriteCount += if (bean.isFavorited) -1 else 1
                        bean.isFavorited = !bean.isFavorited
                        adapter?.notifyItemChanged(position, FeedAdapter.UpdatePayload.Favorite)
                        // Becomes true if any updated entry ends up favorited, which selects the
                        // login hint or success toast below.
                        if (!isFavoriteNew) {
                            isFavoriteNew = bean.isFavorited
                        }
                    }
                    if (isFavoriteNew) {
                        if (isGuest) {
                            // Falls back to an empty ImageText when no matching entry has a bean,
                            // since the prompt needs a card for tracking.
                            showLoginPrompt(
                                list.firstOrNull()?.first?.feedBaseBean
                                    ?: ImageText(),
                                getString(CommonR.string.feed_already_favorite_login_tips)
                            )
                        } else {
                            hostContext.showToast(R.string.card_favorite_suc)
                        }
                    }
                    EventBusProvider.get().post(createEmptyCardMessageEvent())
                }

                is Resource.Data -> {
                }

                is Resource.Error -> {
                }
            }
        }
        // Unlike likes and favorites, share counts are raised only when a share result with data
        // arrives.
        viewModel.shareResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    onLoadingShare()
                }

                is Resource.Data -> {
                    hideLoadingShare()
                    val cardId = it.payload() as? String ?: return@observe
                    val list = adapter?.findFeedDataList(cardId) ?: return@observe
                    list.forEach { first ->
                        val bean = first.first.feedBaseBean ?: return@forEach
                        val position = first.second as Int
                        bean.shareCount += 1
                        adapter?.notifyItemChanged(position, FeedAdapter.UpdatePayload.Share)
                    }

                    // The channel id travels in the resource's extra; the share is forwarded to a
                    // channel only when the request succeeded, an id is present and the popup
                    // passes its H() check. Ids matching no channel do nothing.
                    val appId = it.extra() as? String
                    if (it.isSuccess() && appId != null && sharePopupView?.H() == true) {
                        if (ShareChannelChecker.isWeChat(appId)) {
                            sharePopupView?.shareToWeChat(it.response().data)
                        } else if (ShareChannelChecker.isMoments(appId)) {
                            sharePopupView?.shareToMoments(it.response().data)
                        } else if (ShareChannelChecker.isQQ(appId)) {
                            sharePopupView?.shareToQQ(it.response().data)
                        } else if (ShareChannelChecker.isWeibo(appId)) {
                            sharePopupView?.shareToWeibo(it.response().data)
                        }
                    }

                    // Cleared even when no channel was used, so a later share result without a new
                    // popup will not forward to a stale one.
                    sharePopupView = null

                    EventBusProvider.get().post(createEmptyCardMessageEvent())
                }

                is Resource.Error -> {
                    hideLoadingShare()
                    it.errorMessage()
                }
            }
        }
    }

    /**
     * Builds the adapter and exposure helper; both stay null until this runs.
     */
    private fun setupRecyclerView() {
        val rv = binding.feedRV
        layoutManager = LinearLayoutManager(hostContext)
        rv.addItemDecoration(
            RvSimpleDividerItemDecoration(m2_2.b(8.0f))
        )
        rv.layoutManager = layoutManager
        val rvAdapter =
            FeedAdapter(hostContext, this@FeedFragment, analytics)
        // Opens only text and legacy cards; clicks on other card types are ignored here. Stream
        // id, request id and type are copied onto the bean before the detail screen starts.
        rvAdapter
            .j(R.id.root) { adapter, _, position ->
                val feedDetail =
                    adapter.getItem(position) as? FeedItem ?: return@j
                if (feedDetail.type == FeedType.FeedText.value
                    || feedDetail.type == FeedType.FeedOld.value
                ) {
                    val imageText = feedDetail.imageText ?: return@j
                    imageText.setStreamId(feedDetail.streamId)
                    imageText.setRequestId(feedDetail.requestId)
                    imageText.setType(feedDetail.type)
                    if (feedDetail.type == FeedType.FeedText.value) {
                        FeedTextInternalActivity.start(
                            hostActivity, feedDetail,
                            Page.feed
                        )
                    } else {
                        FeedDetailActivity.start(
                            hostActivity,
                            feedDetail,
                            Page.feed
                        )
                    }
                    // Tracking and action recording run after the screen start call, and only for
                    // the two handled types.
                    analytics?.onCardClick(imageText)
                    CardActionManager.recordAction(
                        imageText.cardId,
                        CardRealAction.showImageTextDetail
                    )

                }
            }

        // 倒数第二条进入屏幕时预加载下一页
        rvAdapter.l(object : BaseQuickAdapter.g_2 {
            override fun a(holder: RecyclerView.ViewHolder) {
            }

            // Preloading is skipped while a request is running or the refresh layout's o() check
            // holds. Example: with 10 items, binding position 8 or 9 triggers the next page.
            override fun b(holder: RecyclerView.ViewHolder) {
                val pos = holder.bindingAdapterPosition
                if (!loadingMore && !binding.refreshLayout.o()) {
                    if ((pos + 1 + 1) >= adapter!!.itemCount) {
                        loadNextPage()
                    }
                }
            }
        })

        // Assigned only after the listeners are attached, so the adapter field is null until the
        // adapter is fully configured.
        adapter = rvAdapter
        rv.adapter = rvAdapter.getAdapterHelper()?.g()

        exposureHelper = RecyclerViewExposureHelper(
            binding.feedRV,
            1, this@FeedFragment, null
        ) { exposureData: ExposureModel.ExposureItem, index: Int, isVisible: Boolean ->
            val item = adapter!!.getItem(index) as? FeedItem ?: return@RecyclerViewExposureHelper
            if (isHidden) {
                Timber.a("RecyclerViewExposureHelper callback page isHidden")
                return@RecyclerViewExposureHelper
            }
            if (isVisible) {
                Timber.a("-Card曝光埋点：$exposureData ")

                val now = System.currentTimeMillis()
                // The exposure time stored on the exposure data is the start point for the stay
                // time computed when the card leaves view.
                exposureData.exposureTime = now
                item.feedBaseBean?.run {
                    analytics?.onCardExposure(this)
                }

                item.feedBaseBean?.apply {
                    cardId?.let {
                        CardActionManager.onCardExposure(it, now)
                    }
                }

            } else {
                Timber.a("Card停留埋点: $exposureData")

                // Stay time in milliseconds; for example exposed at 1000 and hidden at 4500 gives
                // 3500 for both analytics and the action manager.
                val dtime = System.currentTimeMillis() - exposureData.exposureTime
                item.feedBaseBean?.run {
                    analytics?.onCardStay(this, dtime)
                }
                item.feedBaseBean?.apply {
                    cardId?.let {
                        CardActionManager.onCardStay(it, dtime)
                    }
                }
            }
        }
    }

    /**
     * The title bar icons fade in with scrolling instead of appearing at once.
     */
    private fun setupScrollListener() {
        binding.feedRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Pixel thresholds derived from dp; with a density of 1, an offset of 160 gives (160 -
            // 120) / 80 = 0.5 alpha.
            val startOffset = 120.dp2Px()
            val endOffset = 200.dp2Px()
            // Kept per listener, so the login title show event fires at most once per view.
            var isFirstTimeShow: Boolean = true
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Any exception during the alpha update is swallowed so scrolling is not
                // interrupted.
                runCatching {
                    val totalScrollY = recyclerView.computeVerticalScrollOffset()
                    val alpha = when {
                        totalScrollY >= endOffset -> 1f
                        totalScrollY <= startOffset -> 0f
                        else -> (totalScrollY - startOffset) /
                                (endOffset - startOffset).toFloat()
                    }
                    binding.ivTitleConversation.apply {
                        this.alpha = alpha
                        // Invisible titles also stop taking clicks, so a fully transparent button
                        // cannot be tapped.
                        isClickable = alpha > 0
                    }
                    binding.tvTitleLogin.apply {
                        this.alpha = alpha
                        isClickable = alpha > 0
                    }
                    if (isFirstTimeShow) {
                        if (binding.tvTitleLogin.isVisible && alpha > 0.0) {
                            analytics?.onLoginTitleShow()
                            isFirstTimeShow = false
                        }
                    }
                }
            }
        })
        binding.ivTitleConversation.apply {
            // 600ms 内的重复点击忽略
            setOnClickListener {
                // The tag holds the elapsed-realtime of the last accepted click; it is read back
                // through toString, so it must stay a number.
                val lastClick = getTag(CommonR.id.id_tag_click)
                if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                    setTag(CommonR.id.id_tag_click, SystemClock.elapsedRealtime())
                    ChatNavigator.openChatList(hostActivity)
                }
            }
            // Starts hidden and unclickable; the scroll listener makes it visible.
            isClickable = false
            alpha = 0f
        }
        updateLoginTitle()
    }

    /**
     * Preload path: uses the autoLoadMore mode, whose errors do not show a toast. The exposure
     * helper is called before the request goes out.
     */
    fun loadNextPage() {
        if (loadingMore) return
        exposureHelper?.m()
        viewModel.fetchFeed(CardActionManager.getActions(), refreshMode = RefreshMode.autoLoadMore)
        analytics?.onLoadMore()
        loadingMore = true
    }

    fun scrollToTopAndRefresh() {
        // Marks a request as running so preloading does not start a second request while the
        // refresh is in progress.
        loadingMore = true
        binding.feedRV.scrollToPosition(0)
        smartRefreshLayout?.g0()
    }

    /**
     * Ignored when the fragment is not attached; a null card id keeps any earlier pending card.
     * The stored value is used on the next refresh.
     */
    fun setPendingCard(cardId: String?, from: FromWay?) {
        if (context == null) {
            return
        }
        if (cardId != null) {
            pendingCardArgs = cardId to from
        }
    }

    fun clearData() {
        // Skipped before the view exists, since the adapter is created during view setup.
        if (isViewInitialized) {
            adapter!!.submitList(null)
        }
    }

    private fun dislikeCard(feedBaseBean: FeedBaseBean) {
        // The recorded action is always dislike, while the mode sent to the server toggles between
        // cancel_dislike and dislike based on the current state.
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.dislike)
        val mode =
            if (feedBaseBean.isDisliked) {
                CardRealAction.cancel_dislike
            } else {
                CardRealAction.dislike
            }
        viewModel.updateReaction(
            feedBaseBean.cardId,
            mode.name,
            null,
            BaseFeedViewModel.ActionType.DISLIKE
        )
        analytics?.onDislikeClick(feedBaseBean)
    }

    /**
     * Load more triggered by the refresh layout; same guard and flag as loadNextPage but with
     * loadMore mode, so errors may show a toast.
     */
    override fun onLoadMore() {
        if (loadingMore) return
        exposureHelper?.m()
        viewModel.fetchFeed(CardActionManager.getActions(), refreshMode = RefreshMode.loadMore)
        analytics?.onLoadMore()
        loadingMore = true
    }

    /**
     * Sends the pending card along with the refresh and clears it afterwards. The last argument is
     * true only when the adapter's B() list is not empty.
     */
    override fun onRefresh() {
        exposureHelper?.m()
        viewModel.requestFeed(
            CardActionManager.getActions(), pendingCardArgs, RefreshMode.refresh,
            adapter?.B()?.isNotEmpty() == true
        )
        if (pendingCardArgs != null) {
            val firstCompletelyVisibleItemPosition =
                layoutManager?.findFirstCompletelyVisibleItemPosition()
            // Scrolls to the top only when the first fully visible row is not already row 0, so
            // the pending card can be seen.
            if (firstCompletelyVisibleItemPosition != null && firstCompletelyVisibleItemPosition != 0) {
                binding.feedRV.scrollToPosition(0)
            }
            pendingCardArgs = null
        }
        analytics?.onRefresh()
    }

    /**
     * Both result paths call writeBackData on the response before the cards reach the adapter;
     * null cards are passed as an empty list.
     */
    override fun showData(data: FeedResp) {
        data.writeBackData()
        adapter!!.i(data.cards ?: arrayListOf())
    }

    override fun onRefreshData(data: FeedResp) {
        data.writeBackData()
        val cards = data.cards
        // A refresh replaces the whole list, including with null.
        adapter!!.submitList(cards)
        if (!cards.isNullOrEmpty()) {
            // 没有一张卡片是当前版本支持的类型时提示升级
            if (!cards.any { it.curVersionSupportFeedType() }) {
                val updateMsg = getString(R.string.app_update_msg)
                // The text is shown only when it is not blank and not the literal word null in any
                // case.
                if (updateMsg.isNotBlank() && updateMsg.lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(updateMsg)
                }
            }
        }
    }

    fun showNetworkError() {
        // The toast appears only when NetworkUtils.L() returns false.
        if (!NetworkUtils.L()) {
            val errMsg = getString(CommonR.string.network_err_msg)
            if (errMsg.isNotBlank() && errMsg.lowercase(Locale.ROOT) != "null") {
                ToastHelper.show(errMsg)
            }
        }
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun getDataList(): List<Any> {
        return adapter!!.B()
    }

    /**
     * Preview and save actions are both tracked with this page and the card id.
     */
    override fun onImageClick(srcView: ImageView, currentPosition: Int, urls: List<String>, data: FeedMultiImage) {
        ImagePreviewTracker.onPreview(sourcePage, data.cardId)
        FeedNavigator.previewImages(hostActivity, srcView, currentPosition, urls) { url, imageLoader ->
            ImagePreviewTracker.onSaveImage(sourcePage, data.cardId, url)
            FeedNavigator.saveImage(hostActivity, url, imageLoader)
        }
    }

    override fun resumeVideo() {
        // Videos resume only while this fragment is shown.
        if (!isHidden) {
            adapter?.resumeVideo()
        }
    }

    override fun pauseVideo() {
        adapter?.pauseVideo()
    }

    override fun onVideoClick(item: FeedItem) {
        val intent = FeedShortVideoActivity.createIntent(hostActivity, item, Page.feed, true)
        // Launched through the result launcher so the video screen's result can update the row's
        // play time.
        videoDetailLauncher.launch(intent)
    }

    override fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, shareText: String?, targetView: View?) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.share)
        val activity = hostActivity
        val shareParams = analytics?.getShareParams()
        val callback = object : FeedGraphicSharePopupView.Callback {
            override fun onReportClick() {
                showFeedbackDialog(feedBaseBean)
            }

            // Returns null because share data arrives later through the shareResult observer,
            // which uses the popup stored here.
            override fun requestShareData(
                cardId: String,
                popView: FeedGraphicSharePopupView,
                shareChannel: String
            ): CardShareData? {
                sharePopupView = popView
                viewModel.requestShare(cardId, shareChannel = shareChannel)
                return null
            }

            // Returning true signals that the custom share was handled here.
            override fun onCustomShare(): Boolean {
                FeedNavigator.shareText(hostActivity, shareText)
                return true
            }

            override suspend fun createShareBitmap(): Bitmap? {
                return null
            }

            override fun onDislikeClick() {
                dislikeCard(feedBaseBean)
            }
        }
        // 视频卡片不显示点踩
        val showDislike = feedBaseBean.type != FeedType.FeedVideo.value
        // Kept in a field so the like and share observers can update or use this popup while it is
        // open.
        sharePopupView = FeedGraphicSharePopupView(activity, feedBaseBean, null, shareParams, callback, showDislike)
        PopupFactory.Builder(hostContext)
            .setDismissOnBackPressed(true)
            .setDismissOnTouchOutside(true)
            .asCustom(sharePopupView)
            .show()
    }

    override fun onQuestionClick(feedBaseBean: FeedBaseBean, question: String?, action: CardRealAction) {
        CardActionManager.recordAction(feedBaseBean.cardId, action)
        // The chat opens with Page.main as its page and marks the chat as started from the feed.
        FeedChatLauncher.startChat(
            hostActivity,
            ChatPageArguments(
                BotItem(feedBaseBean.botId, feedBaseBean.botName),
                Page.main,
                cardId = feedBaseBean.cardId,
                cardType = feedBaseBean.type,
                question = question,
                bookId = feedBaseBean.bookId,
                bookName = feedBaseBean.bookName,
                fromFeed = true
            )
        )
    }

    /**
     * The pair payload is ignored; only the login title is refreshed.
     */
    private fun onLoginSuccess(pair: Pair<*, *>?) {
        updateLoginTitle()
    }

    private fun onPrivacyStatusChanged(status: String?) {
        // Redraws every row, since any card's display may depend on the privacy state.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Guests get a visible but transparent, unclickable login title that the scroll listener fades
     * in; other users get it removed.
     */
    fun updateLoginTitle() {
        if (AccountServiceHolder.get()?.isGuest() == true) {
            binding.tvTitleLogin.apply {
                visible()
                // 600ms 内的重复点击忽略
                setOnClickListener {
                    val lastClick = getTag(CommonR.id.id_tag_click)
                    // Same 600ms debounce as the chat icon, using the same tag id on this view.
                    if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                        setTag(CommonR.id.id_tag_click, SystemClock.elapsedRealtime())
                        analytics?.onLoginTitleClick()
                        LoginRouter.openLogin(hostActivity, false, true)
                        hostActivity.overridePendingTransition(
                            CommonR.anim.enter_bottom, 0
                        )
                    }
                }
                isClickable = false
                alpha = 0f
            }
        } else {
            binding.tvTitleLogin.gone()
        }
    }

    private fun showFeedbackDialog(feedBean: FeedBaseBean) {
        analytics?.onReportClick(feedBean)
        FeedbackBottomDialog.show(
            hostContext,
            R.string.bot_chat_report_title,
            FeedScene.CardReport
        ) { list, contact ->
            submitReport(feedBean, list, contact)
        }
    }

    /**
     * The snackbar's action goes through onGoLoginClicked, which tracks the click before opening
     * login.
     */
    private fun showLoginPrompt(cardBean: FeedBaseBean, content: String) {
        analytics?.onLoginTipShow(cardBean)
        ActionSnackbar.show(
            binding.root,
            content,
            getString(CommonR.string.common_go_login_arrow),
            { view ->
                onGoLoginClicked(cardBean, view)
            }
        )
    }

    /**
     * The success toast is shown right after sending, before the report callback returns; the
     * callback only tracks the result.
     */
    private fun submitReport(feedBean: FeedBaseBean, tags: List<String>, feedDes: String) {
        viewModel.report(
            feedBean.cardId, tags, feedDes
        ) {
            analytics?.onReportResult(feedBean, it)
        }
        hostContext.showToast(R.string.bot_chat_report_suc)
    }

    override fun onFavoriteClick(item: FeedBaseBean, position: Int) {
        // As with dislike, the recorded action is always favorite while the mode follows the
        // current state. The position is passed on to the view model with the request.
        CardActionManager.recordAction(item.cardId, CardRealAction.favorite)
        val mode =
            if (item.isFavorited) {
                CardRealAction.cancel_favorite
            } else {
                CardRealAction.favorite
            }
        viewModel.updateFavorite(item.cardId, mode.name, position)
        analytics?.onFavoriteClick(item)
    }

    override fun onLikeClick(item: FeedBaseBean, position: Int, isLike: Boolean) {
        // The recorded action is always like; the mode sent is cancel_like when the card is
        // already liked.
        CardActionManager.recordAction(item.cardId, CardRealAction.like)
        val mode =
            if (item.isLiked) {
                CardRealAction.cancel_like
            } else {
                CardRealAction.like
            }
        viewModel.updateReaction(
            item.cardId,
            mode.name,
            position,
            BaseFeedViewModel.ActionType.LIKE
        )
        analytics?.onLikeClick(item)
    }

    private fun onGoLoginClicked(cardBean: FeedBaseBean, btn: View) {
        analytics?.onGoLoginClick(cardBean)
        showLoginDialog()
    }

    fun showLoginDialog() {
        // Nothing happens when no account service is available.
        AccountServiceHolder.get()?.startLogin(
            hostActivity, false, Page.feed
        )
    }

    // 进入当前页
    private fun onPageResume() {
        Timber.a("pageResume>>>")
        resumeTime = System.currentTimeMillis()

        // 离开时长超过配置的后台刷新时间则自动刷新
        val backInTime = (System.currentTimeMillis() - pauseTime) / 1000
        if (backInTime >= ChatIdUtils.getConfig(hostContext).feedBgRefreshTime) {
            onRefresh()
        }
        AnalyticsTracker.setCurrentPage(Page.feed)


        adapter?.resumeVideo()
        // Video and the exposure helper resume after the possible refresh request.
        exposureHelper?.p()
    }

    // 从当前页离开
    private fun onPagePause() {
        Timber.a("pagePause>>>")
        // Recorded card actions are flushed when leaving, before the leave event is tracked.
        CardActionManager.flush()

        // Requires the adapter, so this must not run before view setup; the last list item, or
        // null for an empty list, goes with the stay time.
        analytics?.onPageLeave(System.currentTimeMillis() - resumeTime, adapter!!.B().lastOrNull())

        pauseTime = System.currentTimeMillis()

        adapter?.pauseVideo()
        exposureHelper?.l()
    }


    /**
     * Any card show event redraws all rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardShowFeedIdEvent(event: CardShowFeedIdEvent) {
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, so events still arrive while the view is
        // destroyed; the handlers use adapter?. for that reason.
        EventBusProvider.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Videos are released before unregistering from the bus.
        adapter?.releaseVideo()
        EventBusProvider.get().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden state changes go through the same page hooks as onResume and onPause; exceptions
        // are logged rather than thrown.
        try {
            if (!hidden) {
                onPageResume()
            } else {
                onPagePause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(e, "FeedFragment")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardMessageEvent?) {
        event ?: return
        Timber.a("EventBus>>>CardMessageEvent onMessageEvent>>>${event.cardId}")
        // Events with an empty card id are ignored.
        if (event.cardId.isEmpty()) {
            return
        }
        // Counters are overwritten with the event's values rather than adjusted, and each matching
        // row is fully rebound without a payload.
        adapter?.B()?.forEachIndexed { index: Int, feedDetail: FeedItem ->
            val bean = feedDetail.feedBaseBean
            if (bean != null && bean.cardId == event.cardId) {
                bean.isLiked = event.isLike
                bean.isDisliked = event.isDisLike
                bean.isFavorited = event.isFavorite
                bean.likeCount = event.likeCount
                bean.dislikeCount = event.disLikeCount
                bean.favoriteCount = event.favoriteCount
                bean.shareCount = event.shareCount
                Timber.a("EventBus>>>CardMessageEvent notifyItemChanged>>>$index")
                adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.a("onResume>>>")
        // Hidden fragments skip the page hooks here; onHiddenChanged runs them when visibility
        // changes.
        if (!isHidden) {
            Timber.a("onResume>>>!isHidden")
            onPageResume()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.a("onPause>>>")
        if (!isHidden) {
            Timber.a("onPause>>> !isHidden")
            onPagePause()
        }
    }

    companion object {
        const val ARG_CARD_ID_LIST = "argument_card_id_list"
        const val ARG_CARD_ID_FROM = "argument_card_id_from"
        const val ARG_REFER_PAGE = "argument_refer_page"

        /**
         * Arguments may carry a card id list, its source and the referring page, read back in
         * onInitView.
         */
        fun newInstance(bundle: Bundle? = null): FeedFragment {
            return FeedFragment().apply {
                arguments = bundle
            }
        }
    }
}
