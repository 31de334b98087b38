/*
 * Shows a vertical list of feed cards. The first page comes from a pull-to-refresh request, and
 * later pages come from manual load-more or from an automatic preload that starts when cards near
 * the end attach. The list can first be filled from a local card cache. loadData sets things up in
 * a fixed order: it reads the arguments, builds analytics and the RecyclerView, adds cached cards,
 * installs the refresh layout and its observer of FeedViewModel.result, and then posts the first
 * refresh. Every request result passes through that observer into tracing and analytics before the
 * base class's dealUiState gets it. The shared isLoadingData flag is cleared only in that
 * observer, and load-more and auto-preload skip their request while it is set.
 */
package com.ixvatia.feed.ui.home

import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.common.R
import com.ixvatia.common.base.refresh.RefreshFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.analytics.FeedLoadTrigger
import com.ixvatia.feed.databinding.FragmentFeedBinding
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.ui.home.adapter.FeedAdapter
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.home.adapter.FeedFooterAdapter
import com.ixvatia.feed.ui.newssection.FeedDepthNewsActivity
import router.RequestPageRouter
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.utils.apm.FeedPerfMonitor
import com.ixvatia.feed.view.gallery.CardSpacingItemDecoration
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedSubType
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.router.FromWay
import com.ixvatia.model.topic.Topic
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.event.CardShowFeedIdEvent
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wy.topics.ui.plaza.TopicViewModel
import logging.AppLogger
import ext.dp
import eventbus.EventTracker
import feedcache.FeedListRecorder
import feedcache.TopicRepository2
import org.greenrobot.eventbus.ThreadMode
import preload.ImagePreloader
import resource.Resource
import com.wp.exposure.IExposureStateChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import toast.ToastHelper
import navigation.TopicNavigator
import tracker.TrackerManager
import tracker.TraceKeys

open class FeedBaseFragment : RefreshFragment<FragmentFeedBinding, FeedResp>(), FeedCardListener,
    FeedPageCallback {
    /**
     * Returns the instance stored in onCreate. If it is read before onCreate, it builds one
     * through ViewModelProvider and caches it, so both paths yield the same fragment-scoped
     * FeedViewModel.
     */
    val viewModel: FeedViewModel
        get() = feedViewModel ?: createViewModel().also { feedViewModel = it }
    /**
     * Scoped to this fragment and first touched in bindTopicViewModel. The subscribe button
     * handler also uses it.
     */
    val topicViewModel: TopicViewModel by lazy {
        ViewModelProvider(this)[TopicViewModel::class.java]
    }
    /**
     * Read from KEY_FEED_USE_LOCAL_CACHE in loadData, defaulting to false. It gates loadLocalCache
     * and cacheFeedData, and decides whether a FeedPerfMonitor is created at all.
     */
    private var useLocalCache: Boolean = false

    /**
     * Read from KEY_LIST_FIRST_TOP_SPACE_SIZE, defaulting to 0. It is passed to the divider
     * decoration only when the layout is not the V2 home.
     */
    private var firstTopSpaceSize: Int = 0

    private var scaleFactor = 0f
    /**
     * Set when createHeaderAdapter returns an adapter. The exposure callback then subtracts one
     * from each position, because the header sits in front of the feed items in the concatenated
     * adapter.
     */
    private var hasHeaderAdapter = false

    // 流式卡片性能监控
    private var perfMonitor: FeedPerfMonitor? = null
    /**
     * Makes the full rebind in onPageResume happen once per fragment instance.
     */
    private var firstResumeDone = false

    // ===================== 图片预加载 =====================
    private var imagePreloader: ImagePreloader? = null

    /** 当前页面对应的 Page（子类按需覆盖，用于埋点） */
    open var page: Page = Page.feed

    /** 来源 Page */
    open var referPage_: Page = Page.main

    /**
     * Becomes true when a request is started and returns to false only when the observer receives
     * Success or Error. scheduleFirstRefresh sets it early, so attaching cached cards cannot start
     * an auto-preload before the first refresh.
     */
    private var isLoadingData = false
    /**
     * Starts at construction time and is reset on every onPagePause. onPageResume compares the
     * elapsed whole seconds since then with the feature-configured background refresh time.
     */
    private var lastRefreshTime = System.currentTimeMillis()

    // ===================== 卡片列表 =====================
    var adapter: FeedAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The inner FeedAdapter's cards, without header or footer. It is empty until initRecyclerView
     * has built the adapter.
     */
    override fun getDataList(): List<Any> = adapter?.items ?: emptyList()

    // ===================== 埋点 =====================
    open var analytics: FeedAnalytics? = null

    // 记录页面可见时间。
    private var resumeTime: Long = System.currentTimeMillis()

    // 曝光管理器
    private var exposureHelper: RecyclerViewExposureHelper<in FeedAnalytics.ExposureData>? = null


    // ===================== 外部传入参数 =====================
    var extraParams: Map<String, String>? = null

    /**
     * Assigned in onCreate before super.onCreate runs, so code reached from the base class's
     * onCreate already sees a ViewModel.
     */
    private var feedViewModel: FeedViewModel? = null

    /**
     * Argument keys read in loadData. KEY_FEED_REQ_LABEL carries a Serializable FeedLabelReq, and
     * ARGUMENT_REFER_PAGE carries a Parcelable Page.
     */
    companion object {
        const val KEY_FEED_REQ_LABEL = "key_feed_req_label"
        const val ARGUMENT_REFER_PAGE = "argument_refer_page"
        const val KEY_FEED_USE_LOCAL_CACHE = "key_feed_use_local_cache"
        const val KEY_LIST_FIRST_TOP_SPACE_SIZE = "key_list_first_top_space_size"
    }

    /**
     * Type filter passed both to the network display filter and to the cache conversion. Cards of
     * any other type never reach the adapter.
     */
    open val supportedFeedTypes: List<FeedType> = FeedCommonData.supperFeedTypeList
    /**
     * Subclasses override this. Only outer_stream makes refreshData ask the host activity for jump
     * info.
     */
    open fun getRequestType(): FeedRequestType = FeedRequestType.outer_stream

    // ===================== 初始化 ViewModel =====================
    fun createViewModel(): FeedViewModel {
        // Each call builds a new provider, but the provider returns the stored instance for this
        // fragment's ViewModelStore, so repeated calls give the same FeedViewModel.
        return ViewModelProvider(this)[FeedViewModel::class.java]
    }

    /**
     * Returns true here, so the click and exposure paths treat a News card at position 0 as the
     * quick-news slot and open FeedDepthNewsActivity for it.
     */
    @Deprecated("快讯下线了")
    override fun isQuickNewsEnabled(): Boolean = true

    override fun getScaleFactor(): Float = scaleFactor

    /**
     * 初始化埋点
     */
    open fun initAnalytics() {
        // Reads viewModel.labelReq, so loadData must copy the argument into the ViewModel first.
        // initRecyclerView hands this same instance to FeedAdapter, which therefore keeps it even
        // if analytics is reassigned later.
        analytics = FeedAnalytics(
            page,
            referPage_,
            viewModel.labelReq,
        )
    }

    /**
     * Empty hooks for the card listener. Subclasses override them to react to image, multi-image
     * and like taps.
     */
    override fun onFeedImageClick(
        feedBaseBean: FeedBaseBean,
        position: Int,
        curImageUrl: String?,
        targetView: View?
    ) {

    }

    override fun onMultiImageClick(
        srcView: ImageView,
        currentPosition: Int,
        urls: List<String>,
        data: FeedMultiImage
    ) {
    }

    override fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {
    }

    /**
     * Keeps only cards of supported types for the current request type, and records the filtered
     * list in FeedListRecorder as a side effect. Because showData, handleLoadedData and
     * preloadImages each call it, one response can be recorded more than once.
     */
    fun getDisplayFeedList(data: FeedResp): List<FeedItem> {
        val supportDisplayFeedList = data.getSupportDisplayFeedList(supportedFeedTypes, getRequestType())
        FeedListRecorder.record(supportDisplayFeedList)
        return supportDisplayFeedList
    }

    /**
     * Runs before the first refresh is posted, so cached cards show while the network request is
     * pending. They are filtered with the old-version-cache converter, their ids go to the perf
     * monitor, and they are appended to the adapter. An empty cache returns before the end mark,
     * so the monitor then holds only a start time.
     */
    fun loadLocalCache() {
        if (!useLocalCache) return // 这里判断一下默认缓存
        perfMonitor?.markTime("key_local_data_load_start_time")
        val cardList =
            TopicRepository2.getFeedListCache()
        if (cardList.isEmpty()) return
        perfMonitor?.markTime("key_local_data_load_end_time")
        val localData = FeedCommonData.getSupportDisplayFeedListForOldVersionCache(cardList, supportedFeedTypes)
        // Cards without a feedBaseBean or without a cardId are left out of the id list, although
        // they are still added to the adapter.
        val cardIdList = ArrayList<String>()
        localData.forEach {
            val cardId = it.feedBaseBean?.cardId
            cardId?.let { cardId -> cardIdList.add(cardId) }
        }
        saveExposedCardIds(cardIdList)
        adapter?.addAll(localData)
    }

    /**
     * Calls the overload, which disables refresh and load-more, and then turns them back on. The
     * final state is: load-more on, refresh as isRefreshEnabled says, and the layout's own auto
     * load-more off. Automatic loading comes from the attach listener in initRecyclerView instead.
     */
    fun initRefreshLayout() {
        // Captured by the observer lambda: set on Loading and subtracted on Success or Error. If a
        // result arrives with no earlier Loading, it is still 0 and the computed fetch time equals
        // the current epoch milliseconds.
        var cardLoadTime = 0L
        initRefreshLayout(requireBinding().refreshLayout)
        requireBinding().refreshLayout.closeHeaderOrFooter()
        requireBinding().refreshLayout.setEnableLoadMore(true)
        requireBinding().refreshLayout.setEnableRefresh(
            this.isRefreshEnabled()
        )
        requireBinding().refreshLayout.setEnableAutoLoadMore(false)

        viewModel.result.observe(this) { uiState ->
            when (uiState) {
                is Resource.Loading -> {
                    cardLoadTime = System.currentTimeMillis()
                    "UiState.Loading".logD()
                }

                is Resource.Success -> {
                    "UiState.Success：requestId:${uiState.response.requestId}, uiState:${uiState.refreshMode}".logD()
                    // For example, Loading observed at 1000 ms and Success at 1350 ms gives a
                    // fetchTime of 350 ms.
                    val fetchTime = System.currentTimeMillis() - cardLoadTime
                    var feedCardId = ""
                    val requestId: String?
                    if (uiState.isSuccess) {
                        val feedResp = uiState.response.data
                        if (feedResp.cards != null) {
                            // Only refresh results overwrite the local cache. Pages from load-more
                            // never touch it, so the cache holds the most recent first page.
                            if (uiState.refreshMode == RefreshMode.refresh) {
                                cacheFeedData(feedResp)
                            }
                            // Ids are comma-joined without spaces; for example, cards a, b and c
                            // give "a,b,c".
                            feedCardId = (feedResp.cards?.map { it.cardId } ?: emptyList()).joinToString(",")
                        }
                        TrackerManager
                            .getTrace("com.ixvatia.wenxiaobai.feed_list")
                            ?.logStage(
                                TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.key,
                                TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.desc,
                                mapOf(
                                    "feed_count" to (uiState.response.data.cards?.size ?: 0)
                                )
                            )
                        requestId = uiState.response.data.requestId
                    } else {
                        // Failed auto-preloads show nothing. A user-triggered refresh or load-more
                        // toasts only when the device is offline.
                        if (uiState.refreshMode != RefreshMode.autoLoadMore) {
                            showNetworkErrorIfNeeded()
                        }
                        TrackerManager
                            .getTrace("com.ixvatia.wenxiaobai.feed_list")
                            ?.beginStage(
                                TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.key,
                                TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.desc,
                            )
                            ?.fail(uiState.code, uiState.message)
                        requestId = ""
                        feedCardId = ""
                    }

                    analytics?.onFeedFetched(
                        requestId,
                        feedCardId,
                        fetchTime,
                        true
                    )
                    // 请求结束，请求中状态移除
                    isLoadingData = false
                }

                is Resource.Error -> {
                    "UiState.Error：, uiState:${uiState.refreshMode}，${uiState.code}，${uiState.throwable?.message}".logD()
                    if (uiState.refreshMode != RefreshMode.autoLoadMore) {
                        showNetworkErrorIfNeeded()
                    }
                    analytics?.onFeedFetched(
                        null,
                        null,
                        System.currentTimeMillis() - cardLoadTime,
                        false
                    )
                    // 请求结束，请求中状态移除
                    isLoadingData = false
                    // Opens the response stage and immediately fails it with the error code and
                    // the throwable's message, or "" when there is none.
                    TrackerManager
                        .getTrace("com.ixvatia.wenxiaobai.feed_list")
                        ?.beginStage(
                            TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.key,
                            TraceKeys.FeedList.Stage.REMOTE_DATA_RESPONSE.desc,
                        )
                        ?.fail(uiState.code, uiState.throwable?.message ?: "")
                }
            }
            // Runs for every state, after the local tracking and after isLoadingData has been
            // cleared.
            this.dealUiState(uiState, true)
            if (uiState is Resource.Success) {
                // Only for V2, and only for successful pages that are not refreshes: an empty or
                // null card list marks no more data, which stops the layout's load-more. Refresh
                // results leave this flag as it is.
                if (uiState.isSuccess && uiState.refreshMode != RefreshMode.refresh && isHomeV2()) {
                    ("feed-v2-setNoMoreData:${uiState.response.data.cards.isNullOrEmpty()}").logD()
                    requireBinding().refreshLayout.setNoMoreData(uiState.response.data.cards.isNullOrEmpty())
                }
            }
        }
    }

    /**
     * Stores the layout in the base class's refreshLayout field, which autoRefresh, checkNoData
     * and loadDataFinish read. It routes the two gestures to refreshData and loadMoreData, and
     * leaves both gestures disabled until initRefreshLayout() re-enables them.
     */
    override fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            "OnRefreshListener onRefresh------".logD()
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            "OnLoadMoreListener onLoadMore------".logD()
            loadMoreData()
        }
        refreshLayout.setEnableRefresh(false)
    }

    /**
     * Re-applies isRefreshEnabled after the base class has handled the empty state.
     */
    override fun checkNoData(empty: Boolean, showRefreshBtn: Boolean) {
        "checkNoData------".logD()
        super.checkNoData(empty, showRefreshBtn)
        refreshLayout?.setEnableRefresh(isRefreshEnabled())
    }


    open fun isRefreshEnabled(): Boolean {
        return true
    }


    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Starts a new trace, marks the request stage, sets isLoadingData and ends current exposures
     * before requesting. Unlike load-more, it does not check isLoadingData first. hasFeedItems is
     * passed so the ViewModel knows whether the list already has cards.
     */
    override fun refreshData() {
        "loadData--------".logD()
        var topicInfo: Pair<String, FromWay>? = null
        // Jump info is taken only for outer_stream and only when the host activity implements
        // FeedJumpInfoProvider. Otherwise topicInfo stays null.
        if (getRequestType() == FeedRequestType.outer_stream) {
            val position =
                (requireHostActivity() as? FeedJumpInfoProvider)?.getJumpInfo()
            topicInfo = position
        }
        TrackerManager
            .startTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.logStage(
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.key,
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.desc,
                mapOf(
                    "type" to TraceKeys.FeedList.LoadType.REFRESH.value
                )
            )
        TrackerManager
            .getTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.beginStage(
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.key,
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.desc,
            )
        isLoadingData = true
        exposureHelper?.endExposure()
        viewModel.requestFeed(
            FeedActionTracker.getActionList(),
            topicInfo,
            RefreshMode.refresh,
            hasFeedItems(),
            requireHostActivity(),
            extraParams,
            perfMonitor,
            isRequestV2 = isHomeV2(),
        )
        // When jump info was used and the first fully visible item is not at 0, the list jumps to
        // the top. That includes -1, which is returned when no item is fully visible.
        if (topicInfo != null) {
            topicInfo.let {
                val centerPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
                if (centerPosition != null) {
                    if (centerPosition != 0) {
                        requireBinding().feedRV.scrollToPosition(0)
                    }
                }
            }
        }
        // Extra parameters are sent with one refresh only. Clearing them keeps later refreshes
        // from repeating them.
        extraParams = null
        analytics?.onRefreshRequest()
    }

    /**
     * Stops both the refresh and the load-more animation, the latter with no delay. runCatching
     * keeps a failure in reporting or preloading from skipping super.loadDataFinish.
     */
    override fun loadDataFinish(
        showRefreshBtn: Boolean,
        suc: Boolean,
        resp: BaseResponse<FeedResp>?
    ) {
        "loadDataFinish------".logD()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore(0)

        // 上报网络数据，并预加载可见区域的图片
        runCatching {
            reportNetworkData(suc, resp)
            preloadImages(suc, resp)
        }
        super.loadDataFinish(showRefreshBtn, suc, resp)
    }

    /**
     * 上报网络数据
     */
    fun reportNetworkData(suc: Boolean, resp: BaseResponse<FeedResp>?) {
        // Does nothing unless an active monitor exists, and a monitor is created only when the
        // local cache is enabled. On success it records ids and first-two-card image URLs, then on
        // the list's next pre-draw marks draw time, reports, and drops the monitor, so only one
        // network render is reported. On failure it marks the failure and keeps the monitor.
        val monitor = perfMonitor
        if (monitor != null && monitor.isActive()) {
            try {
                perfMonitor?.let { apm ->
                    apm.markTime("network_data_draw_start_time")
                    apm.setNetworkResult(if (suc) 0 else 1)
                    if (suc) {
                        val list = adapter?.items ?: emptyList()
                        val cardIdList = list.mapNotNull { it.feedBaseBean?.cardId }
                        val mainScreenImageUrls = list
                            .take(2)
                            .mapNotNull { item ->
                                item.feedBaseBean?.getImagePreloadUrlList()
                            }.flatten()
                        // Ids are formatted with List.toString, for example "[a, b]". An empty
                        // list becomes "".
                        apm.setNetworkCardIds(if (cardIdList.isEmpty()) "" else cardIdList.toString())
                        apm.setMainScreenImageCount(mainScreenImageUrls.size)
                        apm.setFromCache(false)
                        apm.setRequestId(resp?.requestId ?: "")
                        apm.setMainScreenImageUrls(mainScreenImageUrls)
                        requireBinding().feedRV.doOnPreDraw {
                            apm.markTime("network_data_draw_time", report = true)
                            apm.report()
                            perfMonitor = null
                        }
                        return
                    }
                    apm.markNetworkFailed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used for cached cards. The pre-draw listener is registered just before the cards are added,
     * so the next drawn frame sets the local draw time. It is skipped when there is no active
     * monitor or the id list is empty.
     */
    fun saveExposedCardIds(ids: List<String>) {
        val monitor = perfMonitor
        if (monitor != null && monitor.isActive() && ids.isNotEmpty()) {
            try {
                perfMonitor?.let { apm ->
                    apm.setLocalCardIds(ids.toString())
                    requireBinding().feedRV.doOnPreDraw {
                        apm.markTime("local_data_draw_time")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 预加载可见区域的图片
     * 在数据加载完成后，预加载前几张卡片的图片资源
     */
    fun preloadImages(suc: Boolean, resp: BaseResponse<FeedResp>?) {
        // A failed load ends the whole trace here. Otherwise preload URLs are taken from the first
        // two displayable cards of this response, not from the adapter. If there are none, the
        // trace also ends here.
        if (suc.not()) {
            TrackerManager
                .getTrace("com.ixvatia.wenxiaobai.feed_list")
                ?.end()
            return
        }
        val feedList =
            resp?.data?.let { getDisplayFeedList(it) }
                ?: emptyList()
        // 预加载前 2 张卡片的图片
        val mainScreenImageUrls = feedList
            .take(2)
            .mapNotNull { item ->
                item.feedBaseBean?.getImagePreloadUrlList()
            }.flatten()
        if (mainScreenImageUrls.isEmpty()) {
            TrackerManager
                .getTrace("com.ixvatia.wenxiaobai.feed_list")
                ?.end()
            return
        }


        // Each successful load with images replaces the preloader held in this field. The listener
        // marks the first image and completes the all-main-screen-images stage on the trace.
        imagePreloader = ImagePreloader(
            mainScreenImageUrls, object : ImagePreloader.Listener {
                override fun onMainScreenImagesLoaded(
                    durationMs: Long,
                    dataLoadCost: Long,
                    imageCount: Int,
                    mainScreenImageCount: Int,
                    hasFailedImages: Boolean
                ) {
                    TrackerManager
                        .getTrace("com.ixvatia.wenxiaobai.feed_list")
                        ?.beginStage(
                            TraceKeys.FeedList.Stage.LOAD_ALL_MAIN_SCREEN_IMAGE.key,
                            TraceKeys.FeedList.Stage.LOAD_ALL_MAIN_SCREEN_IMAGE.desc,
                        )
                        ?.end()

                }

                override fun onFirstImageLoaded(durationMs: Long) {
                    TrackerManager
                        .getTrace("com.ixvatia.wenxiaobai.feed_list")
                        ?.logStage(
                            TraceKeys.FeedList.Stage.LOAD_FIRST_IMAGE.key,
                            TraceKeys.FeedList.Stage.LOAD_FIRST_IMAGE.desc,
                            mapOf(
                                "primary" to true,
                            ),
                        )
                }
            }

        )
    }

    /**
     * How many positions before the end an attaching card may be while still triggering
     * auto-preload; it comes from feature configuration.
     */
    open fun getPreloadOffset(): Int {
        return FeatureManager.getFeedPreloadCount()
    }

    /**
     * Called for every exposure change with the header-adjusted index, before the built-in
     * tracking. It is not called when the fragment is hidden or the index has no item.
     */
    open fun onExposureBound(
        bindExposureData: FeedAnalytics.ExposureData,
        position: Int,
        inExposure: Boolean,
        feedBaseBean: FeedBaseBean?,
    ) = Unit

    /**
     * A non-null header sets hasHeaderAdapter and shifts exposure positions by one. The footer
     * defaults to FeedFooterAdapter with zero height.
     */
    open fun createHeaderAdapter(): BaseQuickAdapter<*, *>? = null
    open fun createFooterAdapter(): BaseQuickAdapter<*, *>? =
        FeedFooterAdapter(0.dp)


    /**
     * Replaces the whole list, and for V2 smoothly scrolls back to the first card. If the response
     * has cards but none pass curVersionSupportFeedType, an update prompt is toasted. An empty or
     * null card list shows no prompt.
     */
    override fun showData(data: FeedResp) {
        val list = getDisplayFeedList(data)
        adapter?.submitList(list)
        onFeedDataLoaded(data)
        if (isHomeV2()) {
            requireBinding().feedRV.smoothScrollToPosition(0)
        }
        val cards = data.cards
        if (!cards.isNullOrEmpty() && cards.none { it.curVersionSupportFeedType() }) {
            getString(R.string.feed_app_update_msg).toastTip()
        }
    }

    /**
     * Appends a page. For example, autoLoadMore with 5 cards reports auto_preload_success, while
     * loadMore with 0 cards reports nothing. The end-of-list toast appears only when
     * isLoadMoreEnabled returns true, and it returns false here.
     */
    override fun handleLoadedData(data: FeedResp, refreshMode: RefreshMode?) {
        val list = getDisplayFeedList(data)
        adapter?.addAll(list)
        if (list.isNotEmpty()) {
            val trigger = if (refreshMode == RefreshMode.autoLoadMore) {
                FeedLoadTrigger.auto_preload_success
            } else {
                FeedLoadTrigger.manual_load_success
            }
            analytics?.onLoadTrigger(trigger)
        }
        if (isLoadMoreEnabled() && refreshMode == RefreshMode.loadMore && list.isEmpty()) {
            getString(R.string.load_more_to_the_end).toastTip()
        }
    }


    /**
     * 加载更多数据
     */
    override fun loadMoreData() {
        "loadMoreData--------".logD()
        // The trigger and a new trace are recorded before the isLoadingData check, so a skipped
        // load-more still leaves both. The last card's id is sent as the paging cursor. Topic info
        // and extraParams are not sent.
        analytics?.onLoadTrigger(FeedLoadTrigger.manual_load_trigger)
        TrackerManager
            .startTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.logStage(
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.key,
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.desc,
                mapOf(
                    "type" to TraceKeys.FeedList.LoadType.LOAD_MORE.value,
                )
            )
        if (isLoadingData) {
            return
        }
        exposureHelper?.endExposure()
        TrackerManager
            .getTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.beginStage(
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.key,
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.desc,
            )
        viewModel.requestFeed(
            realActions = FeedActionTracker.getActionList(),
            refreshMode = RefreshMode.loadMore,
            context = requireHostActivity(),
            isRequestV2 = isHomeV2(),
            lastCardId = adapter?.items?.lastOrNull()?.cardId
        )
        analytics?.onLoadMoreRequest()
        isLoadingData = true
    }

    /**
     * 网络断开提示
     */
    fun showNetworkErrorIfNeeded() {
        // The toast appears only when NetworkUtils reports no connection. Other failures stay
        // silent.
        if (!NetworkUtils.isConnected()) {
            getString(R.string.network_disconnect).toastTip()
        }
    }

    /**
     * 网络重试刷新数据
     */
    override fun retryLoad() {
        "onRetryClick--------".logD()
        // Shows the loading view, then lets the refresh layout run its own refresh. That refresh
        // reaches refreshData through the listener set in initRefreshLayout.
        showLoadingView()
        autoRefresh()
    }

    /**
     * Decided by the runtime class. V2 changes the request flag, the snapping and scaling layout,
     * the no-more-data handling and the scroll-to-top in showData.
     */
    fun isHomeV2(): Boolean {
        return this is FeedHomeV2Fragment
    }

    /**
     * Order matters here. Arguments are read before initAnalytics (referPage_, labelReq) and
     * before the monitor check. The adapter must exist before loadLocalCache adds cards.
     * refreshLayout must be set before scheduleFirstRefresh posts to it. Missing arguments keep
     * the defaults.
     */
    override fun loadData() {
        arguments?.let {
            referPage_ = it.getParcelable<Page>(ARGUMENT_REFER_PAGE) ?: Page.main
            useLocalCache = it.getBoolean(KEY_FEED_USE_LOCAL_CACHE, false)
            firstTopSpaceSize = it.getInt(KEY_LIST_FIRST_TOP_SPACE_SIZE, 0)
            viewModel.labelReq = it.getSerializable(KEY_FEED_REQ_LABEL) as? FeedLabelReq
        }
        // 缓存加载时创建性能监控器
        if (useLocalCache) {
            perfMonitor = FeedPerfMonitor()
        }
        initAnalytics()
        initRecyclerView()
        loadLocalCache()
        initRefreshLayout()
        initBackButton()


        bindTopicViewModel()


        // 隐私开关状态变更时刷新列表
        EventTracker
            .get(
                "privacy_status_event",
                String::class.java,
            )
            .observe(this) {
                // Any privacy status change rebinds every visible card.
                adapter?.notifyDataSetChanged()
            }

        scheduleFirstRefresh()
    }

    open fun onTopicChange(changeTopic: Topic) {
    }

    fun bindTopicViewModel() {
        topicViewModel.page = this.page
        // For each loaded card whose topic id matches and whose subscribed state differs, the
        // topic is updated in place and only the subscription part is rebound through the
        // Subscribed payload. onTopicChange runs for every event, whether or not a card matched.
        topicViewModel.observeTopicEvent(this) { changeTopic ->
            adapter?.items?.forEachIndexed { index, item ->
                val feedBaseBean = item.feedBaseBean
                val topicItem = feedBaseBean?.topic
                if (topicItem != null && topicItem.topicId == changeTopic.topicId && topicItem.subscribed != changeTopic.subscribed) {
                    topicItem.updateData(changeTopic)
                    adapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.Subscribed)
                }
            }
            onTopicChange(changeTopic)
        }
    }

    override fun onCardAction(feedBaseBean: FeedBaseBean, action: CardRealAction) {}

    override fun onCardSelected(feedBaseBean: FeedBaseBean, position: Int) {
    }


    /**
     * Delivered on the main thread between registration in onCreate and unregistration in
     * onDestroy, including while the fragment is hidden. Null events and empty ids are ignored.
     * Every card with the id gets the event's like, dislike, favorite and share state and is
     * rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onMessageEvent(msgEvent: CardMessageEvent?) {
        if (msgEvent != null) {
            ("EventBus>>>CardMessageEvent onMessageEvent>>>" + msgEvent.cardId).logD()
            if (msgEvent.cardId.isEmpty()) {
                return
            }
            adapter?.items?.let {
                it.forEachIndexed { index, existingItem ->
                    existingItem.feedBaseBean?.let { feedBaseBean ->
                        if (feedBaseBean.cardId == msgEvent.cardId) {
                            feedBaseBean.isLiked = msgEvent.isLike
                            feedBaseBean.isDisliked = msgEvent.isDisLike
                            feedBaseBean.isFavorited = msgEvent.isFavorite
                            feedBaseBean.likeCount = msgEvent.likeCount
                            feedBaseBean.dislikeCount = msgEvent.disLikeCount
                            feedBaseBean.favoriteCount = msgEvent.favoriteCount
                            feedBaseBean.shareCount = msgEvent.shareCount

                            ("EventBus>>>CardMessageEvent notifyItemChanged>>>$index").logD()
                            adapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * The event's fields are not read here. Any such event rebinds the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardShowFeedIdEvent(
        event: CardShowFeedIdEvent
    ) {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemAction(
        item: FeedItem
    ) {
    }

    /**
     * A hidden fragment does not forward resume to the adapter. Pause is always forwarded.
     */
    override fun onVisibleChanged() {
        if (isHidden) return
        adapter?.onHostResume()
    }

    override fun onInvisibleChanged() {
        adapter?.onHostPause()
    }

    /**
     * Checks isLoadingData before doing anything, unlike loadMoreData, so a skipped preload leaves
     * no trace or analytics. The cursor is the last card's id, as in manual load-more.
     */
    fun autoLoadMoreData() {
        if (isLoadingData) {
            return
        }
        "autoLoadMoreData--------".logD()
        TrackerManager
            .startTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.logStage(
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.key,
                TraceKeys.FeedList.Stage.BEGIN_LOAD_FEEDS.desc,
                mapOf(
                    "type" to TraceKeys.FeedList.LoadType.PRE_LOAD_MORE.value
                )
            )

        TrackerManager
            .getTrace("com.ixvatia.wenxiaobai.feed_list")
            ?.beginStage(
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.key,
                TraceKeys.FeedList.Stage.REMOTE_DATA_REQUEST.desc,
            )
        analytics?.onLoadTrigger(FeedLoadTrigger.auto_preload_trigger)
        exposureHelper?.endExposure()
        viewModel.requestFeed(
            realActions = FeedActionTracker.getActionList(),
            refreshMode = RefreshMode.autoLoadMore,
            context = requireHostActivity(),
            isRequestV2 = isHomeV2(),
            lastCardId = adapter?.items?.lastOrNull()?.cardId
        )
        analytics?.onLoadMoreRequest()
        isLoadingData = true
    }

    /**
     * Counts only FeedAdapter items, so a header or footer alone yields false.
     */
    open fun hasFeedItems(): Boolean {
        return !adapter?.items.isNullOrEmpty()
    }

    /**
     * Does nothing while a refresh is already showing. Otherwise it jumps to the top and lets the
     * layout animate its header and invoke the refresh listener, which calls refreshData.
     */
    fun autoRefresh() {
        if (refreshLayout?.isRefreshing == true) {
            return
        }
        requireBinding().feedRV.scrollToPosition(0)
        "autoRefresh--------".logD()
        refreshLayout?.autoRefresh()
    }

    /**
     * Setting the flag first blocks auto-preload while cached cards attach. Posting delays the
     * refresh until the current message finishes. If refreshLayout is null, nothing is posted and
     * the flag stays true.
     */
    open fun scheduleFirstRefresh() {
        isLoadingData = true
        refreshLayout?.post {
            "firstAutoRefresh--------".logD()
            autoRefresh()
        }
    }

    /**
     * Rebinds every card and then smoothly scrolls back to the first fully visible item. The
     * position is read before the new layout pass. When no item is fully visible, the position is
     * -1 and no scroll happens.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 刷新列表，并滚动到之前的中间位置
        adapter?.notifyDataSetChanged()
        val centerPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
        ("onConfigurationChanged>>>centerPosition: $centerPosition").logD()
        // 滚动到新的中心位置
        if (centerPosition != null) {
            if (centerPosition >= 0) {
                requireBinding().feedRV.post {
                    requireBinding().feedRV.smoothScrollToPosition(centerPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FeedPerfMonitor.pageCreateTime = SystemClock.elapsedRealtime()
        feedViewModel = createViewModel()
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Releases the adapter and any remaining perf monitor, and unregisters from EventBus to match
     * the registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        // 销毁性能监控器
        perfMonitor?.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Show and hide map to page resume and pause only while the fragment is resumed. Otherwise
     * onResume and onPause handle them. Exceptions are printed and reported instead of being
     * thrown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (!isResumed) return
            if (!hidden) {
                // 从隐藏到显示，可以理解为调用了 onResume 方法
                onPageResume()
            } else {
                // 从显示到隐藏，可以理解为调用了 onPause 方法
                onPagePause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.reportException(e)
        }
    }

    /**
     * Skipped while hidden, because hiding already paused the page through onHiddenChanged.
     */
    override fun onPause() {
        super.onPause()
        "onPause>>>".logD()
        if (!isHidden) {
            "onPause>>> !isHidden".logD()
            onPagePause()
        }
    }

    /**
     * Skipped while hidden. The page resumes later when onHiddenChanged reports it shown.
     */
    override fun onResume() {
        super.onResume()
        "onResume>>>".logD()
        if (!isHidden) {
            "onResume>>>!isHidden".logD()
            onPageResume()
        }
    }

    /**
     * Flushes recorded card actions, reports how long the page was visible together with the last
     * card, resets the background-refresh clock, and pauses the adapter and exposure tracking.
     */
    private fun onPagePause() {
        "pagePause>>>".logD()
        FeedActionTracker.flush()
        analytics?.onPagePause(
            System.currentTimeMillis() - resumeTime,
            adapter?.items?.lastOrNull()
        )
        lastRefreshTime = System.currentTimeMillis()
        adapter?.onHostPause()
        exposureHelper?.onInvisible()
    }

    /**
     * The static isFirstShow makes the page-create mark happen once for all instances until it is
     * reset. Background refresh uses whole seconds. For example, a limit of 300 with 360 s away
     * refreshes, while 299.9 s truncates to 299 and does not. With a limit of 0 or less, every
     * resume refreshes, the first one included.
     */
    private fun onPageResume() {
        if (!firstResumeDone) {
            firstResumeDone = true
            adapter?.notifyDataSetChanged()
        }
        "pageResume>>>".logD()
        // APM：记录 Fragment 可见时间
        if (FeedPerfMonitor.isFirstShow) {
            perfMonitor?.markTime("page_create_time", force = false)
            FeedPerfMonitor.isFirstShow = false
        }
        resumeTime = System.currentTimeMillis()
        val bgRefreshTime = FeatureManager.getFeedBgRefreshTime()
        if ((System.currentTimeMillis() - lastRefreshTime) / 1000 >= bgRefreshTime) {
            "getFeedBgRefreshTime--------".logD()
            refreshData()
        }
        adapter?.onHostResume()
        exposureHelper?.onVisible()
    }

    /**
     * Calls the filter directly rather than getDisplayFeedList, so caching does not record the
     * list in FeedListRecorder a second time.
     */
    fun cacheFeedData(feedResp: FeedResp) {
        if (!useLocalCache) return // 这里判断一下默认缓存
        val displayFeedList =
            feedResp.getSupportDisplayFeedList(supportedFeedTypes, getRequestType())
        TopicRepository2.cacheFeedData(displayFeedList)
    }

    // ===================== 初始化 init =====================
    private fun initBackButton() {
        // The back button's top margin is 12dp plus the status bar height, which keeps it below
        // the status bar in the immersive layout.
        val back = requireBinding().ivBack
        val layoutParams = back.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(
            layoutParams.leftMargin,
            12.dp + ImmersionBar.getStatusBarHeight(requireHostActivity()),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        back.setOnClickListener {
            // 获取上次点击时间
            val lastClickTime = back.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The last accepted click time is kept in the view tag. For example, a click at 10000
            // ms followed by one at 10400 ms gives 400, which is not over 600, so the second is
            // ignored. A click at 10700 ms is handled and updates the tag. Ignored clicks do not
            // reset the tag.
            val clickInterval = 600L // 防抖间隔

            // 判断是否应该处理点击
            if (lastClickTime == null ||
                (SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > clickInterval)) {
                // 如果 Tag 为空，或者间隔已经足够长，则处理点击
                back.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                requireHostActivity().onBackPressed()
            }
        }
    }

    /**
     * Builds the layout manager and FeedAdapter, wraps FeedAdapter with the optional header and
     * footer through adapterHelper, and sets the combined adapter on the RecyclerView. The
     * fragment's adapter field keeps only the inner FeedAdapter.
     */
    private fun initRecyclerView() {
        requireBinding().feedRV.apply {
            layoutManager = LinearLayoutManager(requireHostContext()).apply {
                this@FeedBaseFragment.layoutManager = this
            }
            adapter = FeedAdapter(
                requireHostContext(),
                this@FeedBaseFragment,
                analytics
            ).apply {
                createHeaderAdapter()?.let {
                    hasHeaderAdapter = true
                    this.adapterHelper()
                        .addBeforeAdapter(0, it)
                }
                createFooterAdapter()?.let { adapter ->
                    this.adapterHelper().addAfterAdapter(adapter)
                }
                // Before navigation, the item's stream id, request id and type are copied onto the
                // bean. The target page is chosen by feed type, and a type that matches no branch
                // opens nothing. Analytics and the action tracker still record the click in every
                // case.
                addOnItemChildClickListener(com.ixvatia.feed.R.id.root) { adapter, _, position ->
                    val feedItem = adapter.getItem(position) ?: return@addOnItemChildClickListener
                    val feedBaseBean = feedItem.feedBaseBean ?: return@addOnItemChildClickListener
                    feedBaseBean.streamId = feedItem.streamId
                    feedBaseBean.requestId = feedItem.requestId
                    feedBaseBean.type = feedItem.type
                    var feedSubType = FeedSubType.Default.type
                    if (isQuickNewsEnabled() && position == 0 && feedItem.cardType == FeedSubType.News.type) {
                        FeedDepthNewsActivity.start(
                            requireHostActivity(),
                            feedItem,
                            this@FeedBaseFragment.page,
                            viewModel.labelReq
                        )
                        feedSubType = FeedSubType.News.type
                    } else {
                        if (feedItem.type == FeedType.FeedText.value || feedItem.type == FeedType.FeedImageVideo.value) {
                            RequestPageRouter.startCardPage(
                                requireHostActivity(),
                                feedItem,
                                Page.feed
                            )
                        } else if (feedItem.type == FeedType.FeedOld.value) {
                            RequestPageRouter.startOldCardPage(
                                requireHostActivity(),
                                feedItem,
                                Page.feed
                            )
                        } else if (feedItem.type == FeedType.FeedCardV2.value || feedItem.type == FeedType.FeedCardV3.value) {
                            RequestPageRouter.startCardPage(
                                requireHostActivity(),
                                feedItem,
                                Page.feed
                            )
                        } else if (feedItem.type == FeedType.FeedVideo.value) {
                            RequestPageRouter.startVideoPage(requireHostActivity(), feedItem, Page.feed)
                        }
                    }
                    analytics?.onCardClick(
                        feedBaseBean,
                        feedSubType
                    )
                    FeedActionTracker
                        .recordAction(
                            feedBaseBean.cardId,
                            CardRealAction.showImageTextDetail
                        )
                }
                // Opens the card's topic with the feed list as source. Cards without a topic
                // ignore the tap.
                addOnItemChildClickListener(com.ixvatia.feed.R.id.vFeedTopic) { adapter, _, position ->
                    val feedItem = adapter.getItem(position) ?: return@addOnItemChildClickListener
                    val topic = feedItem.feedBaseBean?.topic
                    if (topic != null) {
                        TopicNavigator.openTopic(
                            requireHostContext(),
                            topic,
                            this@FeedBaseFragment.page,
                            source = TopicNavigator.Source.feed_list_item,
                            cardId = feedItem.cardId
                        )
                    }
                }
                // Subscribes through topicViewModel. Success shows a fixed message. Failure shows
                // the returned message, and toastTip drops it when it is blank or reads "null".
                addOnItemChildClickListener(com.ixvatia.feed.R.id.subscribedTopic) { adapter, _, position ->
                    val feedItem = adapter.getItem(position) ?: return@addOnItemChildClickListener
                    val topic = feedItem.feedBaseBean?.topic ?: return@addOnItemChildClickListener

                    topicViewModel.subscribeTopic(topic) { success, msg ->
                        if (success) {
                            StringUtils.getString(com.ixvatia.wy.topics.R.string.topic_subscribe_success).toastTip()
                        } else {
                            msg.toastTip()
                        }
                    }
                }
                addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
                    }

                    // Preloads when an attaching holder's position plus the offset reaches the
                    // item count. For example, with itemCount 20 and offset 3, position 17 gives
                    // 20 and triggers; position 16 gives 19 and does not.
                    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                        if (!canLoadMore()) return
                        this@FeedBaseFragment.adapter?.let { adapter ->
                            val itemCount = adapter.itemCount
                            val nextIndex = holder.bindingAdapterPosition + getPreloadOffset()
                            if (nextIndex >= itemCount) {
                                autoLoadMoreData()
                            }
                        }
                    }

                    // Auto-preload is blocked while this fragment's own request is pending and
                    // while the layout shows a refresh or load-more.
                    fun canLoadMore(): Boolean =
                        !isLoadingData &&
                                !requireBinding().refreshLayout.isLoading &&
                                !requireBinding().refreshLayout.isRefreshing
                })
                this@FeedBaseFragment.adapter = this
            }.adapterHelper()
                .adapter

            // Non-V2 lists use an 18dp divider with the configured first top space. V2 uses card
            // spacing, page-like snapping, and scaling by distance from the centre.
            if (!isHomeV2()) {
                addItemDecoration(
                    RvSimpleDividerItemDecoration(
                        SizeUtils.dp2px(18f),
                        firstTopSpaceSize,
                    )
                )
            } else {
                addItemDecoration(
                    CardSpacingItemDecoration(
                        24.dp,
                        16.dp,
                        44.dp
                    )
                )
                // 使用 PagerSnapHelper 可以让它像翻页一样对齐中心
                PagerSnapHelper().attachToRecyclerView(this)
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                            val first = manager.findFirstVisibleItemPosition()
                            val last = manager.findLastVisibleItemPosition()

                            // Example with list height 2000: a child centred at 1500 is 500 away,
                            // so percentage is 0.5, scaleX is 0.975 and alpha 0.85. A centred
                            // child gets 1.0 for both. Only scaleX changes, and percentage can
                            // pass 1 for children centred outside the list.
                            for (i in first..last) {
                                val child: View = manager.findViewByPosition(i) ?: continue

                                val parentHeight = recyclerView.height.toFloat()
                                val childCenter = child.top + (child.height / 2f)
                                val parentCenter = parentHeight / 2f

                                // 1. 计算这个 item 中心离屏幕中心多远
                                val dist = kotlin.math.abs((childCenter - parentCenter).toDouble()).toFloat()

                                // 2. 算出一个百分比 (0 表示在中心)
                                // (屏幕高的一半) 就是一个 item 距离中心的最大可能距离
                                val percentage = dist / (parentHeight / 2f)

                                // 3. 按距离缩小并淡化
                                val scale = 1 - (0.05f * percentage)
                                child.scaleX = scale
                                child.alpha = 1.0f - (percentage * 0.3f)
                            }
                        }

                    }
                )
            }

        }
        // The callback maps the helper's position to a FeedAdapter index, ignores missing items
        // and hidden pages, and calls onExposureBound. On entry it stamps the time into
        // bindExposureData. On exit it measures stay time from that stamp.
        exposureHelper =
            RecyclerViewExposureHelper<FeedAnalytics.ExposureData>(
                requireBinding().feedRV,
                1,
                this@FeedBaseFragment,
                null,
                IExposureStateChangeListener<FeedAnalytics.ExposureData> { bindExposureData,
                                                      position,
                                                      inExposure ->
                    try {
                        val index =
                            if (hasHeaderAdapter) {
                                // With a header, adapter position 3 maps to item index 2.
                                position - 1
                            } else {
                                position
                            }
                        // 判空
                        val updateData = adapter?.getItem(index) ?: return@IExposureStateChangeListener
                        if (isHidden) {
                            "RecyclerViewExposureHelper callback page isHidden".logD()
                            return@IExposureStateChangeListener
                        }
                        this@FeedBaseFragment.onExposureBound(
                            bindExposureData,
                            index,
                            inExposure,
                            updateData.feedBaseBean
                        )
                        if (inExposure) {
                            // inExposure -> true 曝光
                            ("-Card曝光埋点：$bindExposureData ").logD()
                            val exposureTime = System.currentTimeMillis()
                            bindExposureData.exposureTime = exposureTime
                            updateData.feedBaseBean?.let { feedBaseBean ->
                                val feedSubType =
                                    if (isQuickNewsEnabled() && position == 0 && feedBaseBean.cardType == FeedSubType.News.type) {
                                        FeedSubType.News.type
                                    } else {
                                        FeedSubType.Default.type
                                    }
                                analytics?.onCardExposure(
                                    feedBaseBean,
                                    feedSubType
                                )
                            }


                            // 记录曝光时间到 FeedActionTracker
                            updateData.feedBaseBean?.cardId?.let { cardId ->
                                FeedActionTracker.recordExposure(
                                    cardId,
                                    exposureTime
                                )
                            }
                        } else {
                            // inExposure ->false 停留
                            ("Card停留埋点: $bindExposureData").logD()
                            // For example, exposure stamped at 1000 ms and exit at 4500 ms gives a
                            // stay of 3500 ms, which goes to both analytics and FeedActionTracker.
                            val stayDuration =
                                System.currentTimeMillis() - bindExposureData.exposureTime
                            updateData.feedBaseBean?.let {
                                analytics?.onCardStay(
                                    it,
                                    stayDuration
                                )
                            }

                            // 记录停留时间到 FeedActionTracker
                            updateData.feedBaseBean?.cardId?.let { cardId ->
                                FeedActionTracker.recordStay(
                                    cardId,
                                    stayDuration
                                )
                            }

                            // Image and video items report both stay and leave when they leave
                            // exposure.
                            updateData.imageVideo?.let {
                                analytics?.onImageVideoStay(it)
                                analytics?.onImageVideoLeave(it)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )
    }
}

// 非空时输出调试日志
private fun String?.logD() {
    // Output goes through Timber at debug level, so nothing appears unless a tree is planted.
    if (!this.isNullOrBlank()) {
        Timber.d(this)
    }
}

// 内容有效（非空且不是 "null"）时弹出提示
private fun String?.toastTip() {
    // The check ignores case, so "NULL" and "Null" are suppressed as well.
    if (!this.isNullOrBlank() && this.lowercase() != "null") {
        ToastHelper.show(this)
    }
}
