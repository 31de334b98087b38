/*
 * Shows one feed card on a detail screen and, unless limited to that card, keeps adding more cards
 * from the feed view model as the list scrolls. loadData reads the card from the arguments, sets
 * up the views and observers, and starts the first append. Results arrive through LiveData
 * observers, which append to or replace the adapter list and then call finishLoad. Like, dislike,
 * favorite and share clicks go through the view model; the observers then update every adapter
 * item with the same cardId, notify it with a payload and post a CardMessageEvent, while exposure,
 * stay and reading-progress events go to the host's FeedAnalytics.
 */
package com.ixvatia.feed.ui.textimage

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.extfun.setFlingFactor
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.view.feedback.FeedbackBottomDialog.SubmitCallback
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.analytics.FeedAnalyticsTracker
import com.ixvatia.feed.analytics.ShareAnalytics
import com.ixvatia.feed.databinding.FragmentFeedCardInternalBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.detail.FeedDetailHost
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.ui.home.adapter.FeedAdapter.FeedAdapterPayload
import com.ixvatia.router.chat.ChatRouter
import com.wp.exposure.IExposureStateChangeListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.textimage.adapter.FeedTextInternalAdapter
import com.ixvatia.feed.utils.FeedReadingProgressHelper
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.utils.apm.ApmMonitor
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import com.ixvatia.model.topic.Topic
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wy.topics.ui.plaza.TopicViewModel
import ext.DpUtils.dp2px
import ext.showToast
import login.LoginManager
import preview.ImagePreviewHelper
import resource.Resource
import shareconfig.ShareConfig
import timber.log.Timber
import toast.ToastHelper
import tracker.TrackerManager
import java.util.Locale

/**
 * The fragment is its own FeedCardListener, so the adapter's click, web-finished and image
 * callbacks land in the override methods at the end of the class.
 */
class FeedCardDetailFragment :
    CommBindFragment<FragmentFeedCardInternalBinding>(), FeedCardListener {

    companion object {
        /**
         * Argument key for the Serializable FeedItem that loadData shows first; if the item is
         * missing, has no feedBaseBean or has an unsupported type, the screen is closed.
         */
        const val KEY_FEED_INFO = "key_feed_info"

        const val KEY_ONLY_DISPLAY_CUR_FEED = "key_only_display_cur_feed" // 只展示当前feed卡片

        /**
         * Both values go into the arguments Bundle so they survive re-creation of the fragment;
         * loadData reads them back with the same keys and treats a missing flag as false.
         */
        fun newInstance(
            feedItem: FeedItem,
            onlyCurFeed: Boolean
        ) = FeedCardDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_FEED_INFO, feedItem)
                putBoolean(
                    KEY_ONLY_DISPLAY_CUR_FEED,
                    onlyCurFeed
                )
            }
        }
    }

    /**
     * Scoped to this fragment, so the current item, the feed result and the like, favorite and
     * share streams live as long as this fragment does.
     */
    private val feedViewModel by lazy { ViewModelProvider(this)[FeedTextInternalViewModel::class.java] }

    private val topicViewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }

    /**
     * Set in onAttach from the host; it stays null when the activity does not implement
     * FeedDetailHost, and every analytics call is then skipped through the safe calls.
     */
    private var listener: FeedAnalytics? = null

    /**
     * Created and started in onAttach, finished by finishLoad only while it is still running, and
     * released in onDestroy.
     */
    private var apmMonitor: ApmMonitor? = null
    private var readingProgressHelper: FeedReadingProgressHelper? = null
    /**
     * Built in setupViews; endExposure is called before each refresh or load request, and
     * onInvisible and onVisible follow onPause and onResume.
     */
    private var exposureHelper: RecyclerViewExposureHelper<FeedAnalytics.ExposureData>? = null

    /**
     * Page tag sent with the image-preview tracking events.
     */
    private var page = Page.feedText

    /**
     * Lazy, so the adapter receives whatever listener value onAttach stored before its first
     * access, which happens in setupViews.
     */
    private val adapter by lazy { FeedTextInternalAdapter(requireHostActivity(), this, listener) }

    /**
     * Reads binding views, so it must not be touched before the view binding exists; setupViews
     * forces it first, and onDestroy releases it.
     */
    private val bottomActionHelper by lazy {
        FeedTextBottomSuspensionActionHelper(
            binding.recyclerView,
            binding.layoutBottom,
            this
        )
    }

    /**
     * Set in loadData; when true, loadMoreData returns at once, the footer load-more is disabled,
     * and the follow and detail fetches are skipped.
     */
    private var onlyDisplayCurFeed = false // 只展示当前feed卡片

    /**
     * Popup used for the current share; prepareShareData replaces it with the popup that asked for
     * data, and the share Success handler clears it after dispatching.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    /** The card whose share link was asked for; the share result carries only the channel. */
    private var sharingCardId: String? = null

    /**
     * When true, onResume also hides the status and navigation bars with sticky immersive flags.
     */
    private var fullScreen: Boolean = false

    /**
     * Prevents overlapping feed requests: loadMoreData sets it, the result observer clears it on
     * Success or Error, and the attach listener checks it before auto-loading.
     */
    private var loading = false

    /**
     * The same type list checks the opening card in loadData and filters each response in
     * appendFeedData and replaceFeedData.
     */
    private val supportedFeedTypes = FeedCommonData.feedInternalSupperFeedTypeList

    /**
     * The order matters: the current item must be in the view model before setupViews reads it to
     * choose the top decoration, and the observers are registered before the first request is
     * made.
     */
    override fun loadData() {
        // The safe cast turns a value of the wrong type into null, which leads to the close path
        // below.
        val feedItem: FeedItem? = arguments?.getSerializable(KEY_FEED_INFO) as? FeedItem
        val imageText = feedItem?.feedBaseBean
        onlyDisplayCurFeed = arguments?.getBoolean(KEY_ONLY_DISPLAY_CUR_FEED, false) == true

        if (feedItem == null || imageText == null
            || !supportedFeedTypes.any { it.value == imageText.type }
        ) {
            Timber.d("lazyInit imageText == null")
            // Leaves the screen rather than showing an empty list.
            requireHostActivity().onBackPressed()
            return
        }

        feedViewModel.setCurrentItem(feedItem)
        setupViews()
        observeViewModel()
        apmMonitor?.setCardId(feedItem.cardId)

        // 记录首帧绘制耗时
        binding.recyclerView.doOnPreDraw {
            apmMonitor?.recordTime("first_feed_draw_time")
        }

        // The opening card is shown at once as position 0, and later loads append after it.
        adapter.submitList(mutableListOf(feedItem))
        // The first page request uses autoLoadMore and passes recordApm true, so only this request
        // carries the monitor, and a failure shows no tip because autoLoadMore errors are silent.
        loadMoreData(RefreshMode.autoLoadMore, true)

        // The follow subject and label data for the opening card are fetched only in the full-feed
        // mode; their observers write them into item 0.
        if (!onlyDisplayCurFeed) {
            feedViewModel.fetchFeedAddition()
            feedViewModel.fetchFeedDetail()
        }

        // 初始化埋点
        TrackerManager.getTrace("com.ixvatia.wenxiaobai.feed_detail")
            ?.stage("2", "page_init")
    }

    /**
     * Returns LoginManager.needLogin(); callers show the login tips when it is true.
     */
    private fun checkLoggedIn(): Boolean {
        return LoginManager.needLogin()
    }

    /**
     * Reads feedViewModel.getCurrentItem(), so setCurrentItem must run first; it wires the back
     * button, status bar offset, list, exposure tracking, refresh layout and reading progress.
     */
    private fun setupViews() {
        // 返回按钮点击事件（600ms 内防重复点击）
        val backView = binding.ivBack
        backView.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click. Example: accepted at
            // 1000 ms, a tap at 1400 ms is ignored (400 is not over 600), a tap at 1700 ms is
            // accepted and stores 1700.
            val tag = backView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                backView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                requireHostActivity().onBackPressed()
            }
        }
        // 设置沉静式状态栏
        val titleLayoutParams = binding.titleBar.layoutParams
        if (titleLayoutParams is ViewGroup.MarginLayoutParams) {
            // Offsets the title bar by the status bar height so it sits below the status bar.
            titleLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(requireHostActivity())
        }

        // 初始化RecyclerView
        binding.recyclerView.apply {
            val feedItemFirst = feedViewModel.getCurrentItem()
            // Only FeedCardV3 cards get this decoration; its height value is 46 dp plus the status
            // bar height, drawn in the white color.
            if (feedItemFirst?.type == FeedType.FeedCardV3.value) {
                // 顶部留出标题栏区域
                val topBarItemCount =
                    dp2px(46) + ImmersionBar.getStatusBarHeight(requireHostActivity())
                val dividerColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_white_normal)
                addItemDecoration(
                    RvSimpleDividerItemDecoration(
                        0,
                        topBarItemCount,
                        dividerColor
                    )
                )
            }
            // The also block only groups the list setup; touching bottomActionHelper here forces
            // it to be created against the list and bottom layout before the adapter is set.
            bottomActionHelper.also {
                layoutManager = LinearLayoutManager(requireHostContext())
                setFlingFactor(4)
                this@FeedCardDetailFragment.adapter.addOnViewAttachStateChangeListener(
                    object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
                        }

                        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                            // When a holder within the last two positions attaches, the next page
                            // is requested. Example: with 10 items, attaching position 8 gives 8 +
                            // 2 = 10 ≥ 10 and triggers autoLoadMore, while position 7 does not.
                            val postion = holder.bindingAdapterPosition
                            // Both flags are checked because the footer's own load-more and this
                            // auto-load are separate paths into loadMoreData.
                            if (!loading && !binding.refreshLayout.isLoading) {
                                if ((postion + 2 >= this@FeedCardDetailFragment.adapter.itemCount)) {
                                    loadMoreData(RefreshMode.autoLoadMore)
                                }
                            }
                        }
                    }
                )
                setAdapter(this@FeedCardDetailFragment.adapter)
                // 滚动监听器：根据滚动距离渐变顶部背景
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    private val TRANSPARENT_THRESHOLD = dp2px(10) // 开始渐变阈值
                    private val OPAQUE_THRESHOLD = dp2px(120) // 完全不透明阈值

                    // The top background's alpha rises linearly between the two thresholds.
                    // Example: if dp2px gives 30 and 360, a scrollY of 195 gives (195 − 30) / 330
                    // = 0.5, and any offset of 360 or more gives 1.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // 计算垂直滚动距离
                        val scrollY = recyclerView.computeVerticalScrollOffset()

                        // 计算透明度百分比（0-1范围）
                        val alphaPercent = when {
                            scrollY >= OPAQUE_THRESHOLD -> 1f  // 完全不透明
                            scrollY <= TRANSPARENT_THRESHOLD -> 0f  // 完全透明
                            else -> (scrollY - TRANSPARENT_THRESHOLD).toFloat() /
                                    (OPAQUE_THRESHOLD - TRANSPARENT_THRESHOLD).toFloat()
                        }

                        binding.vTopBg.alpha = alphaPercent
                    }
                })
                // Item animations are off, so payload updates such as like counts redraw in place
                // without change animations.
                itemAnimator = null
            }
        }

        // Each exposure is paired with its end: the exposed event stamps exposureTime on the
        // ExposureData, and the later unexposed event uses it to work out the stay time.
        exposureHelper = RecyclerViewExposureHelper(
            binding.recyclerView,
            1,
            this,
            null,
            IExposureStateChangeListener<FeedAnalytics.ExposureData> { exposeInfo, position, exposed ->
                try {
                    // A position that no longer maps to an item ends the callback quietly.
                    val item = adapter.getItem(position) ?: return@IExposureStateChangeListener
                    if (exposed) {
                        Timber.d("-Card曝光埋点：${exposeInfo} ")
                        // 卡片曝光
                        val curTime = System.currentTimeMillis()
                        exposeInfo.exposureTime = curTime
                        item.feedBaseBean?.let { listener?.onCardExposure(it) }
                        item.feedBaseBean?.cardId?.let {
                            FeedActionTracker.recordExposure(it, curTime)
                        }
                    } else {
                        // 曝光停留
                        Timber.d("Card停留埋点: ${exposeInfo}")
                        // Example: exposed at 10000 ms and hidden at 13500 ms gives a stay of 3500
                        // ms, reported to both the listener and FeedActionTracker.
                        val staytime = System.currentTimeMillis() - exposeInfo.exposureTime
                        item.feedBaseBean?.let { listener?.onCardStay(it, staytime) }
                        item.feedBaseBean?.cardId?.let {
                            FeedActionTracker.recordStay(it, staytime)
                        }
                        item.imageVideo?.let {
                            listener?.onImageVideoStay(it)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from tracking is printed and swallowed, so it does not leave
                    // the callback.
                    e.printStackTrace()
                }
            }
        )

        // 设置刷新和加载更多
        binding.refreshLayout.setEnableLoadMore(true)
        // Pull-to-refresh gets a listener but is disabled just below; the footer load-more calls
        // loadMoreData in its default loadMore mode.
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreData() }
        binding.refreshLayout.setEnableRefresh(false)

        // Load-more is set again from onlyDisplayCurFeed, so the footer stays off when only one
        // card is shown.
        if (onlyDisplayCurFeed) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }

        // 图文阅读进度监听
        readingProgressHelper = FeedReadingProgressHelper(
            binding.recyclerView,
            listener
        ) { index -> adapter.items.getOrNull(index)?.feedBaseBean }
    }

    /**
     * Unlike loadMoreData, it neither checks nor sets loading, ignores onlyDisplayCurFeed, and
     * sends no APM monitor.
     */
    private fun refreshData() {
        Timber.d("loadData>>>")
        exposureHelper?.endExposure()
        feedViewModel.refreshFeed(
            FeedActionTracker.getActions(),
            RefreshMode.refresh,
            context,
        )
    }

    /**
     * Returns early when only one card is shown or a request is pending; otherwise it sets loading
     * before refreshFeed and sends the collected FeedActionTracker actions, plus the APM monitor
     * only when recordApm is true.
     */
    private fun loadMoreData(refreshMode: RefreshMode = RefreshMode.loadMore, recordApm: Boolean = false) {
        if (onlyDisplayCurFeed) return
        Timber.d("loadMoreData>>>$loading")
        if (loading) return
        exposureHelper?.endExposure()
        loading = true
        feedViewModel.refreshFeed(
            FeedActionTracker.getActions(),
            refreshMode,
            context,
            if (recordApm) apmMonitor else null,
        )
    }

    private var lastLoadingTime: Long = 0L

    /**
     * Registers the feed-page, follow, label, action and topic observers. The feed result observer
     * is tied to viewLifecycleOwner, while the others use the fragment itself.
     */
    private fun observeViewModel() {
        // 观察信息流数据变化
        feedViewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    lastLoadingTime = System.currentTimeMillis()
                }

                is Resource.Success -> {
                    // loading is cleared on every Success, even a failed response, so the next
                    // scroll can retry.
                    loading = false
                    if (result.isSuccess()) {
                        // The request mode comes back in result.extra. Data is appended when the
                        // footer is loading or the mode is loadMore or autoLoadMore; any other
                        // mode, such as refresh, replaces the whole list. Example: the first
                        // request from loadData is autoLoadMore, so its cards go after the opening
                        // card.
                        val refreshType: RefreshMode? = result.extra as? RefreshMode
                        // 处理成功数据
                        if (binding.refreshLayout.state == RefreshState.Loading ||
                            (refreshType == RefreshMode.loadMore || refreshType == RefreshMode.autoLoadMore)
                        ) {
                            appendFeedData(result.response, refreshType)
                        } else {
                            replaceFeedData(result.response)
                        }
                    } else {
                        // 处理失败信息
                        finishLoad(false)
                        // Failure tips are suppressed for autoLoadMore requests, including the
                        // first one from loadData.
                        if ((result.extra != RefreshMode.autoLoadMore)) {
                            result.showFailTip()
                        }
                        Timber.d("net fail code:${result.response.code},msg:${result.response.msg}")
                    }
                }

                is Resource.Error -> {
                    Timber.d("net error >>>${result.error}")
                    if ((result.extra != RefreshMode.autoLoadMore)) {
                        result.showErrorTip()
                    }
                    loading = false
                    // 处理错误
                    finishLoad(false)
                }
            }
        }

        // The follow subject for the opening card's cardId is written into the current item, and
        // only position 0 is rebound with the Follow payload; runCatching drops any exception
        // thrown here.
        feedViewModel.getAdditionResult().observe(this) {
            kotlin.runCatching {
                it?.getSubject(feedViewModel.getCurrentFeedBean().cardId)?.let { subject ->
                    feedViewModel.getCurrentItem()?.feedFollow = subject
                    adapter.notifyItemChanged(0, FeedAdapterPayload.Follow)
                }
            }
        }

        // Label data goes into the current item in the same way, and position 0 is rebound with
        // the TextArticleStyle payload.
        feedViewModel.getDetailResult().observe(this) {
            kotlin.runCatching {
                it?.labelCard?.let { labelList ->
                    feedViewModel.getCurrentItem()?.feedLabelInfoList = labelList
                    adapter.notifyItemChanged(0, FeedAdapterPayload.TextArticleStyle)
                }
            }
        }

        observeActions()

        topicViewModel.page = Page.feedText
        topicViewModel.observeTopicEvent(this) { topic ->
            kotlin.runCatching {
                // Every list item on the same topic is checked, since several cards can share one
                // topic.
                val items = adapter.items.withIndex().filter { it.value.feedBaseBean?.topic?.topicId == topic.topicId }
                for ((index, curItem) in items) {
                    val subscribe = curItem.feedBaseBean?.topic?.subscribed()
                    val newSuscribe = topic.subscribed()
                    // Cards with an unknown state, or already matching the event, are skipped.
                    // Example: a card showing unsubscribed and an event saying subscribed gets
                    // updateData and a Topic payload, while a card already subscribed is left
                    // alone.
                    if (subscribe == null || subscribe == newSuscribe) {
                        continue
                    }
                    curItem.feedBaseBean?.topic?.updateData(topic)
                    // index is the item's position in the full adapter list.
                    adapter.notifyItemChanged(index, FeedAdapterPayload.Topic)
                }
            }
        }
    }

    /**
     * Shows the success string when subscribe is true, and otherwise shows msg; either text is
     * dropped if it is blank or reads "null" in any letter case.
     */
    private fun showToastOnSubscribe(subscribe: Boolean, msg: String?) {
        if (subscribe) {
            val string = StringUtils.getString(com.ixvatia.wy.topics.R.string.topic_subscribe_success)
            if (!string.isNullOrBlank() && string.toString().lowercase(Locale.ROOT) != "null") {
                ToastHelper.show(string)
            }
        } else if (!msg.isNullOrBlank() && msg.toString().lowercase(Locale.ROOT) != "null") {
            ToastHelper.show(msg)
        }
    }

    /**
     * For like and favorite, the local state changes when the Loading state arrives, before any
     * server answer; their Success and Error branches change nothing.
     */
    private fun observeActions() {
        feedViewModel.likeResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    // The Loading tag must be a Pair of action type and cardId; any other shape is
                    // ignored.
                    val pair = it.tag as? Pair<*, *> ?: return@observe
                    val type = pair.first as? BaseFeedViewModel.FeedType2 ?: return@observe
                    val cardId: String = pair.second as? String ?: return@observe
                    // Each match is a pair of the item and its adapter index, so every copy of the
                    // card in the list is updated.
                    val items = adapter.findItemsByCardId(cardId)
                    items.forEach { item2 ->
                        val feedBaseBean = (item2.first).feedBaseBean
                        if (feedBaseBean == null) return@forEach
                        val index = item2.second
                        // Like toggles the like and clears any dislike. Example: not liked,
                        // disliked, 5 likes and 3 dislikes becomes liked, not disliked, 6 likes
                        // and 2 dislikes; a second tap gives 5 likes with dislikes unchanged.
                        if (type == BaseFeedViewModel.FeedType2.LIKE) {
                            feedBaseBean.likeCount =
                                feedBaseBean.likeCount + if (feedBaseBean.isLiked) {
                                    -1
                                } else {
                                    1
                                }
                            feedBaseBean.dislikeCount =
                                feedBaseBean.dislikeCount + if (feedBaseBean.isDisliked) {
                                    -1
                                } else {
                                    0
                                }
                            feedBaseBean.isLiked = !feedBaseBean.isLiked
                            feedBaseBean.isDisliked = false
                        } else {
                            // Dislike mirrors this: liked, not disliked, 6 likes and 2 dislikes
                            // becomes not liked, disliked, 5 likes and 3 dislikes.
                            feedBaseBean.likeCount =
                                feedBaseBean.likeCount + if (feedBaseBean.isLiked) {
                                    -1
                                } else {
                                    0
                                }
                            feedBaseBean.dislikeCount =
                                feedBaseBean.dislikeCount + if (feedBaseBean.isDisliked) {
                                    -1
                                } else {
                                    1
                                }
                            feedBaseBean.isLiked = false
                            feedBaseBean.isDisliked = !feedBaseBean.isDisliked
                        }
                        adapter.notifyItemChanged(index, FeedAdapterPayload.Like)
                        // Posts the card's full state on the default EventBus after each change.
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                feedBaseBean.cardId,
                                feedBaseBean.isLiked,
                                feedBaseBean.isDisliked,
                                feedBaseBean.isFavorited,
                                feedBaseBean.likeCount,
                                feedBaseBean.dislikeCount,
                                feedBaseBean.favoriteCount,
                                feedBaseBean.shareCount
                            )
                        )
                    }
                    // An open share popup refreshes its dislike icon, since dislike can be started
                    // from the popup's callback.
                    sharePopup?.takeIf { it.isShow() }?.let {
                        sharePopup?.refreshDislikeIcon(cardId)
                    }
                    // The floating bottom bar is refreshed only when it currently shows this card.
                    if (bottomActionHelper.isCurrentCard(cardId)) {
                        bottomActionHelper.updateLikeButton()
                    }
                    val curData = items.firstOrNull()?.first?.feedBaseBean
                    // The tip uses the first matching item after the toggle; it appears only when
                    // that card is now liked, the action was LIKE, and checkLoggedIn() returns
                    // true.
                    if (curData?.isLiked == true && type == BaseFeedViewModel.FeedType2.LIKE && checkLoggedIn()) {
                        showLoginTips(
                            curData,
                            getString(com.ixvatia.common.R.string.feed_already_liked_login_tips)
                        )
                    }
                    return@observe
                }

                is Resource.Success -> {
                    return@observe
                }

                is Resource.Error -> {
                    return@observe
                }
            }
        }

        feedViewModel.favoriteResult.observe(this) {

            when (it) {
                is Resource.Loading -> {
                    // For favorite, the Loading tag is the cardId string alone.
                    val cardId = it.tag as? String ?: return@observe
                    val items = adapter.findItemsByCardId(cardId)
                    // Becomes true if any matching item is favorited after its toggle, and stays
                    // true from then on.
                    var favorite = false
                    items.forEach { item ->
                        val feedBaseBean = item.first.feedBaseBean
                        if (feedBaseBean == null) return@forEach
                        val index = item.second
                        // Example: not favorited with 4 favorites becomes favorited with 5, and
                        // toggling again gives 4.
                        feedBaseBean.favoriteCount =
                            feedBaseBean.favoriteCount + if (feedBaseBean.isFavorited) {
                                -1
                            } else {
                                1
                            }
                        feedBaseBean.isFavorited = !feedBaseBean.isFavorited
                        adapter.notifyItemChanged(index, FeedAdapterPayload.Favorite)
                        if (!favorite) {
                            favorite = feedBaseBean.isFavorited
                        }
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                feedBaseBean.cardId,
                                feedBaseBean.isLiked,
                                feedBaseBean.isDisliked,
                                feedBaseBean.isFavorited,
                                feedBaseBean.likeCount,
                                feedBaseBean.dislikeCount,
                                feedBaseBean.favoriteCount,
                                feedBaseBean.shareCount
                            )
                        )
                    }

                    if (bottomActionHelper.isCurrentCard(cardId)) {
                        bottomActionHelper.updateFavoriteButton()
                    }
                    // Only a new favorite gives feedback: login tips when checkLoggedIn() is true,
                    // otherwise a success toast. Removing a favorite shows nothing, and an empty
                    // ImageText stands in when no item matched.
                    if (favorite) {
                        if (checkLoggedIn()) {
                            showLoginTips(
                                items.firstOrNull()?.first?.feedBaseBean
                                    ?: ImageText(),
                                getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips)
                            )
                        } else {
                            requireHostContext().showToast(
                                com.ixvatia.common.R.string.feed_favorite_suc
                            )
                        }
                    }
                    return@observe
                }

                is Resource.Success -> {
                    return@observe
                }

                is Resource.Error -> {
                    return@observe
                }
            }
        }

        feedViewModel.shareResult.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    // The loading view covers the wait for the share data requested in
                    // prepareShareData.
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    // The share result carries no card, so the cardId stored by prepareShareData
                    // is used; without one, the handler stops before clearing sharePopup.
                    val cardId = sharingCardId ?: return@observe
                    adapter.findItemsByCardId(cardId).forEach { item ->
                        val feedBaseBean = item.first.feedBaseBean
                        if (feedBaseBean == null) return@forEach
                        val index = item.second
                        // The count rises on every Success, before isValid is checked, for each
                        // item with that cardId.
                        feedBaseBean.shareCount += 1
                        adapter.notifyItemChanged(index, FeedAdapterPayload.Share)
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                feedBaseBean.cardId,
                                feedBaseBean.isLiked,
                                feedBaseBean.isDisliked,
                                feedBaseBean.isFavorited,
                                feedBaseBean.likeCount,
                                feedBaseBean.dislikeCount,
                                feedBaseBean.favoriteCount,
                                feedBaseBean.shareCount
                            )
                        )
                    }
                    // The channel comes back in extra; the data is cast to CardShareData and
                    // handed to the popup only while it is still showing, and a channel matching
                    // no branch does nothing.
                    val channel: String? = it.extra as? String
                    if (it.isValid() && channel != null) {
                        if (sharePopup?.isShow() == true) {
                            when {
                                ShareConfig.isWechatFriend(channel) -> {
                                    sharePopup?.shareWechat(it.response.data as CardShareData)
                                }

                                ShareConfig.isWechatMoments(channel) -> {
                                    sharePopup?.shareMoments(it.response.data as CardShareData)
                                }

                                ShareConfig.isCopyLink(channel) -> {
                                    sharePopup?.shareCopyLink(it.response.data as CardShareData)
                                }

                                ShareConfig.isSystemShare(channel) -> {
                                    sharePopup?.shareSystem(it.response.data as CardShareData)
                                }
                            }
                        }
                    }
                    if (bottomActionHelper.isCurrentCard(cardId)) {
                        bottomActionHelper.updateShareButton()
                    }
                    // The popup reference is dropped after each Success, so the next share needs a
                    // new prepareShareData call.
                    sharePopup = null
                }

                is Resource.Error -> {
                    // Error hides the loading view and shows a tip, but keeps sharePopup.
                    hideLoadingView()
                    it.showErrorTip()
                    return@observe
                }
            }
        }
    }

    /**
     * Reports the tip display, then shows a tip on the root view whose action reports the click
     * and opens the login dialog.
     */
    private fun showLoginTips(feedBean: FeedBaseBean, content: String) {
        listener?.onLoginTipsShow(feedBean)
        // 显示Tips
        TipsHelper.showTips(
            binding.root,
            content,
            getString(com.ixvatia.common.R.string.common_go_login_arrow),
            {
                // 跳转登录
                listener?.onLoginTipsClick(feedBean)
                goLogin()
            })
    }

    private fun goLogin() {
        // Nothing is shown when there is no dialog provider.
        LoginManager.getDialogProvider()?.showLogin(
            requireHostActivity(),
            Page.feed
        )
    }

    /**
     * Filters the response to supported types for the inner stream and appends it to the end. Only
     * a footer loadMore with no cards shows the end toast, filtered like showToastOnSubscribe; an
     * empty autoLoadMore stays silent.
     */
    private fun appendFeedData(result: BaseResponse<FeedResp>, refreshType: RefreshMode?) {
        val dataList =
            result.data.getSupportDisplayFeedList(
                supportedFeedTypes,
                FeedRequestType.inner_stream
            )
        Timber.d("add data result size:" + dataList.size)
        if (refreshType == RefreshMode.loadMore && dataList.isEmpty()) {
            val info = getString(com.ixvatia.common.R.string.load_more_to_the_end)
            if (info.isNotBlank() && info.toString().lowercase(Locale.ROOT) != "null") {
                ToastHelper.show(info)
            }
        }
        adapter.addAll(dataList)
        finishLoad(true, result)
    }

    /**
     * Replaces the whole list, including the opening card, with the filtered response.
     */
    private fun replaceFeedData(result: BaseResponse<FeedResp>) {
        val dataList =
            result.data.getSupportDisplayFeedList(
                supportedFeedTypes,
                FeedRequestType.inner_stream
            )
        Timber.d("refresh data result size:" + dataList.size)
        adapter.submitList(dataList)
        finishLoad(true, result)
    }

    /**
     * Runs after every result: it closes the header or footer, and if the monitor is still running
     * it records code 0 on success or 1 otherwise, plus the request id (empty when there is no
     * response), and finishes it. enabledHandlerFling is true only with two or more items, so it
     * is false while the opening card is alone.
     */
    private fun finishLoad(suc: Boolean, result: BaseResponse<FeedResp>? = null) {
        binding.refreshLayout.closeHeaderOrFooter()
        if (apmMonitor?.isRunning() == true) {
            apmMonitor?.setResultCode(if (suc) 0 else 1)
            apmMonitor?.setWaitingFeedData(false)
            apmMonitor?.setRequestId(result?.requestId ?: "")
            apmMonitor?.finish()
        }
        binding.recyclerView.enabledHandlerFling = adapter.items.size > 1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read here because onAttach runs before loadData and before the lazy adapter captures the
        // listener.
        listener = (context as? FeedDetailHost)?.getFeedAnalytics()
        // 初始化APM
        apmMonitor = ApmMonitor().also {
            it.start()
            it.setPage(listener?.page ?: Page.unknown)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so that views laid out for the old configuration are drawn again.
        adapter.notifyDataSetChanged()
    }

    /**
     * The reading helper and the adapter's WebViews are released before super.onDestroy; the trace
     * then gets stage 5 and finish, after stage 2 in loadData and stage 4 in onWebFinished.
     */
    override fun onDestroy() {
        readingProgressHelper?.release()
        readingProgressHelper = null
        adapter.destroyWebViews()
        super.onDestroy()
        apmMonitor?.release()
        apmMonitor = null
        bottomActionHelper.release()
        TrackerManager.getTrace("com.ixvatia.wenxiaobai.feed_detail")
            ?.stage("5", "close_page")
            ?.finish()
    }

    override fun onPause() {
        super.onPause()
        // Pauses exposure tracking while the screen is not visible; onResume resumes it.
        exposureHelper?.onInvisible()
    }

    override fun onResume() {
        super.onResume()
        exposureHelper?.onVisible()
        try {
            // Keeps the screen on while this screen is resumed; any exception from the window
            // calls is printed and swallowed.
            requireHostActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (fullScreen) {
                requireHostActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示举报对话框
     */
    private fun showReportDialog(feedBaseBean: FeedBaseBean) {
        // Analytics fire first; the success toast shows right after report is called, whatever the
        // outcome, and the outcome reaches only onReportResult.
        listener?.onReportClick(feedBaseBean)
        FeedbackBottomDialog.show(
            requireHostContext(),
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.CardReport
        , object : SubmitCallback {
            override fun onSubmit(feedbackTags: List<com.ixvatia.wanyu.data.Feedback>, otherMessage: String) {
            // 提交反馈数据
            feedViewModel.report(
                feedBaseBean.cardId,
                feedbackTags.map { it.content },
                otherMessage
            ) { success ->
                listener?.onReportResult(feedBaseBean, success)
            }
            requireHostContext().showToast(
                com.ixvatia.common.R.string.bot_chat_report_suc
            )
        }})
    }

    /**
     * 点赞动作
     */
    override fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {
        // FeedActionTracker records like on every tap, while the request uses cancel_like when
        // already liked and like otherwise; the counts change later in the likeResult Loading
        // observer.
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.like)
        val action = if (feedBaseBean.isLiked) {
            CardRealAction.cancel_like
        } else {
            CardRealAction.like
        }
        feedViewModel.likeOrDislike(
            feedBaseBean.cardId,
            action.name,
            position,
            BaseFeedViewModel.FeedType2.LIKE
        )
        listener?.onLikeClick(feedBaseBean)
    }

    /**
     * 点踩动作
     */
    private fun onDislike(feedBaseBean: FeedBaseBean) {
        // Same pattern for dislike, with no position passed because it is reached from the share
        // popup callback.
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.dislike)
        val action = if (feedBaseBean.isDisliked) {
            CardRealAction.cancel_dislike
        } else {
            CardRealAction.dislike
        }
        feedViewModel.likeOrDislike(
            feedBaseBean.cardId,
            action.name,
            null,
            BaseFeedViewModel.FeedType2.DISLIKE
        )
        listener?.onDislikeClick(feedBaseBean)
    }

    /**
     * 分享动作
     */
    override fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, shotView: View?) {
        // The popup asks prepareShareData for data; that call stores the popup and cardId, starts
        // feedViewModel.share and returns null, so the data arrives later through the shareResult
        // observer, which calls the channel method on the popup.
        FeedActionTracker.recordAction(feedBaseBean.cardId, CardRealAction.share)
        val curContext = requireHostActivity()
        val feedShareInfo: ShareAnalytics? = listener?.getShareInfo()
        val shareCallback = object : FeedGraphicSharePopupView.ShareCallback {
            override suspend fun renderBitmap(): Bitmap? {
                // Captures shotView as a bitmap when present, and returns null otherwise.
                return shotView?.let { ViewCaptureUtils.capture(it) }
            }

            override fun canSaveDirectly(): Boolean {
                return false
            }

            override fun prepareShareData(
                cardId: String,
                popView: FeedGraphicSharePopupView,
                shareChannel: String
            ): CardShareData? {
                this@FeedCardDetailFragment.sharePopup = popView
                sharingCardId = cardId
                feedViewModel.share(
                    cardId,
                    shareChannel = shareChannel,
                )
                return null
            }

            override fun onDislike() {
                onDislike(feedBaseBean)
            }

            override fun onReport() {
                showReportDialog(feedBaseBean)
            }
        }
        // The last argument is true for every type except FeedVideo.
        sharePopup = FeedGraphicSharePopupView(
            curContext,
            feedBaseBean,
            null,
            feedShareInfo,
            shareCallback,
            feedBaseBean.type != FeedType.FeedVideo.value
        )
        // The popup is destroyed on dismiss and uses the share background color for the navigation
        // bar.
        XPopup.Builder(requireHostContext())
            .navigationBarColor(ColorUtils.getColor(com.ixvatia.share.R.color.share_bottom_pop_bg))
            .isDestroyOnDismiss(true)
            .asCustom(sharePopup)
            .show()
    }

    /**
     * 点击收藏
     */
    override fun onFavoriteClick(itemFeedBean: FeedBaseBean, position: Int) {
        FeedActionTracker.recordAction(itemFeedBean.cardId, CardRealAction.favorite)
        // The request uses cancel_favorite when already favorited, while FeedActionTracker always
        // records favorite.
        val type: CardRealAction = if (itemFeedBean.isFavorited) {
            CardRealAction.cancel_favorite
        } else {
            CardRealAction.favorite
        }
        feedViewModel.favorite(itemFeedBean.cardId, type.name, position)
        listener?.onFavoriteClick(itemFeedBean)
    }

    /**
     * 点击Card动作
     */
    override fun onCardAction(feedBean: FeedBaseBean, action: CardRealAction) {
        // Records the action, then opens chat with this card's id and type as the referrer and
        // Page.feedText as the refer page.
        FeedActionTracker.recordAction(feedBean.cardId, action)
        ChatRouter.openChat(
            requireHostActivity(),
            ChatPageArguments(
                botItem = ChatRouter.defaultBot(),
                referPage = Page.feedText,
                referCardId = feedBean.cardId,
                referCardType = feedBean.type,
            )
        )
    }

    /**
     * 点击话题订阅
     */
    override fun onTopicSubscribe(topic: Topic) {
        // Already subscribed topics are ignored, so only a new subscription is sent.
        if (topic.subscribed()) {
            return
        }
        // 订阅
        topicViewModel.subscribeTopic(topic = topic, callback = ::showToastOnSubscribe)
    }

    override fun onItemSelected(item: FeedItem) {}

    override fun isPreloadEnabled(): Boolean = true

    override fun onWebFinished(feedBaseBean: FeedBaseBean, position: Int, view: WebView?, url: String?) {
        // Only the opening card's web content counts: it unlocks the bottom action helper, records
        // and closes the APM web timing, and tracks stage 4 on the detail trace.
        if (position == 0) {
            bottomActionHelper.setWebFinished(true)
            apmMonitor?.recordTime("first_feed_web_finished_time", isFinish = true)
            apmMonitor?.setWaitingWebFinish(false)

            // 详情页展示埋点
            TrackerManager.getTrace("com.ixvatia.wenxiaobai.feed_detail")
                ?.track("4", "page_detail_show", mapOf("primary" to true))
        }
    }

    override fun onMultiImageClick(
        srcView: ImageView,
        currentPosition: Int,
        urls: List<String>,
        data: FeedMultiImage
    ) {
        // Tracks the preview opening, then tracks an action event for each image whose action
        // callback fires before showing its actions.
        val cardId = data.cardId
        FeedAnalyticsTracker.trackImagePreview(
            page,
            cardId,
        )
        ImagePreviewHelper.preview(
            requireHostActivity(),
            srcView,
            currentPosition,
            urls
        ) { url, thumLoader ->
            FeedAnalyticsTracker.trackImagePreviewAction(page, cardId, url)
            ImagePreviewHelper.showImageActions(
                requireHostActivity(),
                url,
                thumLoader
            )
        }
    }
}
