/*
 * Shows a scrolling feed of cards and handles the user's actions on them. Pages come from
 * FeedViewModel, and loadData wires everything up in a fixed order before it posts the first
 * refresh. The loading flag is set whenever a refresh or load-more request goes out and is cleared
 * by the result observer, so duplicate requests are blocked while one is in flight. Like and
 * favorite changes are applied to the matching cards as soon as the view model reports Loading,
 * while share counts change on Success, and the fragment then posts CardMessageEvent over
 * EventBus. Lifecycle callbacks and hidden-state changes together drive analytics flushing,
 * exposure tracking and background refresh.
 */
package com.ixvatia.feed.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.R as BaseR
import com.ixvatia.common.R as CommonR
import com.ixvatia.common.base.refresh.RefreshFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackBottomDialog.SubmitCallback
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.analytics.FeedAnalyticsTracker
import com.ixvatia.feed.databinding.FragmentFeedBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.ui.detail.FeedDetailActivity
import com.ixvatia.feed.ui.home.adapter.FeedAdapter
import com.ixvatia.feed.ui.home.adapter.FeedFooterAdapter
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.newssection.FeedDepthNewsActivity
import com.ixvatia.feed.ui.textimage.FeedTextInternalActivity
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedSubType
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import com.ixvatia.model.feed.buildBotItem
import com.ixvatia.model.router.FromWay
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.event.CardShowFeedIdEvent
import com.ixvatia.wanyu.event.createEmptyCardMessageEvent
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.manager.FeatureManager
import com.lxj.xpopup.XPopup
import account.LoginServiceProvider
import eventbus.EventTracker
import ext.DpUtils
import ext.showToast
import feedcache.TopicRepository2
import logging.AppLogger
import login.LoginManager
import preview.ImagePreviewHelper
import resource.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shareconfig.ShareConfig
import timber.log.Timber
import toast.ToastHelper

open class FeedFragment : RefreshFragment<FragmentFeedBinding, FeedResp>(), FeedCardListener, FeedPageCallback {
    /**
     * Read from KEY_FEED_USE_LOCAL_CACHE in loadData. While it is false, restoreCachedFeed and
     * cacheFeedData return without touching TopicRepository2.
     */
    private var useLocalCache: Boolean = false
    /**
     * Passed as the second argument of the list's divider decoration. It defaults to 0 when the
     * argument is absent.
     */
    private var listFirstTopSpaceSize: Int = 0

    /**
     * Set on each share click and replaced inside prepareShareData. The share observer uses it to
     * send the result to a channel and then clears it after any Success. The like observer uses it
     * to refresh the dislike icon.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    /**
     * True while a feed request is in flight. postRefresh, refreshData, loadMoreData and
     * autoLoadMore set it, and only the result observer in initRefreshLayout clears it, on Success
     * or Error.
     */
    private var loading: Boolean = false
    // 待定位卡片：Pair<cardId, from>
    private var pendingCardRef: Pair<String, FromWay?>? = null
    /**
     * Created in initRecyclerView. showData, handleLoadedData, restoreCachedFeed, onPageHidden and
     * getDataList dereference it with !!, so they must run after that point.
     */
    var feedAdapter: FeedAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    open var analytics: FeedAnalytics? = null
    /**
     * Starts and ends per-card exposure. endExposure is called before every new request, so that
     * the rows being replaced close their exposure first.
     */
    private var exposureHelper: RecyclerViewExposureHelper<in FeedAnalytics.ExposureData>? = null
    /**
     * Sent with the next refresh request only. refreshData resets it to null afterwards, so each
     * value applies to one refresh.
     */
    var extraParams: Map<String, String>? = null

    private var feedViewModel: FeedViewModel? = null
    /**
     * Creates the view model lazily. loadData assigns feedViewModel again anyway, and both paths
     * go through the same fragment-scoped provider.
     */
    val viewModel: FeedViewModel
        get() {
            if (feedViewModel == null) {
                feedViewModel = createViewModel()
            }
            return feedViewModel!!
        }
    open val requestType: FeedRequestType
        get() = FeedRequestType.outer_stream

    /**
     * Passed to getSupportDisplayFeedList to decide which card types may be shown. The same filter
     * is used for display and for the cache.
     */
    open val supperFeedTypeList: List<FeedType> = FeedCommonData.supperFeedTypeList

    /**
     * Passed to the refresh request. It is false when the adapter is null or has no items.
     */
    open fun hasAdapterItems(): Boolean {
        return !feedAdapter?.items.isNullOrEmpty()
    }

    open var referPage: Page = Page.main

    open fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * Moves the back button down by 12dp plus the status bar height. This only happens when its
     * layout params are MarginLayoutParams. Clicks on it are debounced through a view tag.
     */
    private fun initBackButton() {
        (binding.ivBack.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.setMargins(
                layoutParams.leftMargin,
                DpUtils.dp2px(12) + ImmersionBar.getStatusBarHeight(requireHostActivity()),
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }
        val backView = binding.ivBack
        backView.setOnClickListener(object : View.OnClickListener {

            // 600ms 内重复点击只响应一次
            override fun onClick(v: View?) {
                // The tag holds the elapsedRealtime of the last click that was acted on. For
                // example, the first click sees null and goes back; a second click 400ms later
                // gives 400, which is not above 600, so it is ignored; a click at 700ms goes back
                // again.
                val lastTime = backView.getTag(BaseR.id.id_tag_click)
                if (lastTime == null || SystemClock.elapsedRealtime() - lastTime.toString().toLong() > 600) {
                    backView.setTag(
                        BaseR.id.id_tag_click,
                        SystemClock.elapsedRealtime()
                    )
                    requireHostActivity().onBackPressed()
                }
            }
        })
    }

    companion object {

        /**
         * Builds a plain FeedFragment with the given arguments. The keys below are read in
         * loadData, and missing keys fall back to defaults there.
         */
        fun newInstance(bundle: Bundle? = null): FeedFragment {
            return FeedFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Read as a Parcelable Page. When it is absent, referPage falls back to Page.main.
         */
        const val ARG_REFER_PAGE = "argument_refer_page"
        const val KEY_FEED_USE_LOCAL_CACHE = "key_feed_use_local_cache"
        const val KEY_LIST_FIRST_TOP_SPACE_SIZE = "key_list_first_top_space_size"
        /**
         * Read as a Serializable and cast to FeedLabelReq. A value of any other type becomes null
         * in viewModel.labelReq.
         */
        const val KEY_FEED_REQ_LABEL = "key_feed_req_label"
    }

    /**
     * When this returns a non-null adapter, initRecyclerView places it before the feed. It also
     * sets hasHeaderAdapter, which shifts exposure indexes by one.
     */
    open fun createHeaderAdapter(): BaseQuickAdapter<*, *>? {
        return null
    }

    /**
     * Appended after the feed adapter through adapterHelper. Returning null leaves the list
     * without a footer.
     */
    open fun createFooterAdapter(): BaseQuickAdapter<*, *>? {
        return FeedFooterAdapter()
    }

    /**
     * Manual load-more. It does nothing while another request runs. lastCardId is the last
     * displayed card's id, or null when the list is empty.
     */
    override fun loadMoreData() {
        if (loading) {
            return
        }
        exposureHelper?.endExposure()
        viewModel.requestFeed(
            realActions = FeedActionTracker.getActionList(),
            refreshMode = RefreshMode.loadMore,
            context = requireHostActivity(),
            lastCardId = feedAdapter?.items?.lastOrNull()?.cardId
        )
        analytics?.onLoadMoreRequest()
        loading = true
    }

    override fun isQuickNewsEnabled(): Boolean {
        return true
    }

    /**
     * Resumes adapter playback only when the fragment is not hidden, so a visible-but-hidden state
     * keeps it paused.
     */
    override fun onVisibleChanged() {
        if (!isHidden) {
            feedAdapter?.onHostResume()
        }
    }

    override fun onInvisibleChanged() {
        feedAdapter?.onHostPause()
    }

    /**
     * Hides the empty view, then goes through scrollToTop, which jumps to the first row and starts
     * a refresh.
     */
    override fun retryLoad() {
        hideNoDataView()
        scrollToTop()
    }

    /**
     * Sets loading before posting, so the attach listener and loadMoreData stay idle until the
     * first result arrives. The scroll and refresh run in a later main-thread message.
     */
    open fun postRefresh() {
        loading = true
        refreshLayout?.post {
            scrollToTop()
        }
    }

    /**
     * Returns early while a refresh is already running, so repeated calls do not restart it.
     * Otherwise it jumps to row 0 and asks the refresh layout to start refreshing.
     */
    fun scrollToTop() {
        if (refreshLayout?.isRefreshing == true) {
            return
        }
        binding.feedRV.scrollToPosition(0)
        refreshLayout?.autoRefresh()
    }

    /**
     * Redraws every row for this event without reading anything from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardShowFeedIdEvent(event: CardShowFeedIdEvent) {
        feedAdapter?.notifyDataSetChanged()
    }

    open fun showEndTip(): Boolean {
        return false
    }

    /**
     * Replaces the whole list with the displayable cards. It then toasts an update message when
     * every raw card is an unsupported type. For example, [unsupported, unsupported] toasts, while
     * [unsupported, supported] does not. An empty or null card list never toasts.
     */
    override fun showData(data: FeedResp) {
        feedAdapter!!.submitList(data.getSupportDisplayFeedList(supperFeedTypeList, requestType))
        data.cards?.apply {
            if (isNotEmpty()) {
                var containsNotSupportType = true
                forEach { item ->
                    if (item.curVersionSupportFeedType()) {
                        containsNotSupportType = false
                        // return@forEach only ends the current lambda call, so the loop goes on,
                        // but the flag can only move from true to false.
                        return@forEach
                    }
                }
                if (containsNotSupportType) {
                    ToastHelper.show(getString(CommonR.string.feed_app_update_msg))
                }
            }
        }
    }

    /**
     * Appends a page of displayable cards. The end-of-list toast needs three things: a subclass
     * must enable showEndTip, the mode must be manual loadMore (not autoLoadMore), and the page
     * must add nothing.
     */
    override fun handleLoadedData(data: FeedResp, refreshMode: RefreshMode?) {
        val currentDisplayFeedList = data.getSupportDisplayFeedList(supperFeedTypeList, requestType)
        feedAdapter!!.addAll(currentDisplayFeedList)
        if (showEndTip() && refreshMode == RefreshMode.loadMore && currentDisplayFeedList.isEmpty()) {
            ToastHelper.show(getString(CommonR.string.load_more_to_the_end))
        }
    }

    /**
     * Applies isRefreshEnabled again after the base handling, so subclasses keep control over
     * pull-to-refresh.
     */
    override fun checkNoData(empty: Boolean, showRefreshBtn: Boolean) {
        super.checkNoData(empty, showRefreshBtn)
        refreshLayout?.setEnableRefresh(isRefreshEnabled())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: CardMessageEvent?) {
        msgEvent?.let { event ->
            Timber.d("EventBus>>>CardMessageEvent onMessageEvent>>>${msgEvent.cardId}")
            if (event.cardId.isEmpty()) {
                return
            }
            feedAdapter?.items?.forEachIndexed { index, item ->
                item.feedBaseBean?.let { data ->
                    if (data.cardId == msgEvent.cardId) {
                        data.isLiked = msgEvent.isLike
                        data.isDisliked = msgEvent.isDisLike
                        data.isFavorited = msgEvent.isFavorite
                        data.likeCount = msgEvent.likeCount
                        data.dislikeCount = msgEvent.disLikeCount
                        data.favoriteCount = msgEvent.favoriteCount
                        data.shareCount = msgEvent.shareCount
                        Timber.d("EventBus>>>CardMessageEvent notifyItemChanged>>>$index")
                        feedAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * The tracker always records like, whatever the direction. The server action is chosen from
     * the current state: an already-liked card sends cancel_like. The local flags change later, in
     * the likeLiveData observer.
     */
    override fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.like)

        val action = if (feedBaseBean.isLiked) {
            CardRealAction.cancel_like
        } else {
            CardRealAction.like
        }

        // 记录用户动作
        viewModel.recordAction(feedBaseBean.cardId, action.name, position, BaseFeedViewModel.ActionType.LIKE)
        analytics?.onLikeClick(feedBaseBean)
    }

    /**
     * Reached only from the share popup's dislike entry. No position is passed, because the
     * observer finds rows by cardId.
     */
    private fun onDislikeClick(feedBaseBean: FeedBaseBean) {
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.dislike)

        val action = if (feedBaseBean.isDisliked) {
            CardRealAction.cancel_dislike
        } else {
            CardRealAction.dislike
        }

        viewModel.recordAction(feedBaseBean.cardId, action.name, null, BaseFeedViewModel.ActionType.DISLIKE)
        analytics?.onDislikeClick(feedBaseBean)
    }

    /**
     * Sends favorite or cancel_favorite depending on the current isFavorited. The count and flag
     * are flipped by the favoriteLiveData observer.
     */
    override fun onFavoriteClick(feedBaseBean: FeedBaseBean, position: Int) {
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.favorite)

        val action = if (feedBaseBean.isFavorited) {
            CardRealAction.cancel_favorite
        } else {
            CardRealAction.favorite
        }

        viewModel.favorite(feedBaseBean.cardId, action.name, position)
        analytics?.onFavoriteClick(feedBaseBean)
    }

    /**
     * Opens the share popup for this card. No bitmap or ready share data is supplied. Instead,
     * prepareShareData asks the view model for share data, and the shareLiveData observer hands it
     * to this popup by channel. The download option is hidden for video cards.
     */
    override fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, shareUrl: String?, shareView: View?) {

        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.share)

        sharePopup = FeedGraphicSharePopupView(
            requireHostActivity(),
            feedBaseBean, null, analytics?.getShareInfo(),
            callback = object : FeedGraphicSharePopupView.ShareCallback {

                override suspend fun renderBitmap(): Bitmap? {
                    return null
                }

                override fun canSaveDirectly(): Boolean = false

                // Keeps the popup that asked for the share, so the observer answers the same
                // instance. Returning null means the share completes asynchronously.
                override fun prepareShareData(cardId: String, popView: FeedGraphicSharePopupView, shareChannel: String): CardShareData? {
                    sharePopup = popView
                    viewModel.share(cardId, false, shareChannel)
                    return null
                }

                override fun onDislike() {
                    onDislikeClick(feedBaseBean)
                }

                override fun onReport() {
                    showReportDialog(feedBaseBean)
                }
            },
            showDownload = feedBaseBean.type != FeedType.FeedVideo.value
        )

        // The popup is destroyed when dismissed, and sharePopup is cleared after a share Success.
        XPopup.Builder(requireHostContext()).isDestroyOnDismiss(true)
            .dismissOnBackPressed(true)
            .asCustom(sharePopup).show()

    }

    /**
     * Opens chat about this card and records the given action. It uses the card's bot item, or the
     * router default when buildBotItem returns null.
     */
    override fun onCardAction(feedBaseBean: FeedBaseBean, action: CardRealAction) {
        FeedActionTracker.recordAction(feedBaseBean.cardId, action)
        ChatRouter.openChat(
            requireHostActivity(), ChatPageArguments(
                botItem = feedBaseBean.buildBotItem() ?: ChatRouter.defaultBotItem(),
                referPage = feedPage,
                referCardId = feedBaseBean.cardId,
                referCardType = feedBaseBean.type,
                autoShowKeyboard = true
            )
        )
    }

    /**
     * The success toast appears right after the user submits, without waiting for the report call.
     * The call's result goes only to analytics.
     */
    private fun showReportDialog(feedBaseBean: FeedBaseBean) {
        analytics?.onReportClick(feedBaseBean)
        FeedbackBottomDialog.show(requireHostContext(), CommonR.string.bot_chat_report_title, FeedbackType.CardReport, object : SubmitCallback { override fun onSubmit(tags: List<Feedback>, desc: String) {
            viewModel.report(feedBaseBean.cardId, tags.map { it.content }, desc) {
                analytics?.onReportResult(feedBaseBean, it)
            }
            requireHostContext().showToast(CommonR.string.bot_chat_report_suc)
        }})
    }

    /**
     * Tracks the preview and each image action against feedPage and the card id before delegating
     * to ImagePreviewHelper.
     */
    override fun onMultiImageClick(srcView: ImageView, currentPosition: Int, urls: List<String>, data: FeedMultiImage) {
        FeedAnalyticsTracker.trackImagePreview(feedPage, data.cardId)
        ImagePreviewHelper.preview(
            requireHostActivity(), srcView, currentPosition, urls,
            onImageAction = { imageUrl, imageLoader ->
                FeedAnalyticsTracker.trackImagePreviewAction(feedPage, data.cardId, imageUrl)
                ImagePreviewHelper.showImageActions(
                    requireHostActivity(), imageUrl, imageLoader
                )
            },
        )
    }

    /**
     * Both timestamps start when the fragment is constructed. They measure how long the page
     * stayed visible (reported on hide) and hidden (checked on show).
     */
    private var lastPauseTime = System.currentTimeMillis()
    private var lastResumeTime = System.currentTimeMillis()
    /**
     * Flushes pending card actions and reports the visible time since the last show together with
     * the last card. It then pauses playback and exposure.
     */
    private fun onPageHidden() {
        Timber.d("pagePause>>>")
        FeedActionTracker.flush()
        analytics?.onPagePause(System.currentTimeMillis() - lastResumeTime, feedAdapter!!.items.lastOrNull())
        lastPauseTime = System.currentTimeMillis()
        feedAdapter?.onHostPause()
        exposureHelper?.onInvisible()
    }

    private fun onPageShown() {
        Timber.d("pageResume>>>")
        lastResumeTime = System.currentTimeMillis()
        // Whole seconds hidden are compared with the background refresh threshold. For example,
        // with a threshold of 300, 299.9s gives 299 and no refresh, while 300.2s gives 300 and a
        // refresh.
        if ((System.currentTimeMillis() - lastPauseTime) / 1000 >= FeatureManager.getFeedBgRefreshTime()) {
            refreshData()
        }
        feedAdapter?.onHostResume()
        exposureHelper?.onVisible()
    }

    /**
     * Acts only when not hidden. Hidden fragments are handled in onHiddenChanged, which acts only
     * while resumed, so each visibility change is reported once.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause>>>")
        if (!isHidden) {
            Timber.d("onPause>>> !isHidden")
            onPageHidden()
        }
    }

    open override fun onResume() {
        super.onResume()
        Timber.d("onResume>>>")
        if (!isHidden) {
            Timber.d("onResume>>>!isHidden")
            onPageShown()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Suppress("DEPRECATION")
    override fun loadData() {
        feedViewModel = createViewModel()
        arguments?.let { args ->
            referPage = args.getParcelable<Page>(ARG_REFER_PAGE) ?: Page.main
            useLocalCache = args.getBoolean(KEY_FEED_USE_LOCAL_CACHE, false)
            listFirstTopSpaceSize = args.getInt(KEY_LIST_FIRST_TOP_SPACE_SIZE, 0)
            viewModel.labelReq = args.getSerializable(KEY_FEED_REQ_LABEL) as? FeedLabelReq
        }
        initAnalytics()
        initRecyclerView()
        restoreCachedFeed()
        initRefreshLayout()
        initBackButton()
        observeViewModel()
        initLogin()
        // 订阅隐私状态事件，刷新列表
        EventTracker.get("privacy_status_event", String::class.java).observe(this) {
            feedAdapter?.notifyDataSetChanged()
        }
        postRefresh()
    }

    fun initLogin() {
        LoginServiceProvider.get()?.start()
    }

    open var feedPage: Page = Page.feed

    /**
     * Open so subclasses can replace it. It reads feedPage, referPage and labelReq, so it must
     * follow argument parsing.
     */
    open fun initAnalytics() {
        analytics = FeedAnalytics(feedPage, referPage, viewModel.labelReq)
    }

    /**
     * Pre-fills the list from the stored feed when caching is on. This happens before the first
     * network refresh replaces it.
     */
    fun restoreCachedFeed() {
        if (!useLocalCache) return
        val cachedList = TopicRepository2.getFeedListCache()
        if (!cachedList.isNullOrEmpty()) {
            feedAdapter!!.addAll(cachedList)
        }
    }

    /**
     * The layout's own auto load-more is turned off. Near-end loading comes from the adapter's
     * attach listener set up in initRecyclerView.
     */
    fun initRefreshLayout() {
        initRefreshLayout(binding.refreshLayout)

        binding.refreshLayout.closeHeaderOrFooter()
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(isRefreshEnabled())
        binding.refreshLayout.setEnableAutoLoadMore(false)

        // Captured by the observer below. Loading stores the start time, and Success or Error
        // compute the cost from it.
        var cardLoadTime = 0L

        viewModel.result.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    cardLoadTime = System.currentTimeMillis()
                }

                is Resource.Success -> {
                    val cost = System.currentTimeMillis() - cardLoadTime
                    var ids = ""
                    // A failed Success gives an empty requestId and empty ids. On success, only
                    // refresh results are cached, and the ids are joined as, for example, "a,b,c".
                    val requestId = if (it.isSuccess) {
                        val response = it.response.data
                        if (response.cards != null) {
                            if (it.extra == RefreshMode.refresh) {
                                cacheFeedData(response)
                            }
                            ids = response.cards!!.map { item -> item.cardId }.joinToString(",")
                        }
                        response.requestId
                    } else ""
                    analytics?.onFeedFetched(requestId, ids, cost, true)
                    loading = false
                }

                is Resource.Error -> {
                    // No network toast for automatic load-more. showNetworkError itself only
                    // toasts when the device is offline.
                    if (it.extra != RefreshMode.autoLoadMore) {
                        showNetworkError()
                    }
                    val cost = System.currentTimeMillis() - cardLoadTime
                    analytics?.onFeedFetched(null, null, cost, false)
                    loading = false
                }
            }
            // Runs for every state after loading has been updated, so the base UI handling sees
            // the final flag.
            dealUiState(it, true)
        }
    }

    /**
     * Stores only the displayable cards. It is called only for refresh results.
     */
    private fun cacheFeedData(feedResp: FeedResp) {
        if (!useLocalCache) return
        TopicRepository2.cacheFeedData(feedResp.getSupportDisplayFeedList(supperFeedTypeList, requestType))
    }

    var headerOffset = 0f

    fun getHeaderOffsetValue(): Float {
        return headerOffset
    }

    /**
     * Set when a header adapter is attached. The exposure callback then subtracts one from list
     * indexes.
     */
    private var hasHeaderAdapter = false

    fun initRecyclerView() {
        binding.feedRV.apply {
            // The fragment keeps its own layoutManager reference for the first-visible check in
            // refreshData.
            this@FeedFragment.layoutManager = LinearLayoutManager(requireHostContext())
            addItemDecoration(RvSimpleDividerItemDecoration(SizeUtils.dp2px(14f), listFirstTopSpaceSize))
            layoutManager = this@FeedFragment.layoutManager
            feedAdapter = FeedAdapter(requireHostContext(), this@FeedFragment, analytics).apply {
                createHeaderAdapter()?.let { header ->
                    hasHeaderAdapter = true
                    adapterHelper().addBeforeAdapter(0, header)
                }
                createFooterAdapter()?.let { footer ->
                    adapterHelper().addAfterAdapter(footer)
                }
                // Copies streamId, requestId and type from the item onto its bean before routing
                // and analytics. A News card at position 0 with quick news on opens depth news
                // with the News subtype. Text and image-video cards open the text page, and old
                // cards open the detail page. Other types open nothing but are still tracked.
                addOnItemChildClickListener(com.ixvatia.feed.R.id.root) { adapter, _, position ->
                    val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
                    val bean = item.feedBaseBean ?: return@addOnItemChildClickListener
                    bean.streamId = item.streamId
                    bean.requestId = item.requestId
                    bean.type = item.type
                    var subType = FeedSubType.Default.type
                    when {
                        isQuickNewsEnabled() && position == 0 && item.cardType == FeedSubType.News.type -> {
                            FeedDepthNewsActivity.start(requireHostActivity(), item, feedPage, viewModel.labelReq)
                            subType = FeedSubType.News.type
                        }
                        item.type == FeedType.FeedText.value || item.type == FeedType.FeedImageVideo.value -> {
                            FeedTextInternalActivity.start(requireHostActivity(), item, Page.feed)
                        }
                        item.type == FeedType.FeedOld.value -> {
                            FeedDetailActivity.start(requireHostActivity(), item, Page.feed)
                        }
                    }
                    analytics?.onCardClick(bean, subType)
                    FeedActionTracker.recordAction(bean.cardId, CardRealAction.showImageTextDetail)
                }
                // Starts auto load-more when an attached row is within two of the end. For
                // example, with itemCount 20, row 18 gives 20 >= 20 and loads, while row 17 gives
                // 19 and does not.
                addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}
                    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                        val realPos = holder.bindingAdapterPosition
                        if (!loading && !binding.refreshLayout.isLoading && !binding.refreshLayout.isRefreshing && realPos + 2 >= this@FeedFragment.feedAdapter!!.itemCount) {
                            autoLoadMore()
                        }
                    }
                })
            }

            // The RecyclerView receives the helper's combined adapter, which includes the header
            // and footer, not feedAdapter alone.
            setAdapter(feedAdapter?.adapterHelper()?.adapter)

            // The callback receives the exposure data, the list index and whether the card entered
            // or left view.
            exposureHelper = RecyclerViewExposureHelper<FeedAnalytics.ExposureData>(
                binding.feedRV,
                1,
                this@FeedFragment,
                null
            ) exposureCallback@{ bindExposureData, index, isExposure ->
                try {
                    // 有 header 时列表位置需减去 header 占位
                    val realPos = if (hasHeaderAdapter) index - 1 else index
                    val item = feedAdapter?.getItem(realPos) ?: return@exposureCallback

                    // Callbacks that arrive while the fragment is hidden are dropped, so no
                    // exposure or stay is recorded then.
                    if (isHidden) {
                        Timber.d("RecyclerViewExposureHelper callback page isHidden")
                        return@exposureCallback
                    }

                    if (isExposure) {
                        Timber.d("-Card曝光埋点：$bindExposureData ")

                        // The start time is kept on the exposure data for the stay calculation.
                        // For example, entering at 1000 and leaving at 4500 gives a stay of
                        // 3500ms.
                        val nowTime = System.currentTimeMillis()
                        // 记录曝光开始时间
                        bindExposureData.exposureTime = nowTime

                        item.feedBaseBean?.let { data ->
                            val subType = if (isQuickNewsEnabled() && index == 0 && data.cardType == FeedSubType.News.type) {
                                FeedSubType.News.type
                            } else {
                                FeedSubType.Default.type
                            }
                            analytics?.onCardExposure(data, subType)
                        }
                        item.feedBaseBean?.cardId?.also { cardId ->
                            FeedActionTracker.recordExposure(cardId, nowTime)
                        }
                    } else {
                        Timber.d("Card停留埋点: $bindExposureData")

                        val duration = System.currentTimeMillis() - bindExposureData.exposureTime
                        item.feedBaseBean?.let { data ->
                            analytics?.onCardStay(data, duration)
                        }
                        item.feedBaseBean?.cardId?.also { cardId ->
                            FeedActionTracker.recordStay(cardId, duration)
                        }

                        // When an image-video card leaves view, both its stay and its leave are
                        // reported.
                        item.imageVideo?.let { imageVideo ->
                            analytics?.onImageVideoStay(imageVideo)
                            analytics?.onImageVideoLeave(imageVideo)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun showNetworkError() {
        if (NetworkUtils.isConnected()) return
        ToastHelper.show(getString(CommonR.string.network_err_msg))
    }

    /**
     * ViewModelProvider scoped to this fragment returns the same instance on repeated calls.
     */
    fun createViewModel(): FeedViewModel {
        return ViewModelProvider(this)[FeedViewModel::class.java]
    }

    /**
     * Like and favorite states are applied to the cards on Loading, before the server answers.
     * Share counts change on Success.
     */
    fun observeViewModel() {
        viewModel.likeLiveData.observe(this) {
            if (it is Resource.Loading) {
                // The Loading tag must be Pair(ActionType, cardId). Any other shape aborts the
                // update.
                val actionPair = it.tag as? Pair<*, *> ?: return@observe
                val action = actionPair.first as? BaseFeedViewModel.ActionType ?: return@observe
                val cardId = actionPair.second as? String ?: return@observe
                val cardList = (feedAdapter ?: return@observe).findItemsByCardId(cardId) ?: return@observe
                // Every copy of the card is updated. For example, with a LIKE on liked=false,
                // disliked=true, 10 likes and 3 dislikes, the card ends with 11 likes, 2 dislikes,
                // liked=true and disliked=false. A dislike on a liked card removes the like and
                // adds a dislike.
                cardList.forEach { (item, index) ->
                    item.feedBaseBean?.let { data ->
                        if (action == BaseFeedViewModel.ActionType.LIKE) {
                            data.likeCount = data.likeCount + if (data.isLiked) -1 else 1
                            data.dislikeCount = data.dislikeCount + if (data.isDisliked) -1 else 0
                            data.isLiked = data.isLiked.not()
                            data.isDisliked = false
                        } else {
                            data.likeCount = data.likeCount + if (data.isLiked) -1 else 0
                            data.dislikeCount = data.dislikeCount + if (data.isDisliked) -1 else 1
                            data.isLiked = false
                            data.isDisliked = data.isDisliked.not()
                        }
                        feedAdapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.Like)
                    }
                }

                EventBus.getDefault().post(createEmptyCardMessageEvent())
                sharePopup?.let { popup ->
                    if (popup.isShow) {
                        popup.refreshDislikeIcon(cardId)
                    }
                }

                // Uses the first match after the toggle. The login tip appears only when a LIKE
                // left the card liked and the user is logged out.
                cardList.firstOrNull()?.first?.feedBaseBean?.apply {
                    if (isLiked && action == BaseFeedViewModel.ActionType.LIKE && !isLoggedIn()) {
                        showLoginTip(this, getString(CommonR.string.feed_already_liked_login_tips))
                    }
                }
            }
        }

        viewModel.favoriteLiveData.observe(this) {
            if (it is Resource.Loading) {
                val cardId = it.tag as? String ?: return@observe
                val cardList = (feedAdapter ?: return@observe).findItemsByCardId(cardId) ?: return@observe
                // Becomes true if any copy ended up favorited. That decides between the login tip
                // and the success toast.
                var isFavorited = false
                cardList.forEach { (item, index) ->
                    item.feedBaseBean?.let { data ->
                        data.favoriteCount = data.favoriteCount + if (data.isFavorited) -1 else 1
                        data.isFavorited = data.isFavorited.not()
                        feedAdapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.Favorite)
                        if (!isFavorited) {
                            isFavorited = data.isFavorited
                        }
                    }
                }
                if (isFavorited) {
                    if (!isLoggedIn()) {
                        // When no bean is found, an empty ImageText is passed so that analytics
                        // still gets a bean.
                        val bean = cardList.firstOrNull()?.first?.feedBaseBean ?: ImageText()
                        showLoginTip(bean, getString(CommonR.string.feed_already_favorite_login_tips))
                    } else {
                        requireHostContext().showToast(CommonR.string.feed_favorite_suc)
                    }
                }

                EventBus.getDefault().post(createEmptyCardMessageEvent())
            }
        }

        viewModel.shareLiveData.observe(this) {
            if (it is Resource.Loading) {
                showLoadingView()
            }

            // The share count rises on any Success, even when isSuccessful is false. The data is
            // handed to a channel only when it succeeded, a channel was given and the popup is
            // still showing.
            if (it is Resource.Success) {
                hideLoadingView()
                val cardId = it.tag as? String ?: return@observe
                val cardList = (feedAdapter ?: return@observe).findItemsByCardId(cardId) ?: return@observe
                cardList.forEach { (item, index) ->
                    item.feedBaseBean?.let { data ->
                        data.shareCount = data.shareCount + 1
                        feedAdapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.Share)
                    }
                }

                val shareChannel = it.extra as? String
                if (it.isSuccessful && shareChannel != null) {
                    sharePopup?.let { popup ->
                        if (popup.isShow) {
                            when {
                                ShareConfig.isWechatFriend(shareChannel) -> {
                                    popup.shareWechat(it.response.data as CardShareData)
                                }

                                ShareConfig.isWechatMoments(shareChannel) -> {
                                    popup.shareMoments(it.response.data as CardShareData)
                                }

                                ShareConfig.isCopyLink(shareChannel) -> {
                                    popup.shareCopyLink(it.response.data as CardShareData)
                                }

                                ShareConfig.isSystemShare(shareChannel) -> {
                                    popup.shareSystem(it.response.data as CardShareData)
                                }
                            }
                        }
                    }
                }

                // Cleared after every Success, so a later result cannot reach an old popup.
                sharePopup = null

                EventBus.getDefault().post(createEmptyCardMessageEvent())
            }

            if (it is Resource.Error) {
                hideLoadingView()
                it.showErrorTip()
            }
        }
    }

    /**
     * Empties the list only while the view binding exists.
     */
    fun clearFeedList() {
        if (bindingOrNull != null) {
            feedAdapter!!.submitList(null)
        }
    }

    private fun isLoggedIn(): Boolean {
        return LoginManager.isLoggedIn()
    }

    private fun openLoginPage() {
        LoginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.feed)
    }

    /**
     * Reports the tip display, and its action button reports the click before opening the login
     * dialog.
     */
    private fun showLoginTip(feedBean: FeedBaseBean, loginTip: String) {
        analytics?.onLoginTipsShow(feedBean)
        TipsHelper.showTips(
            binding.root,
            loginTip,
            getString(CommonR.string.common_go_login_arrow),
            {
                analytics?.onLoginTipsClick(feedBean)
                openLoginPage()
            },
        )
    }

    /**
     * Same as loadMoreData but in autoLoadMore mode, whose errors show no network toast and which
     * never shows the end tip.
     */
    fun autoLoadMore() {
        if (loading) return
        exposureHelper?.endExposure()
        viewModel.requestFeed(
            realActions = FeedActionTracker.getActionList(),
            refreshMode = RefreshMode.autoLoadMore,
            context = requireHostActivity(),
            lastCardId = feedAdapter?.items?.lastOrNull()?.cardId
        )
        analytics?.onLoadMoreRequest()
        loading = true
    }

    /** 设置待定位的卡片 */
    fun setPendingCard(cardId: String?, from: FromWay?) {
        if (context == null) return
        cardId?.let { pendingCardRef = it to from }
    }

    /**
     * A pending card is sent as (cardId, from) only when from is non-null. It is cleared after
     * this refresh either way, and the list returns to the top. extraParams is consumed here.
     */
    override fun refreshData() {
        loading = true
        exposureHelper?.endExposure()
        viewModel.requestFeed(FeedActionTracker.getActionList(), pendingCardRef?.let { ref -> ref.second?.let { ref.first to it } }, RefreshMode.refresh, hasAdapterItems(), requireHostActivity(), extraParams)
        if (pendingCardRef != null) {
            // 定位卡片时回到列表顶部
            val topVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
            // A result of -1 (no fully visible row) also scrolls to the top.
            if (topVisibleItemPosition != null && topVisibleItemPosition != 0) {
                binding.feedRV.scrollToPosition(0)
            }
            pendingCardRef = null
        }

        extraParams = null
        analytics?.onRefreshRequest()
    }

    /**
     * Releases the adapter's resources and stops EventBus delivery.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.feedAdapter?.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Acts only while resumed, because onResume and onPause cover the other cases. Failures are
     * printed and reported instead of being thrown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (!isResumed) {
                return
            }
            if (!hidden) {
                onPageShown()
            } else {
                onPageHidden()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.reportException(e)
        }
    }

    override fun onItemAction(item: FeedItem) {
    }

    /**
     * Returns the adapter's current items and requires initRecyclerView to have run.
     */
    override fun getDataList(): List<Any> = feedAdapter!!.items
}
