/*
 * Shows one text-and-image feed card at the top of a vertical list and pages more cards in below
 * it, acting as the FeedCardListener for every card action. lazyInit seeds the adapter with the
 * card passed in the arguments, wires the views and observers, then asks FeedTextInternalViewModel
 * for more cards; the result LiveData either appends to the list or replaces it. Like, dislike and
 * favorite clicks only send a request, and the card state is flipped when the matching LiveData
 * emits Loading, after which every copy of the card is redrawn and a CardMessageEvent is posted.
 * Sharing runs through the popup, sharingCardId and shareLiveData, while ApmMonitor times the open
 * from onAttach until the first card's web content finishes.
 */
package com.ixvatia.feed.ui.textimage

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.extfun.setFlingFactor
import com.ixvatia.common.view.feedback.FeedbackBottomDialog.SubmitCallback
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.analytics.FeedAnalyticsTracker
import com.ixvatia.feed.databinding.FragmentFeedTextInternalBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.detail.FeedDetailHost
import com.ixvatia.feed.ui.home.BaseFeedViewModel.FeedType2
import com.ixvatia.feed.ui.home.adapter.FeedAdapter.FeedAdapterPayload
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
import com.ixvatia.router.chat.ChatRouter
import com.lxj.xpopup.XPopup
import preview.ImagePreviewHelper
import com.scwang.smart.refresh.layout.constant.RefreshState
import resource.Resource
import shareconfig.ShareConfig
import timber.log.Timber
import toast.ToastHelper

class FeedTextInternalFragment : CommBindFragment<FragmentFeedTextInternalBinding>(), FeedCardListener {
    /**
     * True while a request started by loadFeeds is in flight; it is set there and cleared only
     * when the result LiveData emits Success or Error, so overlapping page loads are dropped.
     */
    private var loadingMore: Boolean = false
    /**
     * Read from the arguments in lazyInit. When true the list holds just the passed card:
     * loadFeeds returns at once, footer load-more is off and the addition and detail fetches are
     * skipped.
     */
    private var onlyDisplayCurFeed = false
    private var fullScreen = false
    companion object{
        const val feedInfoKey = "key_feed_info"
        const val onlyDisplayCurFeedKey = "key_only_display_cur_feed"

        /**
         * Packs the card and the single-card flag into the arguments that lazyInit reads back; the
         * FeedItem is stored as a Serializable.
         */
        fun create(feedItem: FeedItem, onlyDisplayCurFeed: Boolean): FeedTextInternalFragment {
            return FeedTextInternalFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(feedInfoKey, feedItem)
                    putBoolean(onlyDisplayCurFeedKey, onlyDisplayCurFeed)
                }
            }
        }
    }
    /**
     * Set in onAttach from a FeedDetailHost, else null, so every analytics call here is null-safe.
     */
    private var analytics: FeedAnalytics? = null
    private var apmHelper: ApmMonitor? = null
    private var readingProgressHelper: FeedReadingProgressHelper? = null
    /**
     * Created in setupViews, ended before each load, and paused and resumed with the fragment.
     */
    private var exposureHelper: RecyclerViewExposureHelper<in FeedAnalytics.ExposureData>? = null
    /**
     * The open share popup; it is replaced on each share click and by prepareShareData, and
     * cleared after a share succeeds. Observers act on it only while isShow() is true.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    /** The card whose share link was asked for; the share result carries only the channel. */
    private var sharingCardId: String? = null
    /**
     * Scoped to this fragment, so its state lives as long as the fragment does.
     */
    private val viewModel: FeedTextInternalViewModel by lazy { ViewModelProvider(this)[FeedTextInternalViewModel::class.java] }
    private val topicViewModel: TopicViewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }
    /**
     * Opens the share popup for a card. The clicked view is captured as the share bitmap, and the
     * last argument is false only for video cards.
     */
    override fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, view: View?) {
        FeedActionTracker.addAction(feedBaseBean.cardId, CardRealAction.share)
        val animView = view
        sharePopup = FeedGraphicSharePopupView(
            requireHostActivity(),
            feedBaseBean,
            null,
            analytics?.getShareInfo(),
            object : FeedGraphicSharePopupView.ShareCallback {
                override fun prepareShareData(cardId: String, popView: FeedGraphicSharePopupView, shareChannel: String): CardShareData? {
                    sharePopup = popView
                    sharingCardId = cardId
                    viewModel.share(cardId, shareChannel = shareChannel)
                    // Null defers the share: viewModel.share runs now, and the shareLiveData
                    // observer later finds the card through sharingCardId and hands the data to
                    // the chosen channel.
                    return null
                }

                override fun canSaveDirectly(): Boolean {
                    return false
                }

                override fun onDislike() {
                    handleDislike(feedBaseBean)
                }

                override suspend fun renderBitmap(): Bitmap?{
                    return animView?.let {
                        ViewCaptureUtils.capture(it)
                    }
                }

                override fun onReport() {
                    showReportDialog(feedBaseBean)
                }

            },
            feedBaseBean.type != FeedType.FeedVideo.value,
        )
        XPopup.Builder(requireHostContext())
            .navigationBarColor(ColorUtils.getColor(com.ixvatia.share.R.color.share_bottom_pop_bg))
            .isDestroyOnDismiss(true)
            .asCustom(sharePopup)
            .show()
    }

    /**
     * Adds a page of cards after a load-more result, keeping only the supported types for the
     * inner stream. An empty page shows the end-of-list toast only in the user-driven loadMore
     * mode, while autoLoadMore stays silent. The load then ends through onDataLoaded, as a refresh
     * does.
     */
    private fun appendFeeds(resp: BaseResponse<FeedResp>, requestType: RefreshMode?) {
        val textImageList = resp.data.getSupportDisplayFeedList(supportFeedTypes, FeedRequestType.inner_stream)
        val sizeLog = "add data result size:${textImageList.size}"
        if (sizeLog.isNotBlank()) Timber.d(sizeLog)
        if (requestType == RefreshMode.loadMore && textImageList.isEmpty()) {
            val tip = getString(com.ixvatia.common.R.string.load_more_to_the_end)
            if (tip.isNotBlank() && tip.lowercase() != "null") {
                ToastHelper.show(tip)
            }
        }

        adapter.addAll(textImageList)
        onDataLoaded(true, resp)
    }

    /**
     * True when LoginManager reports that a login is still needed; used to offer login tips after
     * a like or favorite.
     */
    private fun isVisitor(): Boolean = LoginManager.needLogin()

    /**
     * Only topics that are not yet subscribed are sent. The list's copies are brought into sync by
     * the topic event observer set up in observeViewModel.
     */
    override fun onTopicSubscribe(topic: Topic) {
        if (!topic.subscribed()) {
            topicViewModel.subscribeTopic(topic, callback = TopicSubscribeCallback)
        }
    }

    /**
     * Sends the dislike toggle, using cancel_dislike when the card is already disliked, with no
     * position. The card itself flips later in the likeLiveData observer under FeedType2.DISLIKE.
     */
    private fun handleDislike(feedBaseBean: FeedBaseBean) {
        FeedActionTracker.addAction(feedBaseBean.cardId, CardRealAction.dislike)
        val isDislike = feedBaseBean.isDisliked
        val action = if (isDislike) CardRealAction.cancel_dislike else CardRealAction.dislike
        viewModel.likeOrDislike(feedBaseBean.cardId, action.name, null, FeedType2.DISLIKE)
        analytics?.onDislikeClick(feedBaseBean)
    }

    /**
     * Built on first access, which needs the host activity and the analytics set in onAttach, so
     * it must not be read before attach.
     */
    private val adapterLazy = lazy {
        FeedTextInternalAdapter(
            requireHostActivity(),
            this@FeedTextInternalFragment,
            analytics
        )
    }
    private val adapter: FeedTextInternalAdapter by adapterLazy

    /**
     * Needs binding, so it must not be touched before the view exists. onDestroy releases it only
     * if it was built.
     */
    private val bottomActionHelperLazy = lazy {
        FeedTextBottomSuspensionActionHelper(
            binding.recyclerView,
            binding.layoutBottom,
            this,
        )
    }

    private val bottomActionHelper: FeedTextBottomSuspensionActionHelper by bottomActionHelperLazy

    /**
     * Page reported with image preview tracking.
     */
    private var page: Page = Page.feedText

    /**
     * Wires the back button, the title bar inset, the list, exposure tracking, the refresh layout
     * and reading progress; lazyInit runs it once after the view exists.
     */
    private fun setupViews() {
        binding.ivBack.let {
            it.setOnClickListener { v ->
                val tag = it.getTag(R.id.id_tag_click)
                // A second tap within 600 ms of the last accepted tap is ignored; the tag holds
                // the elapsedRealtime of the last accepted tap.
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString()
                        .toLong() > 600
                ) {
                    it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    requireHostActivity().onBackPressed()
                }
            }
        }
        (binding.titleBar.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = ImmersionBar.getStatusBarHeight(requireHostActivity())
        }
        binding.recyclerView.apply {
            // Creates the bottom action helper before the list is set up
            bottomActionHelper
            layoutManager = LinearLayoutManager(requireHostContext())
            setFlingFactor(4)
            this@FeedTextInternalFragment.adapter.addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

                }

                // Starts a silent auto load when a holder within the last two positions attaches
                // and no load is running. For example, with 5 items, attaching position 3 gives 3
                // + 2 >= 5, which triggers it.
                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    val adapterPosition = holder.bindingAdapterPosition
                    if (!loadingMore &&
                        !binding.refreshLayout.isLoading && adapterPosition + 2 >= this@FeedTextInternalFragment.adapter.itemCount) {
                        loadFeeds(RefreshMode.autoLoadMore)
                    }
                }
            })
            adapter = this@FeedTextInternalFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                val startOffset = dp2px(10)
                val endOffset = dp2px(120)
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Fades the top background in over the first 10 to 120 dp of scroll. At
                    // density 3 those are 30 and 360 px, so a scroll offset of 195 px gives (195 -
                    // 30) / 330 = 0.5.
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    val alpha = when {
                        scrollY >= endOffset -> 1f
                        scrollY <= startOffset -> 0f
                        else -> (scrollY - startOffset).toFloat() / (endOffset - startOffset)
                    }
                    binding.vTopBg.alpha = alpha
                    binding.vTopBg.alpha = alpha
                }
            })

            // With no item animator, payload updates such as like counts redraw in place without
            // change animations.
            itemAnimator = null
        }
        // Tracks cards entering and leaving view. On exposure it stamps the time into the exposure
        // data; on leave it computes the stay time from that stamp, and both go to analytics and
        // FeedActionTracker.
        exposureHelper = RecyclerViewExposureHelper<FeedAnalytics.ExposureData>(
            binding.recyclerView,
            1,
            this,
            null
        ) { data, position, isExposed ->
            try {
                // Positions with no item are skipped, and any exception in the callback is caught
                // and printed so it does not propagate out of the callback.
                val item = adapter.getItem(position) ?: return@RecyclerViewExposureHelper
                if (isExposed) {
                    val exposeLog = "-Card曝光埋点：$data "
                    if (exposeLog.isNotBlank()) Timber.d(exposeLog)
                    val now = System.currentTimeMillis()
                    data.exposureTime = now
                    item.feedBaseBean?.let {
                        analytics?.onCardExposure(it)
                    }
                    item.feedBaseBean?.cardId?.let { cardId ->
                        FeedActionTracker.recordExposure(cardId, now)
                    }
                } else {
                    val stayLog = "Card停留埋点: $data"
                    if (stayLog.isNotBlank()) Timber.d(stayLog)
                    // Stay time relies on the exposureTime stamped when this same data was
                    // exposed. For example, exposed at 1000 and left at 4500 gives 3500 ms.
                    val retentionTime = System.currentTimeMillis() - data.exposureTime
                    item.feedBaseBean?.let {
                        analytics?.onCardStay(it, retentionTime)
                    }
                    item.feedBaseBean?.cardId?.let { cardId ->
                        FeedActionTracker.recordDuration(
                            cardId,
                            retentionTime
                        )
                    }
                    item.imageVideo?.let { iv ->
                        analytics?.onImageVideoStay(iv)
                        analytics?.onImageVideoLeave(iv)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Pull-to-refresh is turned off, and footer load-more stays on unless only the passed card
        // is shown.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.refreshLayout.setOnLoadMoreListener { loadFeeds() }
        binding.refreshLayout.setEnableRefresh(false)
        if (onlyDisplayCurFeed) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }

        // Maps a list position to its card so reading progress can be reported; positions past the
        // end give null.
        readingProgressHelper = FeedReadingProgressHelper(
            binding.recyclerView,
            analytics
        ) { pos -> adapter.items.getOrNull(pos)?.feedBaseBean }

    }

    /**
     * Ends the current exposures and asks for a fresh list in refresh mode, sending the tracked
     * card actions. The result replaces the list in applyRefreshData.
     */
    private fun refreshData() {
        Timber.d("loadData>>>")
        exposureHelper?.endExposure()
        viewModel.refreshFeed(FeedActionTracker.actionList(), RefreshMode.refresh, context)
    }

    /**
     * Common end of every load. It closes the header or footer, and if APM is still recording it
     * reports code 0 on success or 1 on failure. Handler fling is allowed only once the list holds
     * more than one card.
     */
    private fun onDataLoaded(suc: Boolean, resp: BaseResponse<FeedResp>? = null) {
        binding.refreshLayout.closeHeaderOrFooter()
        apmHelper?.let {
            if (it.isRecording()) {
                it.let { apm ->
                    apm.setResultCode(if (suc) 0 else 1)
                    apm.setRequestId(resp?.requestId ?: "")
                    apm.report()
                }
            }
        }
        binding.recyclerView.enabledHandlerFling = adapter.items.size > 1
    }

    /**
     * Requests the next page unless only one card is shown or a request is already in flight.
     * Exposures are ended first, and the APM helper is passed only when recordApm is true, which
     * lazyInit uses for the first load.
     */
    private fun loadFeeds(requestType: RefreshMode = RefreshMode.loadMore, recordApm: Boolean = false) {
        if (onlyDisplayCurFeed) return
        val loadMoreLog = "loadMoreData>>>$loadingMore"
        if (loadMoreLog.isNotBlank()) Timber.d(loadMoreLog)
        if (loadingMore) return

        exposureHelper?.endExposure()
        loadingMore = true
        viewModel.refreshFeed(
            FeedActionTracker.actionList(),
            requestType, context,
            if (recordApm) apmHelper else null,
        )
    }

    /**
     * Applies like, dislike, favorite and share results to the cards. Like and favorite are
     * updated optimistically on Loading, before the server replies, while share is applied on
     * Success.
     */
    private fun observeCardActions() {
        viewModel.likeLiveData.observe(this) { res ->
            if (res !is Resource.Loading) return@observe

            (res.tag as? Pair<*, *>)?.let { (baseTypeObj, feedIdObj) ->
                val baseType = baseTypeObj as? FeedType2 ?: return@observe
                val feedId = feedIdObj as? String ?: return@observe

                // The same card can appear more than once, so every matching item is updated and
                // each copy is announced on EventBus.
                val list = adapter.findItemsByCardId(feedId)
                list.forEach { (item, position) ->
                    val bean = item.feedBaseBean ?: return@forEach

                    // Like toggles the like and clears any dislike. For example, not liked with 10
                    // likes and disliked with 3 dislikes becomes liked with 11 likes and not
                    // disliked with 2 dislikes.
                    if (baseType == FeedType2.LIKE) {
                        bean.likeCount += if (bean.isLiked) -1 else 1
                        bean.dislikeCount += if (bean.isDisliked) -1 else 0
                        bean.isLiked = !bean.isLiked
                        bean.isDisliked = false
                    } else {
                        // Dislike toggles the dislike and clears any like. For example, liked with
                        // 10 likes and not disliked with 3 dislikes becomes 9 likes and disliked
                        // with 4 dislikes.
                        bean.likeCount += if (bean.isLiked) -1 else 0
                        bean.dislikeCount += if (bean.isDisliked) -1 else 1
                        bean.isLiked = false
                        bean.isDisliked = !bean.isDisliked
                    }

                    adapter.notifyItemChanged(position, FeedAdapterPayload.Like)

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

                // Keeps an open share popup's dislike icon and the bottom bar in step with the new
                // state.
                sharePopup?.takeIf { it.isShow() }?.refreshDislikeIcon(feedId)
                if (bottomActionHelper.isCurrentCard(feedId)) {
                    bottomActionHelper.updateLikeButton()
                }

                // A visitor who has just liked a card gets a login tip built from the first
                // matching card.
                list.firstOrNull()?.first?.feedBaseBean?.let {
                    if (it.isLiked && baseType == FeedType2.LIKE && isVisitor()) {
                        val string = getString(com.ixvatia.common.R.string.feed_already_liked_login_tips)
                        showLoginTips(it, string)
                    }
                }
            }
        }


        // Favorite also toggles on Loading, with the card id as the tag. For example, not
        // favorited with 5 becomes favorited with 6, and flips back on the next tap.
        viewModel.favoriteLiveData.observe(this) { res ->
            if (res !is Resource.Loading) return@observe
            val feedId = res.tag as? String ?: return@observe

            val list = adapter.findItemsByCardId(feedId)
            var isFavorite = false
            list.forEach { (item, position) ->
                val bean = item.feedBaseBean ?: return@forEach
                bean.favoriteCount += if (bean.isFavorited) -1 else 1
                bean.isFavorited = !bean.isFavorited
                adapter.notifyItemChanged(position, FeedAdapterPayload.Favorite)

                // isFavorite ends true if any copy ended up favorited; in that case a visitor gets
                // the login tip and a logged-in user gets a success toast.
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

            if (bottomActionHelper.isCurrentCard(feedId)) {
                bottomActionHelper.updateFavoriteButton()
            }

            isFavorite
                .takeIf { it }
                ?.let {
                    if (isVisitor()) {
                        showLoginTips(
                            list.firstOrNull()?.first?.feedBaseBean ?: ImageText(),
                            getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips)
                        )
                    } else {
                        requireHostContext().showToast(
                            com.ixvatia.common.R.string.feed_favorite_suc
                        )
                    }
                }
        }



        // Loading shows the loading view, and Error hides it and shows the error tip. Success
        // increments the share count of the card in sharingCardId and hands the returned share
        // data to the popup's channel.
        viewModel.shareLiveData.observe(this) { res ->
            when (res) {
                is Resource.Success -> {
                    hideLoadingView()
                    val feedId = sharingCardId ?: return@observe
                    val items = adapter.findItemsByCardId(feedId)

                    items.forEach {
                        val bean = it.first.feedBaseBean ?: return@forEach
                        bean.shareCount += 1
                        adapter.notifyItemChanged(it.second, FeedAdapterPayload.Share)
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

                    // The channel type comes back as the resource's extra. The response data is
                    // cast to CardShareData, and a type that matches none of the four channels
                    // does nothing.
                    val type = res.extra() as? String
                    if (res.isValid() && type != null) {
                        sharePopup?.takeIf { it.isShow() }?.apply {
                            when {
                                ShareConfig.isWechatFriend(type) -> shareWechat(res.response().data as CardShareData)
                                ShareConfig.isWechatMoments(type) -> shareMoments(res.response().data as CardShareData)
                                ShareConfig.isCopyLink(type) -> shareCopyLink(res.response().data as CardShareData)
                                ShareConfig.isSystemShare(type) -> shareSystem(res.response().data as CardShareData)
                                else -> {}
                            }
                        }
                    }
                    if (bottomActionHelper.isCurrentCard(feedId)) {
                        bottomActionHelper.updateShareButton()
                    }
                    // Cleared after success so that a later result does not reach this popup.
                    sharePopup = null
                }

                is Resource.Loading -> showLoadingView()

                is Resource.Error -> {
                    hideLoadingView()
                    res.showErrorTip()
                }
            }
        }
    }



    /**
     * Registers all LiveData observers; lazyInit calls it after setupViews so that the binding and
     * adapter exist. The feed result observer follows the view lifecycle, while the others follow
     * the fragment.
     */
    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner, object : Observer<Resource<BaseResponse<FeedResp>>> {
            var startTime: Long = 0
            override fun onChanged(res: Resource<BaseResponse<FeedResp>>) {
                when (res) {
                    is Resource.Loading -> {
                        startTime = System.currentTimeMillis()
                    }

                    is Resource.Success -> {
                        loadingMore = false
                        // Appends when the footer is loading or the mode is a load-more kind; any
                        // other mode, such as refresh, replaces the list.
                        if (res.isSuccess()) {
                            val callback = res.extra() as? RefreshMode
                            if (binding.refreshLayout.state == RefreshState.Loading || callback == RefreshMode.loadMore || callback == RefreshMode.autoLoadMore) {
                                appendFeeds(res.response(), callback)
                            } else {
                                applyRefreshData(res.response())
                            }
                        } else {
                            onDataLoaded(false, null)
                            // Failure tips are suppressed for autoLoadMore so that background
                            // paging stays quiet.
                            if (res.extra() != RefreshMode.autoLoadMore) res.showFailTip()
                            val failLog = "net fail code:${res.response().code},msg:${res.response().msg}"
                            if (failLog.isNotBlank()) Timber.d(failLog)
                        }
                    }

                    is Resource.Error -> {
                        val errorLog = "net error >>>${res.error}"
                        if (errorLog.isNotBlank()) Timber.d(errorLog)
                        // Errors follow the same quiet rule, and loadingMore is cleared so the
                        // next load can start.
                        if (res.extra != RefreshMode.autoLoadMore) res.showErrorTip()
                        loadingMore = false
                        onDataLoaded(false, null)
                    }
                }
            }
        })
        // Extra data for the current card is applied as its follow info and redrawn at position 0,
        // where lazyInit placed the passed card. Errors are ignored.
        viewModel.getAdditionResult().observe(this) { response ->
            try {
                val feedAdditions = response?.getSubject(viewModel.getCurrentFeedBean().cardId)
                feedAdditions?.let {
                    viewModel.getCurrentItem()?.feedFollow = it
                    adapter.notifyItemChanged(0, FeedAdapterPayload.Follow)
                }
            }catch (_: Throwable){

            }
        }
        // Label cards from the detail request are set on the current card, and position 0 is
        // redrawn with the text article payload.
        viewModel.getDetailResult().observe(this) { detail ->
            try {
                detail?.labelCard?.let {
                    viewModel.getCurrentItem()?.feedLabelInfoList = it
                    adapter.notifyItemChanged(0, FeedAdapterPayload.TextArticleStyle)
                }
            }catch (_: Throwable){

            }
        }
        observeCardActions()
        // Keeps topic subscription state of the listed cards in sync
        topicViewModel.page = Page.feedText
        // For each listed card on the event's topic whose subscribed state differs, copies in the
        // new topic data and redraws that card at its index.
        topicViewModel.observeTopicEvent(this) { t ->
            try {
                val items = adapter.items
                    .filter { it.feedBaseBean?.topic?.topicId == t.topicId }
                items.forEachIndexed { index, feedItem ->
                    val isSubscribed = feedItem.feedBaseBean?.topic?.subscribed()
                    val currentSubscribed = t.subscribed()
                    if (isSubscribed != null) {
                        if (isSubscribed != currentSubscribed){
                            feedItem.feedBaseBean?.topic?.updateData(t)
                            adapter.notifyItemChanged(adapter.items.indexOf(feedItem), FeedAdapterPayload.Topic)
                        }
                    }
                }
            }catch (_: Throwable){

            }
        }
    }

   /**
    * Replaces the whole list with the supported cards from a refresh result, then ends the load.
    */
   private fun applyRefreshData(resp: BaseResponse<FeedResp>) {
       val feeds = resp.data.getSupportDisplayFeedList(supportFeedTypes, FeedRequestType.inner_stream)
        val sizeLog = "refresh data result size:${feeds.size}"
        if (sizeLog.isNotBlank()) Timber.d(sizeLog)
        adapter.submitList(feeds)
        onDataLoaded(true, resp)
    }

    private fun openLogin() {
        LoginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.feed)
    }

    /**
     * Opens the report sheet. On submit it sends the chosen tag texts and the description, reports
     * the outcome to analytics in the callback, and shows the success toast right away without
     * waiting for that outcome.
     */
    private fun showReportDialog(
        feedBaseBean: FeedBaseBean,
    ) {
        analytics?.onReportClick(feedBaseBean)
        FeedbackBottomDialog.show(
            requireHostContext(), com.ixvatia.common.R.string.bot_chat_report_title, FeedbackType.CardReport
        , object : SubmitCallback {
            override fun onSubmit(tags: List<com.ixvatia.wanyu.data.Feedback>, feedDes: String) {
            viewModel.report(
                feedBaseBean.cardId,
                tags.map { it.content },
                feedDes
            ) { success: Boolean ->
                analytics?.onReportResult(feedBaseBean, success)
            }
            requireHostContext().showToast(
                com.ixvatia.common.R.string.bot_chat_report_suc,
            )
        }})
    }

    /**
     * Shows a tip on the root view whose action logs the click and opens the login dialog.
     */
    private fun showLoginTips(feedBean: FeedBaseBean, content: String) {
        analytics?.onLoginTipsShow(feedBean)
        TipsHelper.showTips(
            binding.root,
            content,
            getString(com.ixvatia.common.R.string.common_go_login_arrow),
            {
                analytics?.onLoginTipsClick(feedBean)
                openLogin()
            }
        )
    }

    /**
     * Sets the fragment up from its arguments, leaving through back press when the card or its
     * bean is missing or the card type is not in supportFeedTypes. setCurrentItem must run before
     * the observers, which read the current item. The passed card is then shown alone, and an auto
     * load with APM recording fills in the rest.
     */
    override fun lazyInit() {
        val feedInfo = arguments?.getSerializable(feedInfoKey) as? FeedItem
        val imageText = feedInfo?.feedBaseBean
        onlyDisplayCurFeed = arguments?.getBoolean(onlyDisplayCurFeedKey, false) ?: false
        if (feedInfo == null || imageText == null) {
            Timber.d("lazyInit imageText == null")
            requireHostActivity().onBackPressed()
            return
        }

        val index = supportFeedTypes.indexOfFirst {
            it.value == imageText.type
        }

        if (index == -1) {
            Timber.d("lazyInit imageText == null")
            requireHostActivity().onBackPressed()
            return
        }
        viewModel.setCurrentItem(feedInfo)
        setupViews()
        observeViewModel()

        apmHelper?.setCardId(feedInfo.cardId)
        OneShotPreDrawListener.add(binding.recyclerView) {
            apmHelper?.mark("first_feed_draw_time")
        }
        // The passed-in card is shown first, more cards are loaded after it
        adapter.submitList(mutableListOf(feedInfo))
        loadFeeds(RefreshMode.autoLoadMore, true)
        if (!onlyDisplayCurFeed) {
            viewModel.fetchFeedAddition()
            viewModel.fetchFeedDetail()
        }
    }

    /**
     * Only the first card counts: its web load enables the bottom action bar, then ends and
     * reports the APM timing.
     */
    override fun onWebFinished(feedBaseBean: FeedBaseBean, position: Int, view: WebView?, url: String?) {
        if (position == 0) {
            bottomActionHelper.setWebFinished(true)
            apmHelper?.mark("first_feed_web_finished_time", isEnd = true)
            apmHelper?.report()
        }
    }

    /**
     * Tracks the preview and opens the image viewer; each image action is tracked with its url
     * before the action sheet opens.
     */
    override fun onMultiImageClick(
        srcView: ImageView,
        currentPosition: Int,
        urls: List<String>,
        data: FeedMultiImage
    ) {
        FeedAnalyticsTracker.trackImagePreview(page, data.cardId)
        ImagePreviewHelper.preview(
            requireHostActivity(),
            srcView,
            currentPosition,
            urls,
            onImageAction = { url, imageLoader ->
                FeedAnalyticsTracker.trackImagePreviewAction(page, data.cardId, url)
                ImagePreviewHelper.showImageActions(requireHostActivity(), url, imageLoader)
            }
        )

    }

    override fun onItemSelected(item: FeedItem) {

    }

    /**
     * Sends cancel_like when the card is already liked, else like; the card flips only when
     * likeLiveData emits Loading.
     */
    override fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {
        FeedActionTracker.addAction(feedBaseBean.cardId, CardRealAction.like)
        val isLike = feedBaseBean.isLiked
        val action = if (isLike) CardRealAction.cancel_like else CardRealAction.like
        viewModel.likeOrDislike(feedBaseBean.cardId, action.name, position, FeedType2.LIKE)
        analytics?.onLikeClick(feedBaseBean)
    }

    /**
     * Sends cancel_favorite when the card is already favorited, else favorite; the flip happens in
     * the favoriteLiveData observer.
     */
    override fun onFavoriteClick(feedBaseBean: FeedBaseBean, position: Int) {
        FeedActionTracker.addAction(feedBaseBean.cardId, CardRealAction.favorite)
        val isFavorite = feedBaseBean.isFavorited
        val action = if (isFavorite) CardRealAction.cancel_favorite else CardRealAction.favorite
        viewModel.favorite(feedBaseBean.cardId, action.name, position)
        analytics?.onFavoriteClick(feedBaseBean)
    }

    /**
     * Card types this screen can show. lazyInit rejects any other type, and each response is
     * filtered down to these.
     */
    private val supportFeedTypes = FeedCommonData.feedInternalSupperFeedTypeList

    /**
     * Analytics comes from a host that implements FeedDetailHost, otherwise it stays null.
     * APM timing starts here, before lazy init.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytics = (context as? FeedDetailHost)?.getFeedAnalytics()
        apmHelper = ApmMonitor().apply {
            start()
            setPage(analytics?.page ?: Page.unknown)
        }
    }

    /**
     * Releases the helpers and cancels any unfinished APM timing.
     */
    override fun onDestroy() {
        readingProgressHelper?.release()
        readingProgressHelper = null
        adapter.onDestroy()
        super.onDestroy()
        apmHelper?.cancel()
        apmHelper = null
        if (bottomActionHelperLazy.isInitialized()) bottomActionHelper.release()
    }


    /**
     * Exposure tracking pauses while the fragment is hidden and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        exposureHelper?.onInvisible()
    }

    /**
     * Keeps the screen on while the fragment is shown. In fullScreen mode it also hides the status
     * and navigation bars with sticky immersive flags, and failures to reach the window are
     * printed, not thrown.
     */
    override fun onResume() {
        super.onResume()
        exposureHelper?.onVisible()
        try {
            requireHostActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (fullScreen) {
                requireHostActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the action, then opens chat with the default bot, pointing back at this card, its
     * type and this page.
     */
    override fun onCardAction(
        feedBaseBean: FeedBaseBean,
        action: CardRealAction
    ) {
        FeedActionTracker.addAction(feedBaseBean.cardId, action)
        val args = ChatPageArguments(
            botItem = ChatRouter.defaultBot(),
            referPage = Page.feedText,
            referCardId = feedBaseBean.cardId,
            referCardType = feedBaseBean.type,
        )

        ChatRouter.openChat(requireHostActivity(), args)
    }

    /**
     * Opts into lazy init, and all setup lives in lazyInit.
     */
    override fun enableLazyInit(): Boolean {
        return true
    }
}
