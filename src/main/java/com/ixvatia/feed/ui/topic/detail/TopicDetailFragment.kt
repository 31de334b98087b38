/*
 * Shows one topic's detail screen: a header for the topic, a paged list of text feed cards, a
 * subscribe toggle and analytics tracking. loadData checks the arguments and stores the topic,
 * then calls initViews and observeData, then issues the first request. Results come back through
 * feedViewModel.result and pass to handleFeedResponse and updateListState. The isLoading and
 * isNoMore flags are shared by requestFeed, the adapter's attach listener and the observer, and
 * together they decide whether another page may be requested. Topic events from topicViewModel
 * keep the header, the subscribe button and the matching feed cards in step with subscription
 * changes.
 */
package com.ixvatia.feed.ui.topic.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.TopicAnalytics
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.feed.databinding.FragmentTopicDetailBinding
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.ui.home.FeedViewModel
import com.ixvatia.feed.ui.textimage.FeedTextInternalActivity
import com.ixvatia.feed.ui.topic.detail.adapter.TopicDetailHeaderAdapter
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedSubType
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailAdapter
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailFeedWrapper
import com.ixvatia.wy.topics.ui.plaza.TopicViewModel
import resource.Resource
import timber.log.Timber
import toast.ToastHelper
import ext.DpUtils
import ext.ViewUtils
import com.ixvatia.base.R as BaseR
import com.ixvatia.feed.R as FeedR

/**
 * Expects its arguments bundle, given through newInstance, to carry a Topic with a non-empty
 * topicId under "topic". Without it the screen closes itself in loadData.
 */
class TopicDetailFragment : CommBindFragment<FragmentTopicDetailBinding>() {

    /**
     * ViewModelProvider(this) scopes both view models to this fragment, so each screen instance
     * gets its own copies.
     */
    private val topicViewModel: TopicViewModel by lazy {
        ViewModelProvider(this)[TopicViewModel::class.java]
    }

    private val feedViewModel: FeedViewModel by lazy {
        ViewModelProvider(this)[FeedViewModel::class.java]
    }

    /**
     * Built in initViews and placed before the feed adapter. The exposure callback uses its
     * nullness to decide whether to shift positions by one.
     */
    private var headerAdapter: TopicDetailHeaderAdapter? = null
    /**
     * Assigned in loadData before initViews runs, because the views, listeners and requests all
     * read it. onPause checks it is initialized because loadData may return before setting it.
     */
    private lateinit var topic: Topic
    /**
     * Becomes true only when a load-more page comes back empty. A refresh or a non-empty page
     * resets it. While true, the attach listener stops auto-loading.
     */
    private var isNoMore = false
    /**
     * Set by requestFeed and cleared by the observer on every Success or Error. It stops
     * concurrent paging requests.
     */
    private var isLoading = false
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private var resumeTime: Long = 0

    /**
     * The feed adapter. Attaching a holder near the end starts the next page, and clicking a
     * card's root opens that card's detail screen.
     */
    private val adapter: TopicDetailAdapter by lazy {
        TopicDetailAdapter().apply {
            addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}

                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    val bindingAdapterPosition = holder.bindingAdapterPosition
                    if (isLoading || requireBinding().refreshLayout.isLoading) {
                        return
                    }
                    // Start loading the next page once a holder is within 10 positions of the end
                    if (bindingAdapterPosition + 10 >= this@TopicDetailFragment.adapter.itemCount && !isNoMore) {
                        requestFeed(RefreshMode.autoLoadMore)
                    }
                }
            })
            addOnItemChildClickListener(FeedR.id.root) { baseAdapter, _, position ->
                val item = baseAdapter.getItem(position)
                if (item is TopicDetailFeedWrapper) {
                    val feedItem = item.feedItem
                    if (feedItem != null) {
                        // Cards without a topic get this screen's topic, so the item passed on
                        // carries it.
                        if (feedItem.feedBaseBean?.topic == null) {
                            feedItem.feedBaseBean?.topic = topic
                        }

                        FeedTextInternalActivity.start(
                            requireHostActivity(),
                            feedItem,
                            Page.topicDetail
                        )
                        // The tracked position is the data position made 1-based. Data position 0
                        // is reported as "1".
                        trackHelper.trackCardClick(
                            feedItem,
                            topic,
                            (this@TopicDetailFragment.adapter.toDataPosition(position) + 1).toString(),
                            TopicAnalytics.ActionType.feed_card
                        )
                    }
                }
            }
        }
    }

    private val trackHelper: TopicAnalytics by lazy { TopicAnalytics(Page.topicDetail) }

    /**
     * Reads the optional tag, refer page, card id and exposure source alongside the required
     * topic. If the topic or its id is missing, it goes back and returns before any view or
     * request is set up.
     */
    override fun loadData() {
        val topic = arguments?.getSerializable("topic") as? Topic
        val tag = arguments?.getParcelable<TopicTag>("topic_tag")
        val page = arguments?.getParcelable<Page>("refer_page")
        val cardId = arguments?.getString("refer_card_id")
        val exposureSource = arguments?.getString("exposure_source")
        if (topic == null || topic.topicId.isNullOrEmpty()) {
            requireHostActivity().onBackPressed()
            return
        }
        this.topic = topic
        // The label request is built from the optional tag. With no tag, key and content stay
        // null, but the type is still the topic subtype.
        feedViewModel.labelReq = FeedLabelReq().apply {
            key = tag?.id
            content = tag?.text
            type = FeedSubType.Topic.type
        }
        trackHelper.referPage = page ?: Page.unknown
        trackHelper.setTopicInfo(this.topic, exposureSource, cardId)
        initViews()
        observeData()
        // The first request uses refresh mode, so it sends no last card id and replaces the list.
        requestFeed(RefreshMode.refresh)
        topicViewModel.reportTopicAction("topicDetail", "click", this.topic.topicId ?: "")
    }

    private fun initViews() {
        // The status bar height pushes the title bar below the status bar and is also handed to
        // the header adapter for its own layout.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireHostActivity())
        (requireBinding().titleBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            statusBarHeight

        val ivBack = requireBinding().ivBack
        ivBack.setOnClickListener {
            // Ignore clicks repeated within 600 ms
            val lastClickTime = ivBack.getTag(BaseR.id.id_tag_click)
            // The view tag stores the last accepted click time as a Long. Example: with the last
            // click at 1000 and a new one at 1500, the gap is 500, which is not over 600, so the
            // click is ignored.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                ivBack.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                requireHostActivity().onBackPressed()
            }
        }
        
        val recyclerView = requireBinding().recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        headerAdapter = TopicDetailHeaderAdapter(topic, statusBarHeight) {
            toggleSubscribe()
        }
        // The header is inserted at index 0 before the feed adapter. The RecyclerView gets the
        // combined adapter, so position 0 there is the header.
        adapter.loadMoreModule.addBeforeAdapter(0, this.headerAdapter!!)
        recyclerView.adapter = adapter.loadMoreModule.adapter

        requireBinding().refreshLayout.setHeaderInsetStartPx(DpUtils.dp2px(20))
        // The layout's built-in load-more is off at first. updateListState turns it on once the
        // list is not empty, and most paging comes from the attach listener.
        requireBinding().refreshLayout.setEnableAutoLoadMore(false)
        requireBinding().refreshLayout.setEnableLoadMore(false)
        requireBinding().refreshLayout.setOnRefreshListener {
            requestFeed(RefreshMode.refresh)
        }
        requireBinding().refreshLayout.setOnLoadMoreListener {
            requestFeed(RefreshMode.loadMore)
        }

        requireBinding().tvName.text = topic.title ?: ""
        requireBinding().ivAvatar.loadImage(
            topic.icon,
            placeholder = AppCompatResources.getDrawable(
                requireHostActivity(),
                R.drawable.icon_topic_placeholder
            ),
        )

        val btnSubscribe = requireBinding().btnSubscribe
        btnSubscribe.setOnClickListener {
            // Ignore clicks repeated within 600 ms
            val lastClickTime = btnSubscribe.getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                btnSubscribe.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                toggleSubscribe()
            }
        }

        requireBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll offsets, in pixels, where the title bar starts and finishes fading in.
            private val fadeStart = DpUtils.dp2px(30)
            private val fadeEnd = DpUtils.dp2px(60)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollY = recyclerView.computeVerticalScrollOffset()
                // Alpha rises linearly between the two offsets. Example: with fadeStart 90 and
                // fadeEnd 180, a scrollY of 135 gives 45 / 90 = 0.5.
                val alpha = when {
                    scrollY >= fadeEnd -> 1f
                    scrollY <= fadeStart -> 0f
                    else -> (scrollY - fadeStart).toFloat() / (fadeEnd - fadeStart).toFloat()
                }
                requireBinding().ivAvatar.alpha = alpha
                requireBinding().tvName.alpha = alpha
                requireBinding().viewTopBg.alpha = alpha
                // Once the topic is subscribed, the title-bar subscribe button stays fully
                // transparent whatever the scroll.
                requireBinding().btnSubscribe.alpha =
                    if (topic.subscribed()) 0f else alpha
            }
        })

        initExposure()
    }

    private fun initExposure() {
        exposureHelper = RecyclerViewExposureHelper<Any>(
            requireBinding().recyclerView,
            1,
            this,
            null,
        ) exposure@{ _, position, firstExpose ->
            try {
                // The header adapter takes the first position
                val realPosition = if (headerAdapter != null) position - 1 else position
                val item = adapter.getItem(realPosition) ?: return@exposure
                // Nothing is tracked while the fragment is hidden.
                if (isHidden) return@exposure
                // Only the first exposure of a feed card is tracked. Later exposures of the same
                // position are ignored.
                if (firstExpose && item is TopicDetailFeedWrapper) {
                    val dataPosition = adapter.toDataPosition(position)
                    trackHelper.trackExposure(
                        item.feedItem,
                        dataPosition,
                    )
                }
            } catch (e: Exception) {
                // Errors inside the exposure callback are only printed, so scrolling continues.
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns 200 dp converted to pixels.
     */
    fun getRefreshOffset(): Float {
        return DpUtils.dp2px(200).toFloat()
    }

    /**
     * When already subscribed, a confirm dialog guards the unsubscribe, and it is tracked only on
     * confirm. Otherwise the subscribe call fires at once. In both cases tracking runs right after
     * the call is made, not after it succeeds.
     */
    private fun toggleSubscribe() {
        if (topic.subscribed()) {
            DialogHelper.showDialog(
                requireHostActivity(),
                R.string.topic_cancel_subscribed_hint,
                onConfirm = DialogInterface.OnClickListener { _, _ ->
                    topicViewModel.unsubscribeTopic(topic) { isSuccess, msg ->
                        if (isSuccess) {
                            val successMsg = StringUtils.getString(R.string.topic_cancel_subscribe_success)
                            // The toast is shown only when the text is not blank and not the
                            // literal string "null". The same check guards the server message.
                            if (!successMsg.isNullOrBlank() && successMsg.lowercase() != "null") {
                                ToastHelper.showSafe(successMsg)
                            }
                            // Re-reads topic.subscribed(), so the button reflects whatever state
                            // the topic holds after the call.
                            updateSubscribeButton()
                        } else if (!msg.isNullOrBlank() && (msg.toString())
                                .lowercase() != "null"
                        ) {
                            ToastHelper.showSafe(msg)
                        }
                    }
                    trackHelper.trackCardClick(
                        null,
                        topic,
                        "",
                        TopicAnalytics.ActionType.cancel_subscription
                    )
                }
            )
        } else {
            topicViewModel.subscribeTopic(topic) { isSuccess, msg ->
                if (isSuccess) {
                    val successMsg = StringUtils.getString(R.string.topic_subscribe_success)
                    if (!successMsg.isNullOrBlank() && successMsg.lowercase() != "null") {
                        ToastHelper.showSafe(successMsg)
                    }
                    updateSubscribeButton()
                } else if (!msg.isNullOrBlank() && (msg.toString()).lowercase() != "null") {
                    ToastHelper.showSafe(msg)
                }
            }
            trackHelper.trackCardClick(
                null,
                topic,
                "",
                TopicAnalytics.ActionType.subscribe
            )
        }
    }

    private fun updateSubscribeButton() {
        // The button is enabled only while the topic is not subscribed.
        ViewUtils.setViewEnabled(requireBinding().btnSubscribe, !topic.subscribed())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // Sets the page on the view model before any observers are registered.
        topicViewModel.page = Page.topicDetail
        feedViewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {

                }

                is Resource.Success -> {
                    // Cleared whether or not the response reports success, so paging can resume
                    // after a failed page.
                    isLoading = false
                    if (result.isSuccess) {
                        // The result's extra is read back as the RefreshMode of the request that
                        // produced it.
                        val refreshMode = result.extra as? RefreshMode
                        handleFeedResponse(
                            result.response,
                            refreshMode,
                        )
                    } else {
                        updateListState(false)
                        // Failures of automatic loads are silent. Only refreshes and user-driven
                        // loads show a tip.
                        if (result.extra != RefreshMode.autoLoadMore) {
                            result.showFailTip()
                        }
                        (
                                "net fail code:" + result.response.code + ",msg:" + result.response.msg
                                ).apply {
                                if (isNotBlank()) {
                                    Timber.d(this)
                                }
                        }
                    }
                }

                is Resource.Error -> {
                    (
                            "net error >>>" + result.error
                            ).apply {
                            if (isNotBlank()) {
                                Timber.d(this)
                            }
                    }
                    if (result.extra != RefreshMode.autoLoadMore) {
                        result.showErrorTip()
                    }
                    isLoading = false
                    updateListState(false)
                }
            }
        }

        // An event for this screen's topic updates the stored topic, the button and the header.
        // Feed cards are checked for every event, whichever topic it is for.
        topicViewModel.observeTopicEvent(this) {
            if (it.topicId == topic.topicId) {
                topic.updateData(it)
                updateSubscribeButton()
                headerAdapter?.notifyDataSetChanged()
            }

            // Failures while updating the cards are swallowed by runCatching.
            runCatching {
                // Propagate the updated topic to the feed items that belong to it.
                val feedItems = adapter.items
                    .filterIsInstance<TopicDetailFeedWrapper>()
                    .filter { item ->
                        item.feedItem.feedBaseBean?.topic?.topicId == it.topicId
                    }
                feedItems.forEach { feedItem ->
                    feedItem.feedItem.feedBaseBean?.topic?.updateData(it)
                }
            }
        }
    }

    private fun handleFeedResponse(resp: BaseResponse<FeedResp>, refreshMode: RefreshMode?) {
        // A null mode is neither refresh nor load-more, so it falls to the last branch. That
        // branch appends the page and also updates the list state.
        val isRefresh = refreshMode == RefreshMode.refresh
        val isLoadMore =
            refreshMode == RefreshMode.loadMore || refreshMode == RefreshMode.autoLoadMore
        // Only FeedText cards from the topic stream are kept, so the size logged below can be
        // smaller than the page the server returned.
        val dataList = resp.data.getSupportDisplayFeedList(
            mutableListOf(FeedType.FeedText),
            FeedRequestType.topic_stream
        )
        ("add data result size:" + dataList.size).apply {
            if (isNotBlank()) {
                Timber.d(this)
            }
        }

        when {
            isRefresh -> {
                isNoMore = false
                // A refresh replaces the whole list and clears any earlier end-of-list state on
                // the layout.
                adapter.replaceFeedList(dataList)
                requireBinding().refreshLayout.resetNoMoreData()
                requireBinding().refreshLayout.finishLoadMore()

                updateListState(true, resp)
            }

            isLoadMore -> {
                // An empty load-more page marks the end of the list. From then on the attach
                // listener makes no more automatic requests until a refresh.
                if (dataList.isEmpty()) {
                    isNoMore = true
                    requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    isNoMore = false
                    adapter.appendFeedList(dataList)

                    requireBinding().refreshLayout.setNoMoreData(false)
                    requireBinding().refreshLayout.finishLoadMore()
                }
            }

            else -> {
                isNoMore = false
                adapter.appendFeedList(dataList)
                requireBinding().refreshLayout.setNoMoreData(false)

                updateListState(true, resp)
            }
        }
    }

    /**
     * Closes the header or footer. An empty list disables load-more and shows the no-data view,
     * whose retry action starts an auto refresh and hides the view. A non-empty list enables
     * load-more.
     */
    private fun updateListState(suc: Boolean, resp: BaseResponse<FeedResp>? = null) {
        requireBinding().refreshLayout.closeHeaderOrFooter()
        val isEmpty = adapter.items.isEmpty()
        if (isEmpty) {
            requireBinding().refreshLayout.setEnableLoadMore(false)
            showNoDataView {
                requireBinding().refreshLayout.autoRefresh()
                hideNoDataView()
            }
        } else {
            requireBinding().refreshLayout.setEnableLoadMore(true)
            hideNoDataView()
        }
    }

    private fun requestFeed(refreshMode: RefreshMode) {
        // A refresh is always let through, even mid-request. Other modes are dropped while a
        // request is in flight. Example: a scroll-triggered autoLoadMore during a refresh is
        // ignored.
        if (isLoading && refreshMode != RefreshMode.refresh) {
            return
        }
        isLoading = true
        val lastItem = adapter.items.lastOrNull() as? TopicDetailFeedWrapper
        // Paging uses the last feed card's id as its cursor. A refresh sends null to start from
        // the top, as does a list whose last item is not a feed card.
        val lastCardId = if (refreshMode != RefreshMode.refresh) lastItem?.feedItem?.feedBaseBean?.cardId else null
        feedViewModel.requestFeed(
            refreshMode = refreshMode,
            lastCardId = lastCardId,
            topicId = topic.topicId,
        )
    }

    override fun onResume() {
        super.onResume()
        // Marks when the screen became visible, for the stay duration measured in onPause.
        resumeTime = SystemClock.elapsedRealtime()
        exposureHelper?.onVisible()
    }

    override fun onPause() {
        super.onPause()
        exposureHelper?.onInvisible()
        // Example: resumed at 10000 ms and paused at 25000 ms gives a stay of 15000 ms.
        val stayDuration = SystemClock.elapsedRealtime() - resumeTime
        if (::topic.isInitialized) trackHelper.trackStay(stayDuration, topic)
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments unchanged. A null bundle makes loadData
         * close the screen.
         */
        fun newInstance(bundle: Bundle?): TopicDetailFragment {
            return TopicDetailFragment().apply {
                arguments = bundle
            }
        }
    }
}
