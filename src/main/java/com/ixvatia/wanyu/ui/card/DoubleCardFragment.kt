/*
 * Shows a two-column staggered card feed that is fed by CardViewModel. initView creates the
 * tracker, exposure watcher, adapter and refresh layout, observes cardsState, and then starts the
 * first load. On refresh the list is replaced, and on load more it is appended; both paths first
 * index the cards for analytics and flag them as chat-related if a chat happened recently.
 * CardMessageEvent carries like, dislike and favorite changes made elsewhere and patches the
 * matching item in place. Tracker records refreshes, loads, clicks, exposures and the stay time
 * between onResume and onPause.
 */
package com.ixvatia.wanyu.ui.card

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.wanyu.analytics.DoubleCardExposure
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.data.card.CardsResp
import com.ixvatia.wanyu.databinding.FragmentCardDoubleBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.RefreshFragment
import com.ixvatia.wanyu.ui.card.single.SingleCardActivity
import com.ixvatia.wanyu.ui.chat.ChatFragment
import config.AppConfigHelper
import grid.StaggeredGridHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.Tracker

open class DoubleCardFragment : RefreshFragment<FragmentCardDoubleBinding, CardsResp>() {

    companion object {
        fun newInstance() = DoubleCardFragment()
    }

    //本地时间埋点
    open var tracker: Tracker? = null
    /**
     * Passed to both Tracker and SingleCardActivity, and open so a subclass can report under
     * another page.
     */
    open var page: Page = Page.feed
    lateinit var cardViewModel: CardViewModel
    lateinit var mAdapter: DoubleCardAdapter
    /**
     * Stays null until initView, so the delayed check in onRefreshSuccess is skipped if it never
     * ran.
     */
    private var exposure: DoubleCardExposure? = null

    override fun initView() {
        // 创建并启动追踪器
        startTracking()
        val recyclerView = binding.recyclerView
        // The callback receives a logical adapter position, which reportCardExposure uses directly
        // as an index into mAdapter.items.
        exposure = DoubleCardExposure(recyclerView) { position, showTime, percent, part ->
            reportCardExposure(position, showTime, percent, part)
        }
        val factory = CardViewModelFactory()
        // Scoped to this fragment, so the view model and its loaded state outlive view recreation.
        cardViewModel = ViewModelProvider(this, factory)[CardViewModel::class.java]

        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = staggeredGridLayoutManager
        mAdapter = DoubleCardAdapter().apply {
            setOnItemClickListener { it, view, position ->
                onCardClick(this, it, view, position)
            }
        }
        recyclerView.adapter = mAdapter
        setupRefresh(binding.refreshLayout)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment itself is kept.
        cardViewModel.cardsState.observe(viewLifecycleOwner) {
            handleUiState(it)
        }

        // Loads the first page as soon as the view is wired.
        onRefresh()

    }

    /**
     * Set at construction and reset on each resume; onPause subtracts it to get the stay duration.
     */
    private var resumeTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not just while visible, so changes made in
        // another screen are applied before returning.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Delivered on the main thread because the handler calls notifyItemChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardMessageEvent?) {
        event?.let {
            mAdapter.items.forEachIndexed { position, item ->
                if (item.cardId == event.cardId) {
                    item.isLiked = event.isLike
                    item.isDisliked = event.isDisLike
                    item.isFavorited = event.isFavorite
                    item.likeCount = event.likeCount
                    item.dislikeCount = event.disLikeCount
                    item.favoriteCount = event.favoriteCount
                    mAdapter.notifyItemChanged(position)
                    // Non-local return from the inline forEachIndexed, so only the first card with
                    // this id is updated.
                    return
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        val duration = System.currentTimeMillis() - resumeTime
        // Reports the last loaded card, not the one on screen, or null when the list is empty.
        val currentCard = if (mAdapter.items.isEmpty()) null else (mAdapter.items[mAdapter.items.size - 1] as CardItem?)
        tracker?.trackStay(duration, currentCard)
    }

    override fun getListData(): List<Any> = mAdapter.items

    override fun onRefresh() {
        cardViewModel.loadCards()
        tracker?.trackRefresh()
    }

    override fun onLoadMore() {
        cardViewModel.loadCards()
        tracker?.trackLoadMore()
    }

    override fun onLoadMoreSuccess(data: CardsResp) {
        data.handleCardAnalyticsIndex()
        process(data.cards)
        mAdapter.addAll(data.cards)
    }

    fun process(cards: List<CardItem>) {
        val currentTime = System.currentTimeMillis()

        val timeSinceLastChat = currentTime - ChatFragment.lastChatTime
        val chatRelatedTimeWindow = AppConfigHelper.get(currentContext()).chatRelatedTimeWindow

        // 如果在聊天相关时间窗口内有聊天，标记所有新卡片为聊天相关
        if (timeSinceLastChat <= chatRelatedTimeWindow) {
            ChatFragment.lastChatTime = 0
            for (card in cards) {
                card.is_chat_related = 1
            }
        }
    }

    open fun startTracking() {
        tracker = Tracker(page)
        tracker?.start()

    }

    override fun onRefreshSuccess(data: CardsResp) {
        data.handleCardAnalyticsIndex()
        process(data.cards)
        mAdapter.submitList(data.cards)
        // Waits 100 ms so the exposure check runs after the new items have been laid out.
        view?.postDelayed({
            exposure?.check()
        }, 100)
    }

    private fun onCardClick(
        doubleCardAdapter: DoubleCardAdapter,
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null item ends the click with no navigation or tracking.
        val item = baseQuickAdapter.getItem(position) as CardItem? ?: return
        SingleCardActivity.start(hostContext(), item, page)
        val layoutManager =
            doubleCardAdapter.recyclerView.layoutManager as StaggeredGridLayoutManager
        // Derives the tapped card's grid placement from the layout manager and the clicked view
        // for the click event.
        val positionInfo = StaggeredGridHelper.getPositionInfo(layoutManager, view)
        tracker?.trackClick(item, positionInfo)
    }

    private fun reportCardExposure(
        logicalPosition: Int,
        showTime: Int,
        percent: String,
        part: String
    ) {
        val item = mAdapter.items[logicalPosition]
        tracker?.trackExposure(item, showTime, percent, part)
    }


}
