/*
 * Shows the card from the intent as the first row of a vertical list, then appends cards loaded
 * for that card's id. initView wires the adapter and exposure tracking first; click handlers,
 * LiveData observers and loading start only once a card has been read from the intent. Loads come
 * from setup, from scrolling near the end and from a callback given to the refresh layout, and the
 * loadingMore flag lets one run at a time. Like, dislike and favorite taps go to CardViewModel.
 * When its state turns to Loading, the activity flips the card's flags and counts, redraws the row
 * and posts a CardMessageEvent.
 */
package com.ixvatia.wanyu.ui.card.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.l_2
import com.chad.library.adapter4.BaseQuickAdapter
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.common.utils.DisplayUtils
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.UiState
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.data.card.CardsResp
import com.ixvatia.wanyu.databinding.ActivityCardSingleBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.card.CardViewModel
import com.ixvatia.wanyu.ui.card.CardViewModelFactory
import com.ixvatia.wanyu.ui.card.DoubleCard4BookActivity
import extensions.ToastUtils
import extensions.toContext
import messaging.MessageBus
import timber.log.Timber
import tracking.CardAnalytics

@QAPMInstrumented
class SingleCardActivity: CommBindActivity<ActivityCardSingleBinding>() {
    /**
     * The card the screen opened with. It is row 0 of the list and its id is sent with every load.
     * It is set only in initView and stays unset when the intent carries no card.
     */
    private lateinit var referCard: CardItem

    private lateinit var referPage: Page

    /**
     * True from requestCards until finishLoadMore runs on a Success or Error state; while true,
     * further load requests are dropped.
     */
    private var loadingMore: Boolean = false

    private val adapter = SingleCardAdapter()

    private lateinit var cardViewModel: CardViewModel

    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Reset in every onResume, so the duration onPause reports covers only the latest visible
     * stretch.
     */
    private var resumeTime: Long = System.currentTimeMillis()

    /**
     * Null until initView has read the card, which is why every analytics call uses a null-safe
     * call.
     */
    private var exposureAnalytics: CardAnalytics? = null
    private var exposureHelper: RecyclerViewExposureHelper<CardAnalytics.ExposureData>? = null

    companion object {
        const val CARD_ARG_KEY = "argument_card"
        const val PAGE_ARG_KEY = "argument_page"

        fun start(context: Context, item: CardItem, page: Page) {
            val intent = Intent(context, SingleCardActivity::class.java)
            intent.putExtra(CARD_ARG_KEY, item)
            // The cast picks the Parcelable overload of putExtra, so initView can read the page
            // back with getParcelableExtra.
            intent.putExtra(PAGE_ARG_KEY, page as Parcelable)
            context.startActivity(intent)
        }
    }

    /**
     * 书籍区域点击
     */
    private val onBookClick = BaseQuickAdapter.OnItemChildClickListener<CardItem> { adapter, _, position ->
        val item = adapter.getItem(position) as? CardItem ?: return@OnItemChildClickListener
        DoubleCard4BookActivity.start(this@SingleCardActivity, item)

        exposureAnalytics?.onBookClick(item)
    }

    /**
     * 喜欢按钮点击
     */
    private val onLikeClick = BaseQuickAdapter.OnItemChildClickListener<CardItem> { adapter, _, position ->
        val item = adapter.getItem(position) as? CardItem ?: return@OnItemChildClickListener
        exposureAnalytics?.onLikeClick(item)
        // Tapping like on a card that is already liked sends cancel_like. The position is what
        // lets onLikeState find the row again.
        val action = if (item.isLiked) "cancel_like" else "like"
        cardViewModel.likeCard(item, action, position, CardViewModel.LikeAction.LIKE)
    }

    /**
     * 不喜欢按钮点击
     */
    private val onDislikeClick = BaseQuickAdapter.OnItemChildClickListener<CardItem> { adapter, _, position ->
        val item = adapter.getItem(position) as? CardItem ?: return@OnItemChildClickListener
        exposureAnalytics?.onDislikeClick(item)
        val action =
            if (item.isDisliked) "cancel_dislike" else "dislike"
        cardViewModel.likeCard(item, action, position, CardViewModel.LikeAction.DISLIKE)
    }

    /**
     * 收藏按钮点击
     */
    private val onFavoriteClick = BaseQuickAdapter.OnItemChildClickListener<CardItem> { adapter, view, position ->
        val item = adapter.getItem(position) as? CardItem ?: return@OnItemChildClickListener
        exposureAnalytics?.onFavoriteClick(item)
        cardViewModel.favoriteCard(
            item,
            if (item.isFavorited) "cancel_favorite" else "favorite",
            position
        )
    }

    override fun shouldShowTitleBar(): Boolean = false

    override fun initView() {
        TitleBarTemplateImage(
            this,
            com.ixvatia.titlebar.R.drawable.title_bar_back_gray_bg,
            { onBackClick(it) }
        ).apply {
            setPadding(
                DisplayUtils.dp2px(this@SingleCardActivity.toContext(), 14f),
                DisplayUtils.dp2px(this@SingleCardActivity.toContext(), 6f),
                DisplayUtils.dp2px(this@SingleCardActivity.toContext(), 14f),
                DisplayUtils.dp2px(this@SingleCardActivity.toContext(), 6f)
            )
        }.also {
            binding.titlebar.setLeft(it)
            // The title bar's params are read as margin params, changed and assigned back, because
            // editing them alone does not apply the new top margin.
            with((binding.titlebar.layoutParams as ViewGroup.MarginLayoutParams)) {
                topMargin = l_2.k()
                binding.titlebar.layoutParams = this
            }
        }

        cardViewModel = ViewModelProvider(this, CardViewModelFactory()).get(CardViewModel::class.java)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // 设置曝光监听
        exposureHelper = RecyclerViewExposureHelper(
            binding.recyclerView,
            1,
            this,
            null
        ) { bindExposureData, position, visible ->
            val message = "AnalyticsManager: $bindExposureData - 开始曝光:$visible"
            if (message.isNotBlank()) {
                Timber.a(message)
            }
            val item = adapter.getItem(position) ?: return@RecyclerViewExposureHelper
            if (visible) {
                bindExposureData.exposureStartTime = System.currentTimeMillis()
                exposureAnalytics?.onCardExposureStart(item)
            } else {
                // For example, a start of 1000 ms and an end at 3500 ms report 2500 ms.
                val impressionDuration = System.currentTimeMillis() - bindExposureData.exposureStartTime
                exposureAnalytics?.onCardExposureEnd(item, impressionDuration)
            }
        }

        // With no card in the intent, setup stops here: no click listeners or observers are
        // attached and nothing is loaded.
        intent.getParcelableExtra<CardItem?>(CARD_ARG_KEY)?.let { referCard = it }
            ?: return

        // The opening card goes in before any load, so loaded cards always follow it.
        adapter.add(referCard)

        // referPage is the screen the user came from (feed_detail when none was passed).
        // CardAnalytics gets feed_detail as this screen's own page.
        referPage = intent.getParcelableExtra<Page?>(PAGE_ARG_KEY) ?: Page.feed_detail

        exposureAnalytics = CardAnalytics(Page.feed_detail, referPage, referCard.cardId, referCard.requestId, referCard.streamId).also {
            it.onPageEnter()
        }
        // The adapter shares this object, so row handlers such as QuestionClickListener report
        // through the same CardAnalytics as the activity.
        adapter.cardAnalytics = exposureAnalytics
        adapter.addOnItemChildClickListener(
            R.id.layout_bot,
            onBookClick
        )
        adapter.addOnItemChildClickListener(R.id.btn_like, onLikeClick)
        adapter.addOnItemChildClickListener(R.id.btn_dislike, onDislikeClick)
        adapter.addOnItemChildClickListener(R.id.btnFavorite, onFavoriteClick)
        observeCards()
        observeActions()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Loading starts once the list stops within five rows of its end. For example,
                    // with 10 items and position 5 last visible, 5 + 5 >= 10 triggers
                    // requestCards.
                    if (lastVisibleItemPosition + 5 >= adapter.itemCount) {
                        // 滑动到底部，加载更多数据
                        requestCards()
                    }
                }
            }
        })
        binding.refreshLayout.q0 {
            requestCards()
        }
        // First load after setup; the opening card is already shown while it runs.
        requestCards()
    }

    private fun requestCards() {
        // Guards against overlapping loads from setup, scrolling and the refresh callback.
        if (loadingMore) return
        loadingMore = true
        // Each call, first or later, passes the opening card's id.
        referCard.let { cardViewModel.loadCards(it.cardId) }
    }

    private fun finishLoadMore() {
        loadingMore = false
        binding.refreshLayout.f()
    }

    private fun observeCards() {
        cardViewModel.cardsState.observe(this, Observer(::onCardsState))
    }

    private fun observeActions() {
        cardViewModel.likeState.observe(this, Observer(::onLikeState))
        cardViewModel.favoriteState.observe(this, Observer(::onFavoriteState))
    }

    private fun onCardsState(state: UiState<BaseResponse<CardsResp>>) {
        when (state) {
            is UiState.Success -> {
                // Cards are appended only when checkSucToast returns true.
                // handleCardAnalyticsIndex runs on the response before its cards are added.
                if (state.checkSucToast()) {
                    state.data.data.handleCardAnalyticsIndex()
                    adapter.addAll(state.data.data.cards)
                }
                // The flag is cleared whether or not cards were added. A Loading state leaves it
                // set.
                finishLoadMore()
            }

            is UiState.Error -> {
                finishLoadMore()
            }

            is UiState.Loading -> {}
        }
    }

    private fun onLikeState(state: UiState<BaseResponse<String>>) {
        when (state) {
            is UiState.Loading -> {
                // The like change is applied as soon as the state is Loading; Success and Error
                // leave the card as it is. If likePosition is null or getItem returns null,
                // nothing happens.
                val position = cardViewModel.likePosition
                position?.let {
                    val item = adapter.getItem(it) ?: return@let
                    applyLikeState(item, it)
                    // The event carries all six counts and flags after the local change.
                    MessageBus.getDefault().post(
                        CardMessageEvent(
                            item.cardId,
                            item.isLiked,
                            item.isDisliked,
                            item.isFavorited,
                            item.likeCount,
                            item.dislikeCount,
                            item.favoriteCount
                        )
                    )
                }

            }

            is UiState.Success -> {}

            is UiState.Error -> {}
        }
    }

    private fun onFavoriteState(state: UiState<BaseResponse<String>>) {
        when (state) {
            is UiState.Loading -> {
                cardViewModel.favoritePosition?.let { pos ->
                    val item = adapter.getItem(pos) ?: return@let
                    // The count must change before the flag flips, since the step depends on the
                    // old flag. For example, count 7 with isFavorited false becomes 8 with
                    // isFavorited true.
                    item.favoriteCount = item.favoriteCount + if (item.isFavorited) -1 else 1
                    item.isFavorited = !item.isFavorited
                    // Favorite changes redraw with the same like payload that likes use.
                    adapter.notifyItemChanged(pos, SingleCardAdapter.Payload.like)

                    MessageBus.getDefault().post(
                        CardMessageEvent(
                            item.cardId,
                            item.isLiked,
                            item.isDisliked,
                            item.isFavorited,
                            item.likeCount,
                            item.dislikeCount,
                            item.favoriteCount
                        )
                    )
                    // The toast appears only when the tap turned favorite on.
                    if (item.isFavorited) {
                        ToastUtils.show(this, R.string.card_favorite_suc)
                    }
                }
            }

            is UiState.Success -> {}
            is UiState.Error -> {}
        }
    }

    private fun applyLikeState(cardItem: CardItem, pos: Int) {
        // likeAction holds the kind of tap the view model was given in likeCard. A like also
        // clears an existing dislike. For example, likeCount 3, dislikeCount 2, isLiked false and
        // isDisliked true become 4, 1, true and false.
        if (cardViewModel.likeAction == CardViewModel.LikeAction.LIKE) {
            cardItem.likeCount = cardItem.likeCount + if (cardItem.isLiked) -1 else 1
            cardItem.dislikeCount = cardItem.dislikeCount + if (cardItem.isDisliked) -1 else 0
            cardItem.isLiked = !cardItem.isLiked
            cardItem.isDisliked = false
        } else if (cardViewModel.likeAction == CardViewModel.LikeAction.DISLIKE) {
            // A dislike mirrors this. For example, likeCount 4 with isLiked true and dislikeCount
            // 1 with isDisliked false become 3, false, 2 and true.
            cardItem.likeCount = cardItem.likeCount + if (cardItem.isLiked) -1 else 0
            cardItem.dislikeCount = cardItem.dislikeCount + if (cardItem.isDisliked) -1 else 1
            cardItem.isLiked = false
            cardItem.isDisliked = !cardItem.isDisliked
        }
        adapter.notifyItemChanged(pos, SingleCardAdapter.Payload.like)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Reports the time since the latest onResume as the page stay, once per pause.
        exposureAnalytics?.onPageLeave(System.currentTimeMillis() - resumeTime)
    }

    override fun onResume() {
        // The QAPM begin and end calls wrap super.onResume, so the measured span covers only the
        // framework's resume work.
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        resumeTime = System.currentTimeMillis()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
