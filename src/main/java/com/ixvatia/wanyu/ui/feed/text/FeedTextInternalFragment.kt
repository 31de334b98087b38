/*
 * Shows one text feed card and the cards that follow it in a scrolling list, and lets the user
 * like, dislike, favorite, share, report and ask about each card. lazyInit takes the FeedItem from
 * the arguments, builds the views, registers the observers, puts that item in the adapter as the
 * only entry, and then asks for more cards. Feed pages come back through viewModel.result and are
 * appended to the list or replace it, depending on the refresh mode. Like, dislike and favorite
 * changes are applied to every adapter item with the same card id as soon as the view model
 * reports Loading. Shares are counted when the result arrives, and every change is posted as a
 * CardMessageEvent. The loadingMore flag and the sharePopup field carry state between a request
 * and its result.
 */
package com.ixvatia.wanyu.ui.feed.text

import account.AccountServiceHolder
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.m2_2
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.n_2
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.common.utils.ActionSnackbar
import com.ixvatia.common.utils.BitmapUtils
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.wanyu.analytics.api.CardTracker
import com.ixvatia.wanyu.analytics.api.ExposureModel
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedMultiImage
import com.ixvatia.wanyu.data.card.FeedRequestType
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.ImageText
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.databinding.FragmentFeedTextInternalBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.chat.rv.view.FeedScene
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackBottomDialog
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import com.ixvatia.wanyu.ui.feed.FeedNavigator
import com.ixvatia.wanyu.ui.feed.FeedShareHelper
import com.ixvatia.wanyu.ui.feed.detail.AnalyticsPageHost
import com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView
import com.ixvatia.wanyu.ui.feed.home.FeedItemListener
import com.ixvatia.wanyu.ui.feed.text.adapter.FeedTextInternalAdapter
import com.ixvatia.wanyu.utils.action.CardActionManager
import com.ixvatia.wanyu.utils.action.data.CardRealAction
import com.ixvatia.wanyu.ui.feed.home.FeedAdapter.UpdatePayload
import com.ixvatia.wanyu.R as AppR
import uikit.DpConverter
import uikit.ToastUtils
import logging.LogUtils
import sharing.ShareChannelChecker
import loadstate.LoadState
import timber.log.Timber
import events.EventBusProvider
import resource.Resource
import popup.PopupBuilders
import java.util.Locale

/**
 * Implements FeedItemListener, so the adapter's click callbacks for each card come back to the
 * overrides at the end of this class.
 */
class FeedTextInternalFragment : CommBindFragment<FragmentFeedTextInternalBinding>(), FeedItemListener {

    companion object {
        const val KEY_FEED_INFO = "key_feed_info"
        const val KEY_ONLY_DISPLAY_CUR_FEED = "key_only_display_cur_feed"
        /**
         * lazyInit reads both keys back. An item that is missing, or whose imageText type is not
         * FeedText, makes the fragment close the activity instead of showing anything.
         */
        fun newInstance(feedItem: FeedItem, onlyDisplayCurFeed: Boolean): FeedTextInternalFragment {
            val fragment = FeedTextInternalFragment()
            val args = Bundle()
            args.putSerializable(KEY_FEED_INFO, feedItem)
            args.putBoolean(KEY_ONLY_DISPLAY_CUR_FEED, onlyDisplayCurFeed)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment. lazyInit stores the passed FeedItem on it before anything else
     * reads viewModel.feedItem.
     */
    private val viewModel: FeedTextInternalViewModel by lazy {
        ViewModelProvider(this).get(FeedTextInternalViewModel::class.java)
    }
    /**
     * When true, loadMoreData returns at once, addition and detail are not loaded, and O(false) is
     * passed in setupViews, so only the passed card is shown.
     */
    private var onlyDisplayCurFeed = false
    /**
     * Set just before a load-more request and cleared on every Data or Error from
     * viewModel.result. It blocks a second load-more while one is pending. loadData neither checks
     * it nor sets it.
     */
    private var loadingMore = false
    /**
     * Non-null only when the hosting context is an AnalyticsPageHost. Otherwise every tracking
     * call below is skipped through the safe call.
     */
    private var feedTracker: PageAnalytics? = null
    private var page: Page = Page.feedText
    /**
     * The lazy adapter captures feedTracker on first access. That first access happens in
     * setupViews, which runs after onAttach has set the tracker.
     */
    private val adapter: FeedTextInternalAdapter by lazy {
        FeedTextInternalAdapter(this, feedTracker)
    }

    /**
     * Created in setupViews. Until then, the calls in loadData, loadMoreData, onPause and onResume
     * do nothing.
     */
    private var exposureHelper: RecyclerViewExposureHelper<ExposureModel.ExposureItem>? = null
    /**
     * Assigned in onShareClick, replaced with the popup passed to onShareChannelClick, and read
     * and then cleared when a share result arrives.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null
    /**
     * Filters the response down to the FeedText cards that can be shown in this stream, then hands
     * them to the adapter's append call. An empty page shows the end-of-list message only for a
     * manual loadMore; an empty autoLoadMore page adds nothing and shows nothing.
     */
    private fun appendFeedData(data: FeedResp, refreshMode: RefreshMode?) {
        val feedList = data.getSupportDisplayFeedList(FeedType.FeedText, FeedRequestType.inner_stream)
        "add data result size:${feedList.size}".apply {
            if (isNotBlank()) Timber.a(this)
        }
        if (refreshMode == RefreshMode.loadMore && feedList.isEmpty()) {
            getString(R.string.load_more_to_the_end).apply {
                if (isNotBlank() && lowercase(Locale.ROOT) != "null") LogUtils.show(this)
            }
        }
        adapter.i(feedList)
        finishRefreshing()
    }

    /**
     * A missing account service counts as logged out.
     */
    private fun isUserLoggedIn(): Boolean {
        return AccountServiceHolder.service()?.isLoggedIn() == true
    }

    /**
     * The request is chosen from the current state: an already disliked card sends cancel_dislike.
     * No position is passed. The counts and flags change later, in the reactionResult Loading
     * branch.
     */
    private fun handleDislike(feedBaseBean: FeedBaseBean) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.dislike)
        val action = if (feedBaseBean.isDisliked) CardRealAction.cancel_dislike else CardRealAction.dislike
        viewModel.reactToCard(feedBaseBean.cardId, action.name, null, BaseFeedViewModel.ActionType.DISLIKE)
        feedTracker?.trackDislike(feedBaseBean)
    }

    private fun setupViews() {
        val backView = binding.b
        // Ignores repeated clicks within 600 ms
        backView.setOnClickListener {
            val lastClickTime = backView.getTag(R.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                backView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                attachedActivity().onBackPressed()
            }
        }
        val topLayoutParams = binding.e.layoutParams
        // The top margin is set only when the layout params support margins; other params are left
        // as they are.
        if (topLayoutParams is ViewGroup.MarginLayoutParams) {
            topLayoutParams.topMargin = n_2.K0(attachedActivity())
        }
        binding.c.apply {
            addItemDecoration(RvSimpleDividerItemDecoration(m2_2.b(40f)))
            layoutManager = LinearLayoutManager(attachedContext())
            val feedAdapter = this@FeedTextInternalFragment.adapter
            feedAdapter.l(object : BaseQuickAdapter.g_2 {
                override fun a(holder: RecyclerView.ViewHolder) {
                }

                // Skipped while a load-more is pending or while binding.d.o() is true. Example
                // with 10 items: attaching position 8 gives 8 + 2 >= 10 and triggers an
                // autoLoadMore, while position 7 gives 9 and does not.
                override fun b(holder: RecyclerView.ViewHolder) {
                    if (loadingMore || binding.d.o()) {
                        return
                    }
                    // Starts loading once the item two positions before the end is attached
                    if (holder.bindingAdapterPosition + 2 >= feedAdapter.itemCount) {
                        loadMoreData(RefreshMode.autoLoadMore)
                    }
                }
            })
            adapter = feedAdapter
            // Maps the total scroll offset, not the per-event delta, to the alpha of binding.f.
            // Offsets up to 10 dp give 0, offsets from 120 dp give 1, and the range between is
            // linear. Example at 3 px per dp: 30 and 360 px, so an offset of 195 gives (195 - 30)
            // / 330 = 0.5.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private val minOffset = DpConverter.dp2px(10)
                private val maxOffset = DpConverter.dp2px(120)
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val offset = recyclerView.computeVerticalScrollOffset()
                    val ratio =
                        if (offset >= maxOffset) 1f
                        else if (offset <= minOffset) 0f
                        else (offset - minOffset) / (maxOffset - minOffset).toFloat()
                    binding.f.alpha = ratio
                    binding.f.alpha = ratio
                }
            })
            // Each exposure change for an item is passed, with its adapter position, to
            // onExposureStateChange.
            exposureHelper = RecyclerViewExposureHelper(this, 1, this@FeedTextInternalFragment, null) {
                    bindExposureData: ExposureModel.ExposureItem, position: Int, inExposure: Boolean ->
                onExposureStateChange(bindExposureData, position, inExposure)
            }
        }
        // loadData is wired as the refresh lambda and loadMoreData, with its default loadMore
        // mode, as the load-more lambda. O gets false only in single-card mode.
        binding.d.apply {
            a(true)
            P { loadData() }
            E { loadMoreData() }
            h0(false)
            if (onlyDisplayCurFeed) {
                O(false)
            } else {
                O(true)
            }
        }
    }

    /**
     * When an item enters exposure, the time is stored on its exposure item. When it leaves, the
     * stay duration is the current time minus that stored time. Example: entering at 5000 ms and
     * leaving at 8200 ms reports 3200 ms. Items without a feedBaseBean are not tracked. Any
     * exception is caught and printed, so the callback never throws.
     */
    private fun onExposureStateChange(bindExposureData: ExposureModel.ExposureItem, position: Int, inExposure: Boolean) {
        try {
            val item = adapter.getItem(position) ?: return
            if (inExposure) {
                "-Card曝光埋点：$bindExposureData ".apply {
                    if (isNotBlank()) Timber.a(this)
                }
                val curTime = System.currentTimeMillis()
                bindExposureData.exposureTime = curTime
                item.feedBaseBean?.let { feedTracker?.trackExposure(it) }
                item.feedBaseBean?.cardId?.let {
                    CardActionManager.recordExposure(it, curTime)
                }
            } else {
                "Card停留埋点: $bindExposureData".apply {
                    if (isNotBlank()) Timber.a(this)
                }
                val exposeDuration = System.currentTimeMillis() - bindExposureData.exposureTime
                item.feedBaseBean?.let {
                    feedTracker?.trackStayDuration(it, exposeDuration)
                }
                item.feedBaseBean?.cardId?.let {
                    CardActionManager.recordStayDuration(it, exposeDuration)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A refresh resets the exposure helper and sends the recorded card actions with the request.
     * The result replaces the list unless binding.d reports LoadState.Loading.
     */
    private fun loadData() {
        "loadData>>>".apply {
            if (isNotBlank()) Timber.a(this)
        }
        exposureHelper?.m()
        viewModel.requestFeed(CardActionManager.actionRecords(), refreshMode = RefreshMode.refresh)
    }

    /**
     * Every feed result path ends here, whether it succeeds, fails or errors.
     */
    private fun finishRefreshing() {
        binding.d.V()
    }

    /**
     * Callers are the load-more lambda (loadMore), the attach callback and lazyInit (both
     * autoLoadMore). loadingMore is set before the request goes out, so repeated attach callbacks
     * return at the guard.
     */
    private fun loadMoreData(refreshMode: RefreshMode = RefreshMode.loadMore) {
        if (onlyDisplayCurFeed) return
        "loadMoreData>>>${loadingMore}".apply {
            if (isNotBlank()) Timber.a(this)
        }
        if (loadingMore) return
        exposureHelper?.m()
        loadingMore = true
        viewModel.requestFeed(CardActionManager.actionRecords(), refreshMode = refreshMode)
    }

    /**
     * Handles the like/dislike, favorite and share streams. Each one looks up every adapter item
     * with the affected card id, because the same card can appear more than once.
     */
    private fun observeLiveData() {
        with(viewModel) {
            reactionResult.observe(this@FeedTextInternalFragment) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Loading carries a Pair of the action type and the card id; any other
                        // shape is ignored.
                        val resourcePair = resource.data as? Pair<*, *> ?: return@observe
                        val type = resourcePair.first as? BaseFeedViewModel.ActionType ?: return@observe
                        val cardId = resourcePair.second as? String ?: return@observe
                        val matchedItems = adapter.findItemsByCardId(cardId)
                        matchedItems.forEach { data ->
                            val feedBaseBean = data.first.feedBaseBean ?: return@forEach
                            val adapterPosInt = data.second
                            // Counts are adjusted using the flags as they were before the toggle,
                            // so the flag writes must come after. Example for LIKE on a liked card
                            // with 5 likes: 4 likes and not liked. For LIKE on a disliked card
                            // with 3 dislikes: likes go up by 1, dislikes drop to 2, and the card
                            // is liked and not disliked. The dislike branch mirrors this.
                            if (type == BaseFeedViewModel.ActionType.LIKE) {
                                feedBaseBean.likeCount += if (feedBaseBean.isLiked) -1 else 1
                                feedBaseBean.dislikeCount += if (feedBaseBean.isDisliked) -1 else 0
                                feedBaseBean.isLiked = !feedBaseBean.isLiked
                                feedBaseBean.isDisliked = false
                            } else {
                                feedBaseBean.likeCount += if (feedBaseBean.isLiked) -1 else 0
                                feedBaseBean.dislikeCount += if (feedBaseBean.isDisliked) -1 else 1
                                feedBaseBean.isLiked = false
                                feedBaseBean.isDisliked = !feedBaseBean.isDisliked
                            }
                            // Only the reaction part of the row is rebound. The event carries the
                            // full new counts so other listeners can copy the state.
                            adapter.notifyItemChanged(
                                adapterPosInt, UpdatePayload.Like
                            )
                            EventBusProvider.getDefault().post(
                                CardMessageEvent(
                                    feedBaseBean.cardId,
                                    feedBaseBean.isLiked,
                                    feedBaseBean.isDisliked,
                                    feedBaseBean.isFavorited,
                                    feedBaseBean.likeCount,
                                    feedBaseBean.dislikeCount,
                                    feedBaseBean.favoriteCount,
                                    feedBaseBean.shareCount,
                                )
                            )
                        }
                        // When the share popup's H() returns true, it is told to refresh its
                        // reaction state for this card.
                        if (sharePopup?.H() == true) {
                            sharePopup?.updateReactionState(cardId)
                        }
                        // The login tip appears only when the first match is now liked after a
                        // LIKE and nobody is logged in. Unliking never shows it.
                        val firstBean = matchedItems.firstOrNull()?.first?.feedBaseBean
                        if (firstBean != null && firstBean.isLiked && type == BaseFeedViewModel.ActionType.LIKE && !isUserLoggedIn()) {
                            getString(R.string.feed_already_liked_login_tips).also {
                                showLoginTips(firstBean, it)
                            }
                        }
                    }

                    is Resource.Data -> {}
                    is Resource.Error -> {}

                    else -> {}
                }
            }
            favoriteResult.observe(this@FeedTextInternalFragment) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Here Loading carries only the card id.
                        val id = resource.data as? String ?: return@observe
                        val matchedItems = adapter.findItemsByCardId(id)
                        // Becomes true if any matched item ends up favorited, so un-favoriting
                        // shows neither the tip nor the success toast.
                        var hasLike = false
                        matchedItems.forEach { data ->
                            val feedBaseBean = data.first.feedBaseBean ?: return@forEach
                            val adapterPosInt = data.second
                            // The count is adjusted before the flag flips. Example: favorited with
                            // 7 gives 6 and not favorited.
                            feedBaseBean.favoriteCount += if (feedBaseBean.isFavorited) -1 else 1
                            feedBaseBean.isFavorited = !feedBaseBean.isFavorited
                            adapter.notifyItemChanged(
                                adapterPosInt, UpdatePayload.Favorite
                            )
                            if (!hasLike) {
                                hasLike = feedBaseBean.isFavorited
                            }
                            EventBusProvider.getDefault().post(
                                CardMessageEvent(
                                    feedBaseBean.cardId,
                                    feedBaseBean.isLiked,
                                    feedBaseBean.isDisliked,
                                    feedBaseBean.isFavorited,
                                    feedBaseBean.likeCount,
                                    feedBaseBean.dislikeCount,
                                    feedBaseBean.favoriteCount,
                                    feedBaseBean.shareCount,
                                )
                            )
                        }
                        if (hasLike) {
                            if (!isUserLoggedIn()) {
                                // Falls back to an empty ImageText when no adapter item matched
                                // the id.
                                val tipsBean = matchedItems.firstOrNull()?.first?.feedBaseBean ?: ImageText()
                                val content = getString(R.string.feed_already_favorite_login_tips)
                                showLoginTips(tipsBean, content)
                            } else {
                                ToastUtils.show(attachedContext(), AppR.string.card_favorite_suc)
                            }

                        }
                    }

                    is Resource.Data -> {}
                    is Resource.Error -> {}

                    else -> {}
                }
            }
            // A loading view covers the share request; both Data and Error hide it. On Data, the
            // share count goes up by one for every matching item before the popup is asked to
            // share.
            shareResult.observe(this@FeedTextInternalFragment) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        showLoadingView()
                    }

                    is Resource.Data -> {
                        hideLoadingView()
                        val cardId = resource.data as? String ?: return@observe
                        adapter.findItemsByCardId(cardId).forEach { data ->
                            val feedBaseBean = data.first.feedBaseBean ?: return@forEach
                            val adapterPosInt = data.second
                            feedBaseBean.shareCount += 1
                            adapter.notifyItemChanged(adapterPosInt, UpdatePayload.Share)
                            EventBusProvider.getDefault().post(
                                CardMessageEvent(
                                    feedBaseBean.cardId,
                                    feedBaseBean.isLiked,
                                    feedBaseBean.isDisliked,
                                    feedBaseBean.isFavorited,
                                    feedBaseBean.likeCount,
                                    feedBaseBean.dislikeCount,
                                    feedBaseBean.favoriteCount,
                                    feedBaseBean.shareCount,
                                )
                            )
                        }
                        val id = resource.extra as? String
                        // resource.extra holds the share channel id. The channel is checked in the
                        // order chat, timeline, link, system, and an unmatched channel is ignored.
                        // Nothing is shared unless the popup's H() returns true.
                        if (resource.hasValidData() && id != null) {
                            if (sharePopup?.H() == true) {
                                if (ShareChannelChecker.isChatChannel(id)) {
                                    sharePopup?.shareToChat(resource.response.data)
                                } else if (ShareChannelChecker.isTimelineChannel(id)) {
                                    sharePopup?.shareToTimeline(resource.response.data)
                                } else if (ShareChannelChecker.isLinkChannel(id)) {
                                    sharePopup?.shareLink(resource.response.data)
                                } else if (ShareChannelChecker.isSystemChannel(id)) {
                                    sharePopup?.shareToSystem(resource.response.data)
                                }
                            }
                        }
                        // Cleared whatever the outcome, so the next share has to start again from
                        // onShareClick.
                        sharePopup = null
                    }

                    is Resource.Error -> {
                        hideLoadingView()
                        resource.notifyError()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The feed result is observed with viewLifecycleOwner, while the other streams use the
     * fragment itself as owner.
     */
    private fun observeViewModel() {
        viewModel.result.observe(
            viewLifecycleOwner,
            object : Observer<Resource<BaseResponse<FeedResp>>> {
                private var lastLoadingTime: Long = 0
                override fun onChanged(result: Resource<BaseResponse<FeedResp>>) {
                    when (result) {
                        is Resource.Loading -> {
                            lastLoadingTime = System.currentTimeMillis()
                        }

                        is Resource.Data -> {
                            // Cleared before branching, so both success and failure allow the next
                            // load-more.
                            loadingMore = false
                            if (result.isSuccess()) {
                                val p = result.extra as? RefreshMode
                                // New cards are appended while binding.d reports LoadState.Loading
                                // or for either load-more mode; otherwise they replace the list.
                                // Example: the autoLoadMore from lazyInit appends after the seeded
                                // card.
                                if (binding.d.getState() == LoadState.Loading || p == RefreshMode.loadMore || p == RefreshMode.autoLoadMore) {
                                    appendFeedData(result.response.data, p)
                                } else {
                                    refreshFeedData(result.response.data)
                                }
                            } else {
                                // A response that is not a success leaves the list unchanged and
                                // only finishes refreshing.
                                finishRefreshing()
                                "net fail code:${result.response.code},msg:${result.response.msg}".apply {
                                    if (isNotBlank()) Timber.a(this)
                                }
                            }
                        }

                        is Resource.Error -> {
                            "net error >>>${result.message}".apply {
                                if (isNotBlank()) Timber.a(this)
                            }
                            // Errors from automatic load-more are only logged; refresh and manual
                            // load-more errors are shown to the user.
                            if (result.extra != RefreshMode.autoLoadMore) {
                                result.notifyError()
                            }
                            loadingMore = false
                            finishRefreshing()
                        }

                        else -> {}
                    }
                }

            }
        )
        // Finds the follow subject for the current card, stores it on feedItem, and rebinds
        // position 0, where lazyInit placed that card. runCatching swallows any exception.
        viewModel.addition.observe(this@FeedTextInternalFragment) { additionResp ->
            runCatching {
                additionResp?.getSubject(viewModel.imageText.cardId)
                    ?.also { subject ->
                        viewModel.feedItem?.setFeedFollow(subject)
                        adapter.notifyItemChanged(0, UpdatePayload.Follow)
                    }
            }
        }
        // Copies the detail's label card onto feedItem and rebinds position 0 with the
        // article-style payload; a null label card changes nothing.
        viewModel.detail.observe(this@FeedTextInternalFragment) { detailResp ->
            runCatching {
                if (detailResp?.labelCard != null) {
                    viewModel.feedItem?.setFeedLabelInfoList(detailResp.labelCard)
                    adapter.notifyItemChanged(0, UpdatePayload.TextArticleStyle)
                }
            }
        }
        observeLiveData()
    }

    /**
     * Same filtering as appendFeedData, but submitList replaces the whole list, including the card
     * seeded by lazyInit.
     */
    private fun refreshFeedData(data: FeedResp) {
        val feedList = data.getSupportDisplayFeedList(FeedType.FeedText, FeedRequestType.inner_stream)
        "refresh data result size:${feedList.size}".apply {
            if (isNotBlank()) Timber.a(this)
        }
        adapter.submitList(feedList)
        finishRefreshing()
    }

    /**
     * Does nothing when the account service is missing.
     */
    private fun openLogin() {
        AccountServiceHolder.service()?.login(attachedActivity(), false, Page.feed)
    }

    /**
     * The report click is tracked before the dialog opens. The chosen tags and description go to
     * submitReport.
     */
    private fun showReportDialog(feedBaseBean: FeedBaseBean) {
        feedTracker?.trackReportClick(feedBaseBean)
        FeedbackBottomDialog.show(
            attachedContext(),
            AppR.string.bot_chat_report_title,
            FeedScene.CardReport,
        ) { tags, feedDes ->
            submitReport(feedBaseBean, tags, feedDes)
        }
    }

    /**
     * The success toast is shown right after the request is sent; the callback result only reaches
     * the tracker.
     */
    private fun submitReport(feedBaseBean: FeedBaseBean, tags: List<String>, feedDes: String) {
        viewModel.reportCard(feedBaseBean.cardId, tags, feedDes) {
            feedTracker?.trackReportResult(feedBaseBean, it)
        }
        ToastUtils.show(attachedContext(), AppR.string.bot_chat_report_suc)
    }

    /**
     * Shows a snackbar whose action button tracks the click and opens login.
     */
    private fun showLoginTips(feedBean: FeedBaseBean, content: String) {
        feedTracker?.trackLoginTipsShow(feedBean)
        ActionSnackbar.show(binding.root, content, getString(R.string.common_go_login_arrow),
            { onLoginTipsClick(feedBean) })
    }

    private fun onLoginTipsClick(feedBean: FeedBaseBean) {
        feedTracker?.trackLoginTipsClick(feedBean)
        openLogin()
    }

    /**
     * The order matters. feedItem is stored first because the observers and the loaders read it.
     * setupViews attaches the adapter before submitList. The observers are registered before
     * loadMoreData so its result is handled.
     */
    override fun lazyInit() {
        val imageText = arguments?.getSerializable(KEY_FEED_INFO) as? FeedItem
        // The == true check turns a missing arguments bundle into false.
        onlyDisplayCurFeed = arguments?.getBoolean(KEY_ONLY_DISPLAY_CUR_FEED, false) == true
        if (imageText != null && imageText.imageText?.type == FeedType.FeedText.value) {
            viewModel.feedItem = imageText
            setupViews()
            observeViewModel()
            adapter.submitList(mutableListOf(imageText))
            // Returns at once in single-card mode, so only the seeded card stays in the list.
            loadMoreData(RefreshMode.autoLoadMore)
            if (!onlyDisplayCurFeed) {
                viewModel.loadAddition()
                viewModel.loadDetail()
            }
            return
        }
        "lazyInit imageText == null".apply {
            if (isNotBlank()) Timber.a(this)
        }
        attachedActivity().onBackPressed()
    }

    /**
     * Tracks the click, then opens the preview. Each action inside the preview is tracked and
     * opens the image menu for that url.
     */
    override fun onImageClick(srcView: ImageView, currentPosition: Int, urls: List<String>, data: FeedMultiImage) {
        CardTracker.trackImageClick(page, data.cardId)
        FeedShareHelper.previewImages(attachedActivity(), srcView, currentPosition, urls) { url, imageLoader ->
            CardTracker.trackImagePreviewAction(page, data.cardId, url)
            FeedShareHelper.showImageMenu(attachedActivity(), url, imageLoader)
        }
    }

    override fun onFeedItemClick(item: FeedItem) {
    }

    /**
     * Records the share action, then builds a popup with callbacks back into this fragment. The
     * last argument is true for every card that is not a video. The !! holds because sharePopup
     * was assigned on the line above.
     */
    override fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, view: View?) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.share)
        sharePopup = FeedGraphicSharePopupView(
            attachedActivity(),
            feedBaseBean,
            null,
            feedTracker?.shareTracker(),
            object : FeedGraphicSharePopupView.ShareCallback {
                // Renders the clicked view to a bitmap; with no view there is no share image.
                override suspend fun createShareBitmap(): Bitmap? {
                    return if (view != null)
                        BitmapUtils.viewToBitmap(view)
                    else null
                }

                override fun onReportClick() {
                    showReportDialog(feedBaseBean)
                }

                override fun onDislikeClick() {
                    handleDislike(feedBaseBean)
                }

                override fun isSelfHandledShare(): Boolean {
                    return false
                }

                // Returns null, so the popup does not share on its own. The actual share happens
                // in the shareResult observer, which is why the popup is stored here first.
                override fun onShareChannelClick(cardId: String, popView: FeedGraphicSharePopupView, shareChannel: String): CardShareData? {
                    sharePopup = popView
                    viewModel.shareCard(cardId, shareChannel = shareChannel)
                    return null
                }

            },
            feedBaseBean.type != FeedType.FeedVideo.value
        )
        PopupBuilders.PopupBuilder(attachedContext()).destroyOnDismiss(true).dismissOnTouchOutside(true).asCustom(sharePopup!!).Q()
    }

    /**
     * Records the action, then opens the bot chat with the card's id, type, book and question
     * filled in.
     */
    override fun onAskClick(feedBaseBean: FeedBaseBean, question: String?, action: CardRealAction) {
        CardActionManager.recordAction(feedBaseBean.cardId, action)
        FeedNavigator.openChat(
            attachedActivity(),
            ChatPageArguments(
                BotItem(feedBaseBean.botId, feedBaseBean.botName),
                from = Page.main,
                cardId = feedBaseBean.cardId,
                cardType = feedBaseBean.type,
                question = question,
                bookId = feedBaseBean.bookId,
                bookName = feedBaseBean.bookName,
                interactiveAnimation = true,
                notifyChatEntityUpdated = true
            )
        )
    }

    /**
     * Enables lazy loading so the base class calls lazyInit.
     */
    override fun isLazyLoadEnabled(): Boolean = true

    /**
     * Chooses cancel_favorite for an already favorited card. Counts change when favoriteResult
     * reports Loading.
     */
    override fun onFavoriteClick(feedBaseBean: FeedBaseBean, position: Int) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.favorite)
        val action = if (feedBaseBean.isFavorited) CardRealAction.cancel_favorite else CardRealAction.favorite
        viewModel.favoriteCard(feedBaseBean.cardId, action.name, position)
        feedTracker?.trackFavorite(feedBaseBean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved here so the tracker is set before setupViews first touches the lazy adapter.
        feedTracker = (context as? AnalyticsPageHost)?.pageAnalytics()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the p() call in onResume on the same helper.
        exposureHelper?.l()
    }

    override fun onResume() {
        super.onResume()
        exposureHelper?.p()
    }

    /**
     * Unlike a dislike, this passes the position. The toggle itself happens in the reactionResult
     * Loading branch.
     */
    override fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {
        CardActionManager.recordAction(feedBaseBean.cardId, CardRealAction.like)
        val action = if (feedBaseBean.isLiked) CardRealAction.cancel_like else CardRealAction.like
        viewModel.reactToCard(feedBaseBean.cardId, action.name, position, BaseFeedViewModel.ActionType.LIKE)
        feedTracker?.trackLike(feedBaseBean)
    }
}
