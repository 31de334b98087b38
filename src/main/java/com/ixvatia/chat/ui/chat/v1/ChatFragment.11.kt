package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.analytics.ChatAnalyticsReporter
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.chat.data.repository.SessionChangeType
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterH
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterTop
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.utils.ChatQuestionSender
import com.ixvatia.chat.utils.ChatStateStore
import com.ixvatia.common.view.ChatHost
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityI
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.utils.InsertionActionCallback
import com.ixvatia.utils.SelectionActionCallback
import extensions.bind
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logger.AppLogger
import share.ShareListener
import timber.log.Timber

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {
    companion object {
        private const val CHAT_REFRESH_DELAY = 100L

        var fragmentTag: String = ""

        var isFlagSet: Boolean = false

        fun newInstance(args: Bundle) =
            ChatFragment().apply {
                arguments = args
            }
    }

    fun refreshAdapters() {
        adapterListener = ItemTheme(botItem)
        val adapter = requireBinding().chatRecyclerView.mAdapter
        // The Markwon instance is rebuilt with the new theme. Answers are flagged so their
        // markdown is rendered again instead of reusing cached output.
        adapter.setMarkwon(YMarkwon(requireHostContext(), adapterListener!!))
        requireBinding().chatRecyclerView.mAdapter.items.forEach { chatData ->
            if (chatData is AnswerData) {
                chatData.forceRefreshMdItem = true
            }
        }
        requireBinding().chatRecyclerView.mAdapter.notifyDataSetChanged()
        requireBinding().inputLayout.topLayoutCapabilities.adapter?.notifyDataSetChanged()
        requireBinding().inputLayout.layoutCapabilities.adapter?.notifyDataSetChanged()
        // The list is scrolled to the bottom only when the remark view is open, so the view stays
        // visible after the full rebind.
        if (openRemarkView?.isVisible == true) {
            scrollToBottom()
        }
    }

    override fun retryLoad() {
        hideLoadingView()
    }

    var openRemarkView: View? = null

    lateinit var aiAbilityId: String
    lateinit var pageArguments: ChatPageArguments
    var conversationId: String? = null
    lateinit var botItem: BotItem
    var adapterListener: ItemTheme? = null
    var capabilityTopFragment: ChatCapabilityTopFragment? = null
    var fileUploadFragment: ChatFileUploadFragment? = null
    var parseSuccessState: FileUploadState.ParseSuc? = null

    var autoShowKeyboard: Boolean? = null
    var isActive: Boolean = false
    lateinit var chatState: ChatState

    var analytics: ChatAnalytics2? = null
    var analyticsEventTracker: ChatAnalyticsReporter? = null

    fun initInputListeners() {
        val initialState = ChatStateStore.current()
        setChatState(initialState, true)
        // Restoring the speech state replays a click on the send button instead of only setting
        // the state, so whatever that click does also runs here.
        if (initialState == ChatState.normalSpeech) {
            requireBinding().inputLayout.chatSend.performClick()
        }

        val inputEditText = requireBinding().inputLayout.chatInput
        inputEditText.customSelectionActionModeCallback = SelectionActionCallback(inputEditText)
        inputEditText.customInsertionActionModeCallback = InsertionActionCallback(inputEditText)

        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            onInputFocusChanged(hasFocus)
        }
        requireBinding().inputLayout.chatInput.bind { inputText ->
            if (inputText.isBlank() && inputText.isNotEmpty()) {
                requireBinding().inputLayout.chatInput.setText("")
                return@bind
            }
            // While an answer is streaming, typing never changes the state, so the input cannot
            // leave the answer state by editing.
            if (chatState == ChatState.answer) {
                return@bind
            }
            // A pending share message takes priority over the recording and file checks below. The
            // state is chosen only from whether the text is blank.
            if (sendShareMessage()) {
                if (inputText.isBlank()) setChatState(ChatState.unsendable) else setChatState(ChatState.input)
                return@bind
            }
            // Despite the name, this is true while recording or while the top capability reports
            // ready. In that case a parsed file result (parseSuccessState) is required before the
            // input may become sendable.
            val fileNotReady = isVoiceRecording() || capabilityTopFragment?.isReady() == true
            if (fileNotReady) {
                if (parseSuccessState == null) {
                    setChatState(ChatState.unsendable)
                    return@bind
                }
            }
            if (inputText.isBlank()) setChatState(ChatState.normalKeyboard) else setChatState(ChatState.input)
        }
        getChatViewModel2().streamMessages().observe(this) { writerChunk ->
            AppLogger.info("收到打字机消息：$writerChunk", "ChatFragment:$id")
            applyTwState(writerChunk)
        }
    }

    fun showWelcomeMessage(welcome: String?, input: String?) {
        if (context == null) return

        if (welcome.isNullOrBlank()) return

        requireBinding().chatRecyclerView.showWelcome(botItem.id, welcome)
    }

    var createTime: Long = 0

    fun closeAbility(ability: AbilityI?, isClickClose: Boolean) {
        val closeAi =
            ability?.id() == capabilityTopFragment?.getAbilityId() || ability is AiAbility
        // Closing the ability that owns the file upload drops the parsed result and the fragment,
        // so the input can no longer send that file.
        var needRefresh = ability?.id() == fileUploadFragment?.getAbilityId()
        if (closeAi) {
            fileUploadFragment?.let { it.resetAbility() }
        }
        if (needRefresh) {
            parseSuccessState = null
            fileUploadFragment = null
        }
        if (chatState != ChatState.answer) {
            // This state matches the input listener: unsendable while the top capability is ready
            // without a parsed file, otherwise keyboard or input depending on the text.
            val newState = if ((needRefresh && capabilityTopFragment?.isReady() == true)) {
                ChatState.unsendable
            } else if (requireBinding().inputLayout.chatInput.text.isNullOrEmpty()) {
                ChatState.normalKeyboard
            } else {
                ChatState.input
            }
            setChatState(newState)
        }
        if (closeAi) {
            capabilityTopFragment = null
            refreshCapabilities("")
        } else if (ability != null && isClickClose) {
            analytics?.reportAbilityClose(ability)
        }
        updateCapabilityButton()
        updateUnreadBadge()
    }

    fun bindOpenButton(ability: Ability?, openBtn: ImageView) {
        // The open button is shown only when the ability has sub-abilities. A null ability hides
        // it.
        val isTopLevel = !ability?.subAbilityList.isNullOrEmpty()
        openBtn.isGone = isTopLevel.not()
        openBtn.setOnClickListener(AbilityClickListener(openBtn, this@ChatFragment, ability))
    }

    fun initInputAbilities(abilityList: List<Ability>?, rv: RecyclerView) {
        when {
            abilityList.isNullOrEmpty() -> {
                "initInputAbilityList abilityList is null or empty".let {
                    if (it.isNotBlank()) Timber.a(it)
                }
                (rv.adapter as? CapabilityAdapterH)?.submitList(null)
                bindOpenButton(null, requireBinding().inputLayout.openCapabilitiesBtn)
            }

            else -> {
                "initInputAbilityList abilityList: $abilityList".let {
                    if (it.isNotBlank()) Timber.a(it)
                }
                abilityList.forEach {
                    analytics?.reportAbilitySelected(it)
                }
                // The first MEDIA_GATHER ability drives the open button. Every other ability goes
                // into the horizontal list, so a media gather ability is never shown as a list
                // item.
                val ability = abilityList.firstOrNull { it.type() == AbilityType.MEDIA_GATHER }
                val otherAbilityList = ArrayList<Ability>()
                abilityList.map {
                    if (it.type() != AbilityType.MEDIA_GATHER) {
                        otherAbilityList.add(it)
                    }
                }

                "initInputAbilityList otherAbilityList: $otherAbilityList".let {
                    if (it.isNotBlank()) Timber.a(it)
                }
                rv.layoutManager =
                    LinearLayoutManager(requireHostContext(), RecyclerView.HORIZONTAL, false)
                // takeIf passes true when the keyboard is shown and null otherwise, never false.
                val adapter = CapabilityAdapterH(isKeyboardShown().takeIf { it })
                adapter.submitList(otherAbilityList)
                adapter.setOnItemClickListener { adapter, view, position ->
                    onCapabilityHClick(adapter, view, position)
                }
                rv.adapter = adapter
                bindOpenButton(ability, requireBinding().inputLayout.openCapabilitiesBtn)
            }
        }
    }

    fun checkSessionDeleted() {
        // Inside the home fragment the chat is refreshed after a short delay (CHAT_REFRESH_DELAY,
        // 100 ms). Otherwise the hosting activity is closed.
        if (pageArguments.inHomeFragment) {
            requireBinding().root.postDelayed({
                refreshChat()
            }, CHAT_REFRESH_DELAY)
        } else {
            "当前会话被删除,关闭当前页面".let {
                if (it.isNotBlank()) {
                    Timber.a(it)
                }
            }
            requireHostActivity().finish()
        }
    }

    fun exitToHome() {
        // 复制当前参数，清空第3、4项并将第9项置为false
        val newArguments = pageArguments.copy(
            pageArguments.component1(),
            pageArguments.component2(),
            null,
            null,
            pageArguments.component5(),
            pageArguments.component6(),
            pageArguments.component7(),
            pageArguments.component8(),
            false
        )
        newInstance(ChatRouter.buildArgs(newArguments)).also {
            (requireHostActivity() as? ChatHost)?.openChat(it)
        }
    }

    override fun onTextAction(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        selectedText: String,
        selectPreText: String,
        selectAfterText: String
    ) {
        // Sending needs a non-blank conversation id. Without one, the selected text action is only
        // logged.
        if (!conversationId.isNullOrBlank()) {
            ChatQuestionSender().send(
                requireHostActivity(),
                lifecycleScope,
                conversationId!!,
                selectedText,
                selectPreText,
                selectAfterText,
                analytics,
                chatItem
            )
        } else {
            "mConversationId is null".let {
                if (it.isNotBlank()) Timber.a(it)
            }
        }
    }

    fun initAiAbilities(aiAbilityList: List<AiAbility>?, rv: RecyclerView) {
        when {
            aiAbilityList.isNullOrEmpty() -> {
                "initInputAbilityList aiAbilityList is null or empty".let {
                    if (it.isNotBlank()) Timber.a(it)
                }
                (rv.adapter as? CapabilityAdapterTop)?.submitList(null)
            }

            else -> {
                aiAbilityList.forEach {
                    analytics?.reportAiAbility(it)
                }

                rv.layoutManager =
                    LinearLayoutManager(requireHostContext(), RecyclerView.HORIZONTAL, false)
                val adapter = CapabilityAdapterTop()
                adapter.submitList(aiAbilityList)
                adapter.setOnItemClickListener { adapter, view, position ->
                    (adapter as? CapabilityAdapterTop)?.onCapabilityTopClick(
                        view,
                        this@ChatFragment,
                        position
                    )
                }
                rv.adapter = adapter
            }
        }
    }

    fun retryQuestion(data: QuestionData) {
        data.curChatItem().qStatus = QuestionStatus.connect
        data.curChatItem().querySource = ChatQuerySource.chat_retry
        // The stored request is reused when present. Otherwise a request is built from the bot id,
        // its alias (empty if null) and the question text.
        val sseReq = data.curChatItem().sseReq ?: SSEReq(
            botItem.id,
            botItem.alias.orEmpty(),
            data.curChatItem().contents.orEmpty(),
            ""
        )
        // The question is appended again, and the item before it is notified so its display can
        // update.
        requireBinding().chatRecyclerView.mAdapter.add(data)
        requireBinding().chatRecyclerView.mAdapter.notifyPreviousItemChanged()
        // The previous error answer object is reused when present. It is reset to connect and
        // given the question's timeId so the pair stays linked.
        val answerData = (data.selfErrAnswer ?: AnswerData(
            arrayListOf(
                ChatItem(
                    getUserId(),
                    botItem.id,
                    ""
                )
            ), data
        )).also { answerData ->
            answerData.curChatItem().answerStatus = AnswerStatus.connect
            answerData.timeId = data.timeId
        }
        requireBinding().chatRecyclerView.mAdapter.add(answerData)
        requireBinding().chatRecyclerView.smoothScrollToPosition(requireBinding().chatRecyclerView.mAdapter.items.lastIndex)

        // The triple carries the question item, answer item and shared timeId so the response can
        // be matched to this pair.
        val qaTriple = Triple(
            data.curChatItem(),
            answerData.curChatItem(),
            data.timeId
        )
        sendRequest(data.curChatItem().conversationId, sseReq, qaTriple, botItem)
    }

    fun refreshCapabilities(id: String) {
        // The id is stored before both ability lists are rebuilt, since those builders read it
        // through getAbilities and getAbilityList.
        this.aiAbilityId = id
        initAiAbilities(getAbilities(), requireBinding().inputLayout.topLayoutCapabilities)
        initInputAbilities(getAbilityList(), requireBinding().inputLayout.layoutCapabilities)
    }

    var refreshJob: Job? = null
    fun observeSessionChanges() {
        getRecentSessionViewModel().sessionChangeResult.observe(this) { pair ->
            val (sessionData, sessionChangeType) = pair
            // Changes for other sessions, or changes with no session id, are ignored. Only the
            // session currently shown is handled.
            if (sessionData.sessionId == null || sessionData.sessionId != currentConversationId()) {
                return@observe
            }
            // 只处理编辑、默认、删除回调
            when (sessionChangeType) {
                SessionChangeType.Edit, SessionChangeType.Default, SessionChangeType.Delete -> {
                    setRecentSessionData(sessionData)
                }

                else -> return@observe
            }

            // 处理编辑结果
            if (sessionChangeType == SessionChangeType.Edit || sessionChangeType == SessionChangeType.Default) {
                // After an edit or default change, a non-empty title ends handling here. Only
                // delete reaches resetChat below.
                if (!sessionData.sessionTitle.isNullOrEmpty()) {
                    return@observe
                }
            }

            // 处理删除结果
            if (sessionChangeType == SessionChangeType.Delete) {
                resetChat()
            }
        }

        // An initial refresh is requested only when a conversation id already exists. Results
        // arrive through the observer registered above.
        if (!conversationId.isNullOrEmpty()) {
            getRecentSessionViewModel().refreshSessionInfo(conversationId!!)
        }
    }
    var chatStateSnapshot: ChatState? = null
    fun rewriteQuery(text: String, req: ModifyQueryReq) {
        // The state is saved before switching to rewriting so it can be restored afterwards. If no
        // state was saved, input is used.
        chatStateSnapshot = chatState
        setChatState(ChatState.rewriting)
        // Only one rewrite runs at a time. A newer call cancels the earlier job, so the earlier
        // job never restores its state.
        refreshJob?.cancel()
        // The text is set and the cursor placed at its end before the saved state is restored.
        refreshJob = lifecycleScope.launch(Dispatchers.c()) {
            requireBinding().inputLayout.chatInput.apply {
                setText(text)
                setSelection(text.length)
            }
            setChatState(chatStateSnapshot ?: ChatState.input)
        }.also { refreshJob ->
            refreshJob.invokeOnCompletion {
                // Both cancellation and normal completion are only logged. Any other failure is
                // not handled here.
                if (it is CancellationException) {
                    "取消调用query改写接口，这里不需要处理，因为已处理".let { msg ->
                        if (msg.isNotBlank()) Timber.a(msg)
                    }
                } else if (it == null) {
                    "调用query改写接口成功，不需要处理".let { msg ->
                        if (msg.isNotBlank()) Timber.a(msg)
                    }
                }
            }
        }
    }
}
