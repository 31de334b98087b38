/*
 * Shows a vertical feed of cards and sends each card's buttons to view-model requests, chat
 * screens, popups and analytics. It works in one of two modes: a refreshable feed, or a fixed list
 * of cards when the "argument_card_id_list" argument is non-empty. initView must run first,
 * because it creates the presenter, the adapter and its listeners, the exposure tracker and the
 * state observers before it picks the loading mode. Like, dislike and favorite changes are applied
 * to the card when the view model posts Loading, using the row index and action the view model
 * stored for that request. EventBus card events overwrite the reaction state of a matching card,
 * and the resume and pause timestamps decide when a background refresh runs.
 */
package com.ixvatia.wanyu.ui.card.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.UiState
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatPageArguments
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.CardsResp
import com.ixvatia.wanyu.databinding.FragmentHomeCardBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.RefreshFragment
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.card.CardViewModel
import com.ixvatia.wanyu.ui.card.CardViewModelFactory
import com.ixvatia.wanyu.ui.card.home.data.CardRealAction
import com.ixvatia.wanyu.ui.chat.ChatActivity
import com.ixvatia.wanyu.ui.chat.ChatFragment
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackBottomDialog
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackType
import com.ixvatia.wanyu.ui.chat.rv.view.SuggestedQuestionLayout
import config.AppConfigProvider
import share.ShareSdk
import tracking.CardEventListener
import tracking.TrackHandler
import util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses can override page and initPresenter; initPresenter reads page, so an overridden page
 * must be in place before initView runs.
 */
open class HomeCardFragment : RefreshFragment<FragmentHomeCardBinding, CardsResp>() {
    /**
     * Scoped to this fragment and created lazily, so the first access in initView builds it with
     * CardViewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, CardViewModelFactory()).get(CardViewModel::class.java)
    }
    /**
     * Assigned only in initView; getDataList, onMessageEvent and onPause read it, so they depend
     * on initView having run.
     */
    lateinit var mAdapter: HomeCardAdapter
    /**
     * Holds the share popup that is waiting for network share data; it is set only on a cache miss
     * in fetchShareData and cleared after any Success of shareState.
     */
    private var sharePopupView: HomeCardSharePopupView? = null
    /**
     * Stamped when cardsState posts Loading; Success and Error subtract it to report the load time
     * in milliseconds.
     */
    private var loadStartTime: Long = 0L

    private var resumeTime: Long = System.currentTimeMillis()
    /**
     * Starts at construction time, so on the first resume the elapsed time is roughly the time
     * since the fragment was created.
     */
    private var pauseTime : Long = System.currentTimeMillis()
    open var page: Page = Page.feed_single
    open var presenter: CardEventListener? = null
    /**
     * Created in initView once the adapter is attached, and reset before every refresh or reset
     * request.
     */
    private var exposureHelper: RecyclerViewExposureHelper<in CardEventListener.ExposureData>? = null
    override fun initView() {
        // Runs before the listeners are registered because every handler below reports through
        // presenter.
        initPresenter()
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = HomeCardAdapter().apply {
            addOnItemChildClickListener(R.id.frameViewBottomOutSide) { _, _, pos ->
                // 查看完整内容弹窗
                val popHeight = (recyclerView.height * 12 / 13.0f).toInt()
                val cardItem = mAdapter.getItem(pos)?: return@addOnItemChildClickListener
                val popupView = XPopup.Builder(mContext)
                    .g0(true)
                    .a0(true)
                    .asCustom(HomeCardContentPopupView(mContext, popHeight, cardItem.answerReplaceSlash()))
                popupView.show()
                presenter?.onContentShow(cardItem)
                // 卡片内容展示
                CardAnalytics.track(cardItem.cardId, CardRealAction.showContent)
            }
            addOnItemChildClickListener(R.id.btnLike) { _, _, pos ->
                // 点赞
                val item = mAdapter.getItem(pos) ?: return@addOnItemChildClickListener
                presenter?.onLikeClick(item)
                // The action is chosen from the state before the toggle, so an already liked card
                // sends cancel_like; the local flip happens later in the likeState observer.
                val realAction = if (item.isLiked) CardRealAction.cancel_like else CardRealAction.like
                // The row position goes to the view model so the Loading handler can find the same
                // row again through likeIndex.
                viewModel.react(item, realAction.name, pos, CardViewModel.Action.LIKE)
                CardAnalytics.track(item.cardId, realAction)
            }
            addOnItemChildClickListener(R.id.btnDislike) { _, _, pos ->
                // 点踩
                val item = mAdapter.getItem(pos) ?: return@addOnItemChildClickListener
                presenter?.onDislikeClick(item)
                // Mirrors the like handler: a disliked card sends cancel_dislike, and the flip
                // waits for likeState Loading.
                val realAction = if (item.isDisliked) CardRealAction.cancel_dislike else CardRealAction.dislike
                viewModel.react(item, realAction.name, pos, CardViewModel.Action.DISLIKE)
                CardAnalytics.track(item.cardId, realAction)
            }
            addOnItemChildClickListener(R.id.btnShare) { _, _, pos ->
                // 分享
                val item = mAdapter.getItem(pos) ?: return@addOnItemChildClickListener
                // Share data is fetched only after the user picks a channel in the popup, through
                // fetchShareData.
                showShareDialog(item)
                CardAnalytics.track(item.cardId, CardRealAction.share)
            }
            addOnItemChildClickListener(R.id.btnFavorite) { _, _, pos ->
                // 收藏
                val item = mAdapter.getItem(pos) ?: return@addOnItemChildClickListener
                presenter?.onFavoriteClick(item)
                val realAction = if(item.isFavorited) CardRealAction.cancel_favorite else CardRealAction.favorite
                // The count and flag update in the favoriteState Loading observer, which looks the
                // row up through favoriteIndex.
                viewModel.favorite(item, realAction.name, pos)
                CardAnalytics.track(item.cardId, realAction)
            }
            addOnItemChildClickListener(R.id.layoutBot) { _, _, pos ->
                // 卡片头部有bot信息的区域，点击跳转聊天页面
                val item = mAdapter.getItem(pos) ?: return@addOnItemChildClickListener
                val activity = mActivity
                // Only these two host activities open a chat; under any other host the click still
                // reaches the presenter and analytics.
                when (activity) {
                    is WYMainActivity -> {
                        activity.openChat(item, null)
                    }

                    is HomeCardActivity -> {
                        // The card id serves as the chat session id, and the empty first message
                        // opens the chat without sending a question.
                        ChatActivity.start(
                            context = mContext,
                            arg = ChatPageArguments(
                                bot = BotItem(id = item.botId, display = item.botName),
                                fromPage = page,
                                sessionId = item.cardId,
                                firstMessage = "",
                                bookId = item.bookId,
                                bookName = item.bookName
                            )
                        )
                    }
                }
                presenter?.onBotClick(item)
                CardAnalytics.track(item.cardId, CardRealAction.click_bot)
            }
            setOnQuestionClickListener(object : HomeCardAdapter.OnQuestionClickListener {
                // 点击问题跳转聊天页
                override fun onQuestionClick(
                    cardAdapter: HomeCardAdapter,
                    pos: Int,
                    question: SuggestedQuestionLayout.Question
                ) {
                    val item = mAdapter.getItem(pos) ?: return
                    // The question text becomes the first chat message, both through openChat and
                    // through ChatPageArguments.
                    if (mActivity is WYMainActivity) {
                        val activity = mActivity
                        if(activity is WYMainActivity) {
                            activity.openChat(item, question.text)
                        }
                    } else if (mActivity is HomeCardActivity) {
                        ChatActivity.start(
                            context = mContext,
                            arg = ChatPageArguments(
                                bot = BotItem(id = item.botId, display = item.botName),
                                fromPage = page,
                                sessionId = item.cardId,
                                firstMessage = question.text,
                                bookId = item.bookId,
                                bookName = item.bookName
                            )
                        )
                    }
                    presenter?.onRelatedQuestionClick(item, question.id)
                    CardAnalytics.track(item.cardId, CardRealAction.click_related_question)
                }
            })
        }
        binding.recyclerView.adapter = mAdapter
        // The callback runs when a bound item enters or leaves exposure; the start time is stored
        // on the bound ExposureData, so the end call can compute the duration from the same
        // object.
        exposureHelper = RecyclerViewExposureHelper(binding.recyclerView, 1, this, null) { bindExposureData: CardEventListener.ExposureData, pos: Int, inExposure: Boolean ->
            "AnalyticsManager: $bindExposureData - 开始曝光:$inExposure".takeIf { it.isNotBlank() }?.let {
                Timber.a(it)
            }
            val item = mAdapter.getItem(pos) ?: return@RecyclerViewExposureHelper
            if (inExposure) {
                val exposureStart = System.currentTimeMillis()
                bindExposureData.exposureStart = exposureStart
                presenter?.onExposureShow(item)
                // One follow-up exposure is reported for each index of followUpQuestions; a null
                // list reports none.
                item.followUpQuestions?.forEachIndexed { index, _ -> presenter?.onFollowUpExposed(item, index) }
                CardAnalytics.trackExposure(item.cardId, exposureStart)
            } else {
                // For example, a card exposed at 10_000 ms and hidden at 13_500 ms reports 3_500
                // ms.
                val exposureDuration = System.currentTimeMillis() - bindExposureData.exposureStart
                presenter?.onExposureHide(item, exposureDuration)
                CardAnalytics.trackExposureEnd(item.cardId, exposureDuration)
            }
        }
        observeUiStates()
        // A non-empty id list selects the fixed-list mode; null or empty falls back to the
        // refreshable feed.
        val args4CardIds = arguments?.getString("argument_card_id_list")
        if (!args4CardIds.isNullOrEmpty()) {
            loadCardsByIds(args4CardIds)
        } else {
            observeCards()
        }
    }

    /**
     * RefreshFragment reads the current list through this method, which returns the adapter's live
     * item list.
     */
    override fun getDataList(): List<Any> {
        return mAdapter.items
    }

    open fun initPresenter() {
        // page is read here, so a subclass that overrides page changes the tracked page type.
        presenter = CardEventListener(pageType = page)
        presenter?.onInit()
    }

    fun observeCards() {
        initRefreshLayout(binding.refreshLayout)
        // Analytics run first and handleUiState runs after, so the Loading stamp is set before the
        // base class reacts to the request.
        viewModel.cardsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    loadStartTime = System.currentTimeMillis()
                }
                is UiState.Success -> {
                    val loadTime = System.currentTimeMillis() - loadStartTime
                    var cardIds = ""
                    var requestId = ""
                    // A Success whose isSuc check fails still reports success=true, with an empty
                    // request id and empty ids.
                    if (state.isSuc()) {
                        // The ids are joined with commas, for example "a,b,c"; a null cards list
                        // gives an empty string.
                        cardIds = state.data.data.cards?.joinToString(",") { it.cardId }.orEmpty()
                        requestId = state.data.data.requestId
                    }
                    presenter?.onCardsLoaded(requestId, cardIds, loadTime, true)
                }
                is UiState.Error -> {
                    val loadTime = System.currentTimeMillis() - loadStartTime
                    presenter?.onCardsLoaded(null, null, loadTime, false)
                }
                else -> {}
            }
            handleUiState(state)
        }
        // Starts the first load right after the observer is attached, so the result is observed.
        onRefresh()
    }

    /**
     * The id string goes to loadByIds unchanged, so its format is whatever that call expects.
     */
    fun loadCardsByIds(args4CardIds: String) {
        binding.refreshLayout.G(false)
        binding.refreshLayout.p0(false)
        viewModel.cardsByIdsState.observe(viewLifecycleOwner) { state ->
            handleUiStateDefault(state)
        }
        viewModel.loadByIds(args4CardIds)
    }

    override fun onRefresh() {
        exposureHelper?.m()
        viewModel.refresh(CardAnalytics.trackPageInfo)
        presenter?.onRefreshStart()
    }

    override fun onReset() {
        exposureHelper?.m()
        viewModel.refresh(CardAnalytics.trackPageInfo)
        presenter?.onReset()
    }

    /**
     * Analytics indexes and chat marks are applied before the adapter sees the cards; submitList
     * replaces the list, while onLoadMoreSuccess appends to it.
     */
    override fun onRefreshSuccess(data: CardsResp) {
        data.handleCardAnalyticsIndex()
        markChatRelated(data.cards)
        mAdapter.submitList(data.cards)
    }

    override fun onLoadMoreSuccess(data: CardsResp) {
        data.handleCardAnalyticsIndex()
        markChatRelated(data.cards)
        mAdapter.addAll(data.cards)
    }

    private fun markChatRelated(cards: List<CardItem>){
        val now = System.currentTimeMillis()
        // If a chat ended within the configured window, every card in this batch is marked.
        // lastTime is then reset to 0, so only one batch is marked; for example, with a 60_000
        // window and a chat 20_000 ms ago, the batch is marked.
        if (now - ChatFragment.lastTime <= AppConfigProvider.get(mActivity).chatRelatedTimeWindow){
            ChatFragment.lastTime = 0L
            cards.forEach { card -> card.is_chat_related = 1 }
        }
    }

    fun observeUiStates() {
        // Tied to viewLifecycleOwner, like the card observers, so a recreated view adds no second observer.
        viewModel.likeState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    // A null index or a row no longer in the list skips the update.
                    val index = viewModel.likeIndex ?: return@observe
                    val item = mAdapter.getItem(index) ?: return@observe
                    // Only Loading changes the card; the Success and Error branches leave it as it
                    // is.
                    toggleLikeDislike(item, index)
                }
                is UiState.Success -> { }
                is UiState.Error -> { }
                else -> {}
            }
        }

        viewModel.favoriteState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    val index = viewModel.favoriteIndex ?: return@observe
                    val item = mAdapter.getItem(index) ?: return@observe
                    // For example, an unfavorited card with count 5 becomes favorited with count
                    // 6, and the toast shows.
                    item.favoriteCount += if (item.isFavorited) -1 else 1
                    item.isFavorited = !item.isFavorited
                    // The bottomLayout payload limits the rebind to the reaction bar instead of
                    // the whole card.
                    mAdapter.notifyItemChanged(index, HomeCardAdapter.Payload.bottomLayout)
                    if (item.isFavorited) {
                        ToastUtils.showToast(mContext, R.string.card_favorite_suc)
                    }
                }
                is UiState.Success -> { }
                is UiState.Error -> { }
                else -> {}
            }
        }

        viewModel.shareState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoading()
                }
                is UiState.Success -> {
                    hideLoading()
                    // ext carries the channel passed to fetchShareData, which selects the share
                    // target below.
                    val channelType = state.ext as? String
                    // Sharing goes ahead only if the popup that asked for the data is still
                    // showing.
                    if (state.checkSucToast() && channelType != null && sharePopupView?.isShow == true) {
                        when {
                            ShareSdk.isWechat(channelType) -> sharePopupView?.shareToWechat(state.data.data)
                            ShareSdk.isMoments(channelType) -> sharePopupView?.shareToMoments(state.data.data)
                            ShareSdk.isCopyLink(channelType) -> sharePopupView?.shareByCopyLink(state.data.data)
                        }
                    }
                    // Cleared after every Success, so the next cache miss must register a popup
                    // again.
                    sharePopupView = null
                }
                is UiState.Error -> {
                    hideLoading()
                    state.showCommonToast()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, beyond the view; events that arrive
        // before initView would touch an unassigned mAdapter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardMessageEvent?) {
        // A null event is ignored.
        event?:return
        // 更新点赞、收藏状态
        mAdapter.items.forEachIndexed { index, cardItem ->
            if (cardItem.cardId == event.cardId) {
                cardItem.isLiked = event.isLike
                cardItem.isDisliked = event.isDisLike
                cardItem.isFavorited = event.isFavorite
                cardItem.likeCount = event.likeCount
                cardItem.dislikeCount = event.disLikeCount
                cardItem.favoriteCount = event.favoriteCount
                mAdapter.notifyItemChanged(index, HomeCardAdapter.Payload.bottomLayout)
                // Stops at the first matching card id, so a later duplicate of that card is not
                // updated.
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        val now = System.currentTimeMillis()
        // Integer division gives whole seconds, for example 95_400 ms gives 95, which is compared
        // against feedBgRefreshTime.
        val elapsed = (now - pauseTime) / 1000
        if (elapsed >= AppConfigProvider.get(mContext).feedBgRefreshTime){
            onRefresh()
        }
        // Always reports feed_single, whatever page a subclass sets.
        TrackHandler.page_resume(Page.feed_single)
    }
    override fun onPause() {
        CardAnalytics.onPageStop()
        super.onPause()
        // Reports the time spent since the last resume and the last loaded card, or null when the
        // list is empty.
        presenter?.onPageLeave(System.currentTimeMillis() - resumeTime, mAdapter.items.lastOrNull())
        pauseTime = System.currentTimeMillis()
    }

    /**
     * LIKE on a liked card removes one like. LIKE on a disliked card adds one like, removes one
     * dislike and clears the dislike. DISLIKE works the same way in mirror. Any other action
     * changes no counts but still rebinds the row.
     */
    private fun toggleLikeDislike(cardItem: CardItem, pos: Int) {
        if (viewModel.currentAction == CardViewModel.Action.LIKE) {
            cardItem.likeCount += if (cardItem.isLiked) -1 else 1
            cardItem.dislikeCount += if (cardItem.isDisliked) -1 else 0
            cardItem.isLiked = !cardItem.isLiked
            cardItem.isDisliked = false
        } else if (viewModel.currentAction == CardViewModel.Action.DISLIKE) {
            cardItem.likeCount += if (cardItem.isLiked) -1 else 0
            cardItem.dislikeCount += if (cardItem.isDisliked) -1 else 1
            cardItem.isLiked = false
            cardItem.isDisliked = !cardItem.isDisliked
        }
        mAdapter.notifyItemChanged(pos, HomeCardAdapter.Payload.bottomLayout)
    }

    fun showReportDialog(card: CardItem) {
        presenter?.onReportShow(card)
        val popupView = XPopup.Builder(mContext)
            .I(false)
            .a0(true)
            .asCustom(FeedbackBottomDialog(mContext, titleResId = R.string.bot_chat_report_title, FeedbackType.CardReport
                , onSubmit = { tags, des ->
                    submitReport(card, tags, des)
                }))
        popupView.show()
    }

    private fun submitReport(card: CardItem, tags: List<String>, feedDes: String) {
        // 提交举报
        viewModel.report(card.cardId, tags, feedDes) {
            presenter?.onReportSubmit(card, it)
        }
        ToastUtils.showToast(mContext, R.string.bot_chat_report_suc)
    }

    fun showShareDialog(card: CardItem) {
        val popupView = XPopup.Builder(mContext)
            .g0(true)
            .a0(true)
            .asCustom(HomeCardSharePopupView(mActivity, card,  card.query, object : HomeCardSharePopupView.ShareCallback {
                // A cached entry is returned at once. On a miss the method returns null, stores
                // the popup, and the shareState Success observer later shares through it.
                override fun fetchShareData(id: String, popView: HomeCardSharePopupView, shareChannel: String): CardShareData? {
                    val shareData = viewModel.shareCache[id]
                    if (shareData == null) {
                        sharePopupView = popView
                        viewModel.fetchShareData(id, channelType = shareChannel)
                    }
                    return shareData
                }
                override fun onReport() {
                    showReportDialog(card)
                }
            }))
        popupView.show()
    }

    companion object {

        /**
         * The bundle may carry argument_card_id_list, which switches the fragment to the
         * fixed-list mode.
         */
        fun newInstance(bundle: Bundle? = null): HomeCardFragment {
            return HomeCardFragment().apply { arguments = bundle }
        }
    }

}
