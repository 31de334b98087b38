package com.ixvatia.chat.ui.chat.v1

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import balance.BalanceServiceProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatDeleteTurnResp
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.CoinCostResp
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.rv.RVAdapterDataObserver
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ChatAdapterListener
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ChatItemPayload
import com.ixvatia.chat.ui.chat.vm.ChatPollingSource
import com.ixvatia.chat.ui.chat.vm.ChatViewModelV2
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.chat.utils.ChatCacheHelper
import com.ixvatia.chat.utils.ChatInputCache
import com.ixvatia.chat.utils.ShareTextHelper
import com.ixvatia.chat.widget.insetsanimation.ImeChangeUtils
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.wanyu.event.createEmptyCardMessageEvent
import com.ixvatia.wanyu.manager.AccountManager
import com.ixvatia.wanyu.speech.view.SpeechButton
import com.ixvatia.wanyu.speech.view.SpeechResultListener
import keyboard.ImeVisibilityListener
import listener.ShareListener
import maintab.MainTabManager
import resource.Resource
import share.ShareChannel
import speech.SpeechLogger
import timber.log.Timber
import toast.ToastHelper
import ui.gone
import ui.showToast
import ui.visible
import java.util.Locale

/**
 * Chat page fragment that wires the message list, voice and text input, keyboard animation and the
 * result observers of its view models, then decides how the first content is loaded.
 */
class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatPageListener, ShareListener {

    companion object {
        /**
         * Shared across instances through the companion object, so every ChatFragment reads and
         * writes the same value.
         */
        var currentChatId: String = ""
        var isChatShowing: Boolean = false

        /**
         * Arguments go in through the Bundle so they are restored together with the fragment.
         */
        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var pageArguments: ChatPageArguments
    private var hasConversationId = false
    private var analytics: ChatAnalytics2? = null

    private val chatViewModel2: ChatViewModelV2 by viewModel2()

    private val chatItemViewModel by viewModel2<ChatItemViewModel>(vmClazz = ChatItemViewModel::class)
    val createTime: Long = System.currentTimeMillis()

    private lateinit var chatState: ChatState
    private lateinit var lastInputState: ChatState

    private var resumeFromPopupOrEditor = false

    private lateinit var botItem: BotItem

    private lateinit var page: Page
    private var autoShowKeyboard: Boolean? = null
    var coinBalance: Long = 0

    private var chatItemList: List<ShareChannel>? = null
    private var popupView: BasePopupView? = null
    private var morePopupView: BasePopupView? = null
    private var recentSession: RecentSessionData? = null

    private var conversationId: String? = null
    private var adapterListener: ChatAdapterListener? = null
    private var pendingText: String? = null

    private var fileUploadFragment: ChatFileUploadFragment? = null
    /**
     * Voice press, finish and cancel all stamp this time, so a new recording within 800 ms of the
     * last action is treated as too fast.
     */
    private var lastActionTime = 0L// 按钮防抖 上次点击时间
    private var inputEnabled = false

    /**
     * Order matters here: the adapter is set up before observers that read items from it, and
     * cached history is submitted to the list before the first load is chosen, so polling and
     * history requests start from what is already shown.
     */
    fun setupViews() {
        initTitleBar()
        // A read-only page hides speech, new chat and the whole input bar; the rest of the setup
        // still runs.
        if (pageArguments.disableChat == true) {
            binding.layoutTitle.ivTextToSpeech.gone()
            binding.layoutTitle.ivTextNewChat.gone()
            binding.layoutInput.gone()
        }
        binding.layoutLoginPrompt.apply {
            setAnalytics(analytics)
            reportExposure()
        }
        showInputBarTips()
        syncSelectionState()

        val models = getModelList()
        val defaultModel = models?.find {
            it.id() == AccountManager.currentModelId()
        }
        // Posted so the model change is applied after the title view has been laid out;
        // defaultModel may be null when the list is null or has no entry with the current model
        // id.
        binding.layoutTitle.tvTitle.post {
            onBotModelChanged(defaultModel)
        }
        refreshInputLayout()
        adapterListener = ChatAdapterListener(botItem)
        binding.botChatRv.mAdapter.setPageListener(this)
        binding.botChatRv.mAdapter.setupAdapter(botItem, pageArguments, adapterListener!!)
        binding.botChatRv.mAdapter.setAnalytics(analytics)
        binding.botChatRv.mAdapter.setChatFacade(chatFacade)
        binding.botChatRv.mAdapter.addOnItemChildClickListener(R.id.questionErr, this::onQuestionItemClick)
        // Runs on every adapter data change: capabilities stay disabled while the share channel
        // list is null or empty, or while an answer is still streaming.
        binding.botChatRv.mAdapter.registerAdapterDataObserver(RVAdapterDataObserver {
            binding.layoutInput.setCapabilityEnabled(!chatItemList.isNullOrEmpty() && binding.botChatRv.mAdapter.isAnswerFinished())
            onResumeRefresh()
        })
        binding.btnHistoryEnd.setOnClickListener {
            onHistoryEndClick()
        }
        binding.botChatRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                // The jump-to-end button shows while any item below the last visible one exists,
                // or when the last item still sticks out past the list bottom by at least
                // distancePx; for example an item bottom of 1900 in a 1800 tall list leaves 100
                // px.
                if (lastVisiblePosition < itemCount - 1) {
                    // 还有更下面的item，显示按钮
                    binding.btnHistoryEnd.show()
                } else {
                    // 获取最后一个 item 的底部位置
                    val lastView = layoutManager.findViewByPosition(lastVisiblePosition)
                    // A null view leaves the button in its current state rather than hiding it.
                    if (lastView != null) {
                        val itemBottom = lastView.bottom
                        val recyclerHeight = recyclerView.height
                        val space = itemBottom - recyclerHeight
                        if (space >= binding.btnHistoryEnd.distancePx) {
                            binding.btnHistoryEnd.show()
                        } else {
                            binding.btnHistoryEnd.hide()
                        }
                    }
                }
            }
        })

        val speechResultListener: SpeechResultListener = object : SpeechResultListener() {
            override fun onFinish(type: SpeechLogger.SpeechSize) {
                super.onFinish(type)
                binding.layoutShadow2.gone()
                lastActionTime = System.currentTimeMillis()
            }

            override fun onResult(msg: String) {
                // The result is logged, then dropped when input is blocked, so no question is sent
                // in that state.
                if ((SpeechLogger.tag() + " " + msg).isNotBlank()) {
                    Timber.a(SpeechLogger.tag() + " " + msg)
                }
                if (isInputBlocked()) {
                    return
                }
                submitSendQuestion(
                    msg, ChatQuestionRefer.Voice,
                    querySource = if (pageArguments.inHomeFragment) {
                        ChatQuerySource.main_voice
                    } else ChatQuerySource.chat_voice,
                )
            }

            override fun onStart(type: SpeechLogger.SpeechSize) {
                super.onStart(type)
                binding.layoutShadow2.visible()
                // Presses within 800 ms of the last finish, cancel or accepted start return early
                // and keep the old timestamp, so steady tapping cannot slide the window forward.
                if (System.currentTimeMillis() - lastActionTime < 800L) {
                    if ("SpeechLayout使用频率太快了".isNotBlank()) {
                        Timber.d("SpeechLayout使用频率太快了")
                    }
                    return
                }
                lastActionTime = System.currentTimeMillis()
            }

            override fun onCancel() {
                super.onCancel()
                binding.layoutShadow2.gone()
                lastActionTime = System.currentTimeMillis()
            }
        }
        binding.layoutSpeech.setMResultListener(speechResultListener)

        binding.layoutSpeech.bindPage(page)
        binding.layoutSpeech.setBackgroundColor(
            ColorUtils.getColor(com.ixvatia.common.R.color.page_bg_color_gray)
        )

        val speechTouchListener: SpeechButton.TouchListener = object : SpeechButton.TouchListener {
            override fun onPressDown(type: SpeechLogger.SpeechSize) {
                if (isInputBlocked()) {
                    return
                }
                // Any playing answer audio is stopped before recording starts, so playback does
                // not run while the user speaks.
                openCapability()
                streamController.stop()
                binding.layoutSpeech.startRecording(type)
            }

            override fun checkClickAllowed() {
                binding.layoutSpeech.showCancelState()
            }

            override fun onReleaseNormal(type: SpeechLogger.SpeechSize) {
                binding.layoutSpeech.stopRecording(type)
            }

            override fun onReleaseCancel(type: SpeechLogger.SpeechSize) {
                binding.layoutSpeech.cancelRecording(type)
            }

            override fun enableSpeech() {
                binding.layoutSpeech.showNormalState()
            }
        }
        binding.layoutInput.voiceInput.setTouchListener(speechTouchListener)
        binding.layoutInput.chatSend.setTouchListener(speechTouchListener)
        // 观察点赞状态
        getChatItemViewModel().likeResult().observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Only a successful response updates the item; a failed Success or an Error
                    // just shows the error.
                    if (resource.isSuccess()) {
                        chatItemViewModel.likePosition()?.let { position ->
                            val curData = binding.botChatRv.mAdapter.getItem(position)
                            // The position may no longer exist after the list changed, in which
                            // case the result is dropped.
                            curData ?: return@observe
                            val chatItem = curData.curChatItem()
                            if (chatItemViewModel.likeState() == true) {
                                chatItem.feedback = chatItem.feedbackResult4Like
                            } else if (chatItemViewModel.likeState() == false) {
                                chatItem.feedback = chatItem.feedbackResult4DisLike
                                // A feedback value of 2 after a dislike opens the negative
                                // feedback dialog; the toast shows after the dialog submits.
                                if (chatItem.feedback == 2) {
                                    // 弹出负反馈窗口
                                    val turnId = chatItem.turnId
                                    val id = botItem.id
                                    FeedbackBottomDialog.show(
                                        mContext,
                                        com.ixvatia.common.R.string.bot_chat_feed_turn_title,
                                        FeedbackType.Dislike
                                    ) { tags, feedDes ->
                                        feedbackViewModel.submitTurnFeedback(
                                            cidText, id, turnId, tags.map { it.type }, feedDes
                                        )
                                        showToast(mContext, com.ixvatia.common.R.string.bot_chat_feed_turn_suc)
                                    }
                                }
                            }
                            // Only the like area payload is refreshed, not the whole item.
                            binding.botChatRv.mAdapter.notifyItemChanged(
                                position,
                                ChatItemPayload.AreaType.likeArea
                            )
                        }
                    } else {
                        resource.showError()
                    }
                }

                is Resource.Error -> {
                    resource.showError()
                }

                else -> {}
            }
        }

        // 观察收藏状态
        getChatItemViewModel().favoriteResult().observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    if (resource.isSuccessful()) {
                        // The list position travels in the resource extra; without an Int the
                        // result is ignored.
                        val position = (resource.extra() as? Int) ?: return@observe
                        val curData = binding.botChatRv.mAdapter.getItem(position)
                            ?: return@observe
                        val chatItem = curData.curChatItem()
                        // The toast is chosen from the state before favoritedActionSuc runs, so it
                        // shows only when the item was not favorited yet.
                        if (!chatItem.isFavorited()) {
                            showToast(
                                mContext,
                                R.string.bot_chat_favorite_suc
                            )
                        }
                        chatItem.favoritedActionSuc()
                        binding.botChatRv.mAdapter.notifyItemChanged(
                            position,
                            ChatItemPayload.AreaType.likeArea
                        )

                        t40.c_2.f().q(createEmptyCardMessageEvent())
                    } else {
                        val msg = resource.response().msg

                        // Server messages that are empty, blank or the literal text null, in any
                        // case, are not shown.
                        if (!TextUtils.isEmpty(msg) && !msg.isNullOrBlank() && msg.lowercase(
                                Locale.ROOT
                            ) != "null"
                        ) {
                            ToastHelper.show(msg)
                        }
                    }
                }

                is Resource.Error -> {
                    resource.showError()
                }

                else -> {}
            }
        }
        getChatItemViewModel().deleteResult().observe(this) { resource ->
            val state = resource is Resource.Loading
            var isSuccess = true
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    isSuccess = resource.isSuccess()
                    hideLoadingView()
                    if (isSuccess) {
                        val hasMore = (resource.response().data as ChatDeleteTurnResp).hasMore
                        // Only an explicit false for hasMore leaves the page; a null value stays.
                        if (hasMore == false) {
                            backToHome()
                        }
                    } else {
                        resource.showError()
                    }
                }

                is Resource.Error -> {
                    resource.showError()
                    hideLoadingView()
                    isSuccess = false
                }

                else -> {}
            }
            // The tag carries the turn id and selected position; missing parts fall back to an
            // empty id and -1.
            if (!state && resource.tag() is Pair<*, *>) {
                val (turnIdAny, selectPositionAny) = resource.tag() as Pair<*, *>
                val turnId = turnIdAny as? String ?: ""
                val selectPosition = selectPositionAny as? Int ?: -1
                val answer = binding.botChatRv.mAdapter.findAnswerByTurnId(turnId)
                val query = binding.botChatRv.mAdapter.findQuestionByTurnId(turnId)
                currentAnalytics()?.reportDeleteTurn(
                    query?.curChatItem(),
                    answer?.curChatItem(),
                    isSuccess
                )

                // Selection is cleared for the turn whether or not the delete worked, and the
                // result is reported either way.
                binding.botChatRv.mAdapter.updateSelectionStatus(
                    turnId, false, selectPosition
                )
                if (isSuccess) {
                    // Audio is stopped only when the sentence being played belongs to the deleted
                    // answer, before its items are removed.
                    if (streamController.isPlaying() && answer != null) {
                        answer.chats()?.forEach { chat ->
                            if (streamController.currentSentenceId() == chat.sentenceId) {
                                streamController.stop()
                            }
                        }
                    }
                    val deleteSuccessText = StringUtils.getString(R.string.common_delete_success)
                    if (!deleteSuccessText.isNullOrBlank() && deleteSuccessText.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(deleteSuccessText)
                    }
                    binding.botChatRv.mAdapter.removeTurnItems(turnId, selectPosition)
                }
            }
        }

        ImeChangeUtils.registerImeChangeCallback(binding.root,
            object : ImeVisibilityListener {
                override fun onAnimationEnd(shown: Boolean) {
                    if (shown) {
                        if ("SoftInputChanged>>>完全展开".isNotBlank()) {
                            Timber.a("SoftInputChanged>>>完全展开")
                        }
                    } else {
                        if ("SoftInputChanged>>>完全收起".isNotBlank()) {
                            Timber.a("SoftInputChanged>>>完全收起")
                        }
                        // Focus is dropped only once the keyboard is fully hidden.
                        binding.layoutInput.chatInput.clearFocus()
                    }
                }

                override fun onProgress(isShowing: Boolean, progress: Int) {
                    if (isShowing) {
                        if (("SoftInputChanged>>>键盘正在上升，当前进度: " + progress).isNotBlank()) {
                            Timber.a("SoftInputChanged>>>键盘正在上升，当前进度: $progress")
                        }
                        // The list follows the rising keyboard only if it was already at the
                        // bottom, so a user reading older messages is not moved.
                        if (binding.botChatRv.mRVAtBottom) {
                            binding.btnHistoryEnd.hide()
                            binding.btnHistoryEnd.reset()
                            binding.botChatRv.scrollToLastWithDelay(0L, 0L)
                        }
                    } else {
                        if (("SoftInputChanged>>>键盘正在下降，当前进度: " + progress).isNotBlank()) {
                            Timber.a("SoftInputChanged>>>键盘正在下降，当前进度: $progress")
                        }
                    }
                }

                override fun onAnimationStart(isShowing: Boolean) {
                    if (isShowing) {
                        if (binding.botChatRv.mRVAtBottom) {
                            binding.btnHistoryEnd.hide()
                            binding.btnHistoryEnd.reset()
                            binding.botChatRv.scrollToLastWithDelay(0L, 0L)
                        }
                        binding.tvTips.gone()
                    } else {
                        // When the keyboard starts to hide, the capability panel is closed as
                        // well.
                        closeCapability()
                    }
                }
            })
        binding.botChatRv.setOnTouchListener { view, event ->
            onInputTouch(view, event)
        }

        getChatItemViewModel().shareResult().observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) { // 生成快照OK
                        shareLink = (resource.response().data as ShareChatResp).shareUrl
                        val type = (resource.response().data as ShareChatResp).query to (resource.response().data as ShareChatResp).answer
                        val data = ShareTextHelper.buildShareText(type)
                        // pageOffset picks what the snapshot is used for; each value is matched by
                        // its own branch and values without a branch do nothing with it.
                        if (pageOffset == 3) {
                            applyShareResult(resource.response().data as ShareChatResp, data)
                        }
                        if (pageOffset == 4) {
                            setShareResp(resource.response().data as ShareChatResp)
                        }
                        if (pageOffset == 5) {
                            setShareText(sessionId)
                        }
                        if (pageOffset == 7) { // 分享图片
                            val shareChatResp = resource.response().data as ShareChatResp
                            if (shareChatResp.checkGenerateImageSuc()) {
                                val intent =
                                    Intent(mActivity, ShareChatImageActivity::class.java)
                                intent.putExtra("url", shareChatResp.shareImageUrl)
                                resultLauncher.launch(intent)
                                // Zero animation ids turn off the window transition for the image
                                // share screen.
                                mActivity.overridePendingTransition(0, 0) //不要动画
                            } else {
                                shareChatResp.generateImageFailMsg?.let {
                                    if (it.isNotBlank() && it.lowercase(Locale.ROOT) != "null") {
                                        ToastHelper.show(it)
                                    }
                                }
                            }
                        }
                        if (pageOffset == 6) {
                            setShareImage(sessionId)
                        }
                    } else {
                        resource.showError()
                    }
                }

                is Resource.Error -> {
                    resource.showError()
                    hideLoadingView()
                }

                else -> {

                }
            }
        }
        getChatItemViewModel().coinCostResult().observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    // Only a valid result writes the new coin status and refreshes the main tab
                    // before the item is redrawn.
                    if (resource.isValid()) {
                        val chatItem = resource.extra() as? ChatItem ?: return@observe
                        chatItem.coin?.status = (resource.response().data as CoinCostResp).status
                        val mainTabFragment = MainTabManager.current()
                        mainTabFragment?.refresh()
                        binding.botChatRv.mAdapter.updateChatItem(chatItem)
                    }
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.toastError()
                }

                else -> {}
            }
        }

        // The balance is pushed to the adapter only when it differs from the held value; a null
        // update that differs throws on the non-null assertion.
        BalanceServiceProvider.get()?.balanceData()?.observe(viewLifecycleOwner) { updatedBalance ->
            if (updatedBalance != coinBalance) {
                coinBalance = updatedBalance!!
                binding.botChatRv.mAdapter.updateBalance(updatedBalance)
            }

        }
        initInputListeners()
        observeChatData()
        initActionButtons()
        observeSessionChanges()
        // The do-while(false) runs once; the condition clears autoShowKeyboard so this check
        // happens a single time.
        do {
            if (autoShowKeyboard == true) {
                if (botItem.openingRemarksIsNull()
                    || botItem.extra?.openingRemarks != null
                ) {
                    autoShowKeyboard = false
                    if (ChatInputCache.lastChatState() == ChatState.normalKeyboard) {
                        // The delay lets the input settle before the keyboard is hidden.
                        binding.layoutInput.chatInput.postDelayed({ hideKeyboardIfActive() }, 300L)
                    }
                }
            }
        } while (false)

        val globalChatData = chatViewModel2.getChatDataList()
        // A new page with no conversation id but with shared global data is logged only; the data
        // still goes on to the list.
        if ((conversationId.isNullOrBlank()) && globalChatData.isNotEmpty()) {
            if ("新建chatPage，conversationId为空，但globalChatData不为空".isNotBlank()) {
                Timber.a("新建chatPage，conversationId为空，但globalChatData不为空")
            }
        }

        if (pageArguments.isSaveInputQuestion) {
            val savedQuestion = ChatInputCache.savedQuestion()
            if (savedQuestion.isNotBlank()) {
                binding.layoutInput.chatInput.setText(savedQuestion)
                binding.layoutInput.chatInput.setSelection(savedQuestion.length)
            }
        }

        var turnMode = false

        // Turn mode needs both a conversation id and a target turn id; it skips the local cache
        // and jumps straight to that turn.
        if (!conversationId.isNullOrEmpty() && !pageArguments.turnId.isNullOrEmpty()) {
            turnMode = true
        }
        // 如果不需要缓存数据则加载本地数据
        if (!turnMode) {
            val cacheChatHistory = ChatCacheHelper.getChatHistory(botItem.id, conversationId)
            if (cacheChatHistory.isEmpty()) {
                if ("PageOpen cacheChatHistory: emptyList".isNotBlank()) {
                    Timber.x("PageOpen cacheChatHistory: emptyList")
                }
            } else {
                val lastItem = cacheChatHistory.last().curChatItem()
                if (("PageOpen cacheChatHistory: answerIsPolling-${lastItem.answerIsPolling}, " +
                            "answerFinishStatus-${lastItem.answerFinishStatus}, answerStatus-${lastItem.answerStatus}"
                            ).isNotBlank()
                ) {
                    Timber.x(
                        "PageOpen cacheChatHistory: answerIsPolling-${lastItem.answerIsPolling}, " +
                                "answerFinishStatus-${lastItem.answerFinishStatus}, answerStatus-${lastItem.answerStatus}"
                    )
                }
            }
            // Cached history is appended to the shared global list, which is then submitted to the
            // adapter.
            globalChatData.addAll(cacheChatHistory)
        }

        // 数据先写入rv内（加载记录、历史本地缓存）
        binding.botChatRv.mAdapter.submitList(globalChatData)

        if (globalChatData.isNotEmpty()) {
            // The jump-to-end button becomes usable only after a 2000 ms delay when there is
            // content.
            binding.btnHistoryEnd.postReadyAfter(2000L)
        }

        val query = pageArguments.query
        if (turnMode) { // 有缓存数据时
            loadHistory(false, ChatHistoryDirection.JUMP, pageArguments.turnId)
        } else {
            // Priority for the first content: a passed query, then a share id with no
            // conversation, then a push welcome, then resuming an existing conversation, else the
            // empty chat.
            if (query != null) {
                launchQuery(
                    query.querySource,
                    AccountManager.formatQuery(query.query),
                    query.rewriteQuery,
                    pendingText,
                    pageArguments.referCardType
                )
            } else {
                if (conversationId.isNullOrEmpty() && !pageArguments.shareId.isNullOrEmpty()) {
                    fetchSharedConversation(pageArguments.shareId ?: "")
                } else if (!pageArguments.pushWelcome.isNullOrBlank()) {
                    // A welcome is shown only for a new conversation; an existing one reloads its
                    // history instead.
                    if (conversationId.isNullOrEmpty()) {
                        showWelcome(pageArguments.pushWelcome)
                    } else {
                        refreshHistory(false)
                    }
                } else if (!conversationId.isNullOrEmpty()) { // 恢复场景
                    // 数据为空、重置列表的直接拉历史
                    if (globalChatData.isEmpty()) {
                        refreshHistory(false)
                    } else {
                        binding.botChatRv.scrollToLastWithDelay()
                        if ("chat有缓存tryChatPolling".isNotBlank()) {
                            Timber.a("chat有缓存tryChatPolling")
                        }
                        // When the last cached sentence is the one recorded as finished, polling
                        // would find nothing new, so history is reloaded.
                        if (pageArguments.lastFinishedSentenceId == globalChatData.lastOrNull()?.curChatItem()?.sentenceId) {
                            if ("本地最后一个Sentence已结束，不需tryChatPolling".isNotBlank()) {
                                Timber.a("本地最后一个Sentence已结束，不需tryChatPolling")
                            }
                            refreshHistory(false)
                        } else {
                            val ret = chatViewModel2.tryChatPolling(ChatPollingSource.PageOpen)
                            // If polling does not start, history is reloaded instead so the page
                            // is never left with only cache.
                            if (!ret) {
                                refreshHistory(false)
                            }
                        }
                    }
                } else {
                    showEmptyChat()
                }
            }
        }
        getBotViewModel().botInfoResult().observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        // The input is cleared before the new bot replaces the old one and is
                        // applied.
                        binding.layoutInput.chatInput.setText("")
                        botItem = resource.response().data as BotItem
                        refreshBotInfo()
                    } else {
                        resource.showError()
                    }
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.toastError()
                }

                else -> {}
            }
        }

        observeEvents()
        refreshThinkState()
        binding.btnSkipThink.setOnClickListener {
            onSkipThinkClick()
        }
    }
}
