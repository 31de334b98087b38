package com.ixvatia.chat.ui.chat.v1

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.checkRefer
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.vm.ChatViewModel
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.sse.data.SseAbility
import com.ixvatia.wanyu.manager.FeatureManager
import config.FeatureFlags
import listener.ShareListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import extension.gone
import extension.visible
import java.util.ArrayList

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    private val chatViewModel by viewModels<ChatViewModel>()

    private val chatViewModelV2 by viewModels<ChatViewModelV2>()

    private var analytics: ChatAnalytics2? = null

    private var adapterListener: ItemTheme? = null

    private lateinit var pageArguments: ChatPageArguments

    private lateinit var botItem: BotItem

    private var parseSuccessState: FileUploadState.ParseSuc? = null
    private val selectedSentenceIds = arrayListOf<String>()
    private var inputEnabled: Boolean = false
    private var openRemarkView: View? = null
    private var chatState: ChatState = ChatState.normalKeyboard
    private var conversationId: String? = null

    companion object {

        var currentCid: String = ""

        var needRefresh: Boolean = false

        fun newInstance(args: Bundle) = ChatFragment().apply {
            arguments = args
        }

    }

    fun setChatState(state: ChatState, forceRefresh: Boolean = false) {
        // Repeating the current state is a no-op unless forceRefresh is set; chatState is recorded
        // only after the branch below has rewired the send button.
        if (state == chatState && !forceRefresh) {
            return
        }
        "当前状态：$state".show()
        when (state) {
            ChatState.input -> {
                val chatSend = binding.layoutInput.chatSend
                binding.layoutInput.voiceInput.stopAnim()
                binding.layoutInput.chatSend.stopAnim()
                chatSend.background =
                    binding.layoutInput.getDrawableById(R.drawable.icon_chat_input_send_active_v2)
                chatSend.setOnClickListener {
                    onSendButtonClick(chatSend, this@ChatFragment, it)
                }
            }

            ChatState.unsendable -> {
                val chatSend = binding.layoutInput.chatSend
                binding.layoutInput.voiceInput.stopAnim()
                binding.layoutInput.chatSend.stopAnim()
                chatSend.background =
                    binding.layoutInput.getDrawableById(R.drawable.icon_chat_input_send_default_v2)
                binding.layoutInput.updateSendState(true)
                chatSend.setOnClickListener {
                    onIgnoredClick(it)
                }

            }
            ChatState.answer -> {
                val chatSend = binding.layoutInput.chatSend
                chatSend.background = binding.layoutInput.getDrawableById(R.drawable.icon_chat_stop_v2)
                binding.layoutInput.voiceInput.stopAnim()
                binding.layoutInput.chatSend.stopAnim()
                chatSend.setOnClickListener {
                    onSpeechButtonClick(this@ChatFragment, chatSend, it)
                }
                if (chatSend.visibility != View.VISIBLE){
                    chatSend.visibility = View.VISIBLE
                }
            }
            ChatState.rewriting -> {
                val chatSend = binding.layoutInput.chatSend
                binding.layoutInput.voiceInput.stopAnim()
                binding.layoutInput.chatSend.stopAnim()
                chatSend.background = binding.layoutInput.getDrawableById(R.drawable.icon_chat_stop_v2)
                chatSend.setOnClickListener {
                    onCancelClick(this@ChatFragment, chatSend, it)
                }
                if (chatSend.visibility != View.VISIBLE){
                    chatSend.visibility = View.VISIBLE
                }
            }

            else -> {
                // Idle states apply only when the input is blank and no parsed file is pending;
                // otherwise the fragment switches to input and returns early, so chatState ends as
                // input rather than the requested state.
                if (binding.layoutInput.chatInput.text.toString().isBlank() && parseSuccessState == null) {
                    // Clears text that is non-empty but only whitespace, so a blank-looking field
                    // does not keep stray spaces.
                    if (state == ChatState.normalKeyboard
                        && binding.layoutInput.chatInput.text.toString().isBlank()
                        && binding.layoutInput.chatInput.text.toString().isNotEmpty()
                    ) {
                        binding.layoutInput.chatInput.setText("")
                    }
                    if (getEnabledFlag()) {
                        val chatSend = binding.layoutInput.chatSend
                        chatSend.setOnClickListener {
                            onRefreshClick(this@ChatFragment, it)
                        }
                        chatSend.background =
                            binding.layoutInput.getDrawableById(R.drawable.icon_chat_input_speech_white_v2)
                        binding.layoutInput.voiceInput.setAnimDelay(300)
                        binding.layoutInput.voiceInput.startAnim()
                        binding.layoutInput.chatSend.setAnimDelay(300)
                        binding.layoutInput.chatSend.startAnim()
                        // With the voice button visible, the send button is hidden rather than
                        // showing a second speech icon.
                        if (binding.layoutInput.voiceInput.visibility == View.VISIBLE){
                            chatSend.visibility =View.GONE
                        }
                    } else {
                        val chatSend = binding.layoutInput.chatSend
                        chatSend.setOnClickListener {
                            showSpeechPrompt(it)
                        }
                        chatSend.background =
                            binding.layoutInput.getDrawableById(R.drawable.icon_chat_input_send_default_v2)
                        // This replaces the listener set just above, so clicks here go to
                        // onIgnoredView, not showSpeechPrompt.
                        chatSend.setOnClickListener(::onIgnoredView)
                        binding.layoutInput.voiceInput.stopAnim()
                        binding.layoutInput.chatSend.stopAnim()
                        binding.layoutInput.updateSendState(false)
                    }
                } else {
                    setChatState(ChatState.input)
                    return
                }
            }
        }
        chatState = state
        // The title action is disabled only while an answer is streaming and re-enabled for every
        // other state.
        if (state == ChatState.answer){
            binding.layoutTitle.titleAction.isEnabled  = false
        }else{
            binding.layoutTitle.titleAction.isEnabled = true
        }
    }


    fun setInputHint(hint: String? = null, clearInput: Boolean = false) {
        var hintText = hint
        // A null hint falls back to the default hint text; an empty string is kept as given.
        if (hint == null) {
            hintText = getInputHintText()
        }
        binding.layoutInput.chatInput.hint = hintText
        if (clearInput){
            binding.layoutInput.chatInput.setText("")
        }
    }

    fun sendRequest(
        cId: String,
        req: SSEReq,
        qaTriple: Triple<ChatItem, ChatItem, String>,
        mBotItem: BotItem
    ) {
        openRemarkView?.gone()
        if (pageArguments.inHomeFragment) {
            if (getModelList().isNullOrEmpty()) {
                binding.layoutTitle.layoutTitleName.visible()
            }
        }
        // Any running stream is stopped before a new request starts, so two answers never stream
        // at once.
        getChatFacade().stop()
        val sendTypeList = listOf(ChatQuerySource.chat_related, ChatQuerySource.chat_regenerate)
        // Related and regenerate queries keep the model and abilities already on the request;
        // every other source, or a request with no model, ability or capabilities, is refilled
        // from the current selection.
        if (!sendTypeList.contains(qaTriple.first.querySource) || (req.modelAndAbilityIsEmpty() && req.capabilities == null)) {
            val capabilities = buildCapabilityIds()
            req.setModelId(capabilities.modelId)
            req.setAiAbility(capabilities.aiAbilityId?.let { SseAbility(it) })
            req.setAbilities(capabilities.abilityId?.map { SseAbility(it) })
        }
        qaTriple.first.setSseReq(req)
        qaTriple.second.setSseReq(req)
        // These flags are set after the request is attached to both items, and they change the
        // same req object the items hold.
        req.setThirdBindAB(FeatureFlags.isNewSetBind)
        // Anonymous chat is tied to isKeyboardShown(); the same check makes getCameraAbilities
        // return null.
        req.setAnonymousChat(isKeyboardShown())

        chatViewModelV2.sendChat(cId, req, qaTriple, mBotItem)
    }

    fun launchQuery(
        querySource: ChatQuerySource,
        query: String?,
        rewriteQueryText: String?,
        cardId: String?,
        cardType: Int?,
    ) {
        lifecycleScope.launch {
            chatViewModelV2.prepareQuery()
            // Short pause after prepareQuery before the query is built and sent.
            delay(100)
            if (!query.isNullOrBlank()) {
                // A card id makes the question refer to that card; without one it counts as typed
                // input.
                val chatQuestionRefer = if (cardId.isNullOrBlank()) {
                    ChatQuestionRefer.Input
                } else {
                    ChatQuestionRefer.CardRelative(cardId)
                }
                val sseReq = SSEReq(
                    botId = botItem.id,
                    // it can be null
                    model = botItem.alias ?: "",
                    query = query,
                    cardId = cardId,
                    cardType = cardType,
                    rewriteQuery = rewriteQueryText ?: ""
                ).checkRefer(chatQuestionRefer)
                sendQuestion(query, chatQuestionRefer = chatQuestionRefer, sseReq, querySource)
            } else {
                // With no query, only the keyboard is raised in the normal keyboard state, and the
                // card id and type are kept on the list for the next send.
                if (chatState == ChatState.normalKeyboard) {
                    KeyboardUtils.s(binding.layoutInput.chatInput)
                }
                binding.chatList.setCardChat4CardId(cardId)
                binding.chatList.setCardChat4CardType(cardType)
            }
        }
    }


    // Abilities and AI abilities marked for the camera; null in anonymous chat
    fun getCameraAbilities(): Pair<ArrayList<Ability>, ArrayList<AiAbility>>? {
        if (isKeyboardShown()) {
            return null
        }
        val abilityList = ArrayList<Ability>()
        val aiAbilityList = ArrayList<AiAbility>()
        // Top-level abilities marked for the camera are taken directly; a MEDIA_GATHER ability
        // that is not marked adds its marked sub-abilities instead.
        getAbilityList()?.forEach { ability ->
            if (ability.isInCamera == true) {
                abilityList.add(ability)
            } else if (ability.type() == AbilityType.MEDIA_GATHER) {
                ability.subAbilityList?.forEach { ability ->
                    if (ability.isInCamera == true) {
                        abilityList.add(ability)
                    }
                }
            }
        }
        getAbilities()?.forEach {
            if (it.isInCamera == true) {
                aiAbilityList.add(it)
            }
        }
        return Pair(abilityList, aiAbilityList)
    }



    @SuppressLint("SuspiciousIndentation")
    override fun onEnterSelectMode(bean: ChatData, chatItem: ChatItem, position: Int) {
        // onSelectionClick returning true means the click was handled and select mode is not
        // entered.
        if (onSelectionClick(chatItem)) {
            return
        }
        binding.chatOverlay.hide()
        dismissInputFocus()
        inputEnabled = true
        toggleShareLayout(true)
        binding.chatList.mAdapter.setSelectMode(inputEnabled)

        analytics?.reportEnterSelectMode()
        showSharePopup()

        var curBean: ChatItemBase? = null
        var nextBean: ChatItemBase? = null

        // The selection always pairs one question with its answer: tapping a question adds the
        // answer after it, tapping an answer adds the question before it.
        when (bean) {
            is QuestionData -> {
                val answerData = binding.chatList.mAdapter.getAnswerData(position)
                curBean = chatItem
                nextBean = answerData?.curChatItem()
            }

            is AnswerData -> {
                val questionData = binding.chatList.mAdapter.getQuestionData(position)
                nextBean = chatItem
                curBean = questionData?.curChatItem()
            }
        }
        // Ids are cleared first so a new entry starts from only this pair; a side without a
        // sentence id is left out, giving one or zero ids.
        selectedSentenceIds.clear()
        curBean?.sentenceId?.let {
            selectedSentenceIds.add(it)
        }
        nextBean?.sentenceId?.let {
            selectedSentenceIds.add(it)
        }

        "进入选择模式-sentenceIds :$selectedSentenceIds".show()
        binding.chatList.mAdapter.setSelectedCount(selectedSentenceIds.size)
        // One id selects only that item with an empty second id; two ids select the pair. With
        // zero ids no selection is set.
        if (selectedSentenceIds.size == 1) {
            binding.chatList.mAdapter.updateSelection(step = 1, firstSelectedSentenceId = selectedSentenceIds[0], "")
        }
        if (selectedSentenceIds.size == 2) {
            binding.chatList.mAdapter.updateSelection(1, selectedSentenceIds[0], selectedSentenceIds[1])
        }
        val position = binding.chatList.mAdapter.getPositionByTurnId(chatItem.turnId)
        position?.let {
            binding.chatList.scrollToItem(it)
        }


    }

    
    fun loadHistory(isAppendData: Boolean, direction : ChatHistoryDirection, localTurnId: String?): Boolean {
        // In privacy mode history is fetched without a conversation and pull-to-refresh is turned
        // off.
        if (isPrivacyEnabled()) {
            setRefreshEnabled(false)
            return fetchMessages(isAppendData)
        }
        val id = conversationId
        // Without a conversation id nothing loads and false is returned, so callers can stop the
        // refresh state.
        if (id.isNullOrEmpty()) {
            return false
        }

        val turnId = when (direction) {
            ChatHistoryDirection.JUMP -> localTurnId
            // Scrolling up pages from the turn id of the last adapter item.
            ChatHistoryDirection.UP_SCROLL -> {
                val data = binding.chatList.mAdapter.E().lastOrNull()
                data?.extractTureId()
            }

            // A non-appending down scroll sends a null turn id; appending pages from the first
            // item's turn id.
            ChatHistoryDirection.DOWN_SCROLL ->
                if (!isAppendData) {
                    null
                } else {
                    val data = binding.chatList.mAdapter.E().firstOrNull()
                    data?.extractTureId()
                }
        }
        chatViewModel.loadChatHistory(
            conversationId = id,
            turnId = turnId,
            direction = direction.value,
            isJump = direction == ChatHistoryDirection.JUMP,
            loadFirst = isAppendData
        )
        return true
    }

    fun loadInputTips() {
        val tips = FeatureManager.getChatInputBarTips()
        // Tips are shuffled once per call; a null tips list passes null to the loop.
        var collectionList = tips?.shuffled()
        lifecycleScope.launch {
            aiBottomTipLoop(collectionList, this@ChatFragment)
        }

    }





    fun selectModel(selectModelId: String) {
        // Nothing happens when no model is selected, the id is not in the list, or the model is
        // already selected, so no switch or analytics event is sent.
        val prevModel = getSelectedModel() ?: return
        val selectedModel = getModelList()?.find { it.id() == selectModelId } ?: return
        if (selectedModel.isSelected) {
            return
        }
        switchBotModel(prevModel, selectedModel)
        analytics?.reportModelSwitch(selectedModel)

        // The selection state is synced only after the switch and the report.
        syncSelectionState()

    }

}
