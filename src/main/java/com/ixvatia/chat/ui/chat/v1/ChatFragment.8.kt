package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.databinding.FragmentChatDisabledBinding
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityStore
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityUnreadChecker
import com.ixvatia.chat.ui.chat.vm.ChatListResult
import com.ixvatia.chat.utils.ChatCoinFeeStore
import com.ixvatia.chat.utils.ConversationIdStore
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityI
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.sse.data.ChatHistoryDirection
import share.ShareListener
import sharechannel.ShareChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ChatFragment :
    CommBindFragment<FragmentChatBinding>(),
    ChatView,
    ShareListener {

    companion object {
        var currentCid: String = ""

        var isNeedRefresh: Boolean = false

        fun newInstance(args: Bundle): ChatFragment {
            return ChatFragment().apply {
                this.arguments = args
            }
        }
    }

    private var lastActionTime = 0L
    private var hasHistory = false
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    var chatItemList: List<ShareChannel>? = null
    private lateinit var pageArguments: ChatPageArguments
    private lateinit var botItem: BotItem
    private var conversationId: String? = null
    private val selectedSentenceIds = arrayListOf<String>()
    private var fileUploadFragment: ChatFileUploadFragment? = null
    private var analytics: ChatAnalytics? = null

    fun updateUnreadBadge() {
        val ids = buildCapabilityIds()
        val feeIds = ids.ids()
        val uncheckedFee = feeIds
            .mapNotNull { ChatCoinFeeStore.feeForId(it) }
            .filter { it >= 0 }
            .sum()

        // A capability fee total of zero falls back to the bot's default fee. Negative fees are
        // dropped in both cases, so fees of 3, -1 and 2 give 5 and show the badge as "5".
        val coinFee = if (uncheckedFee != 0) {
            uncheckedFee
        } else {
            val modelId = botItem.id
            ChatCoinFeeStore.defaultFee(modelId)?.takeIf { it >= 0 } ?: 0
        }
        // A zero or negative fee clears the badge with an empty string instead of showing "0".
        val unreadCount = if (coinFee > 0) coinFee.toString() else ""
        requireBinding().inputLayout.setUnreadCount(unreadCount)
    }

    /**
     * Both sentence ids of a question/answer pair are selected or cleared together, so checking
     * either side of the pair adds or removes both ids from selectedSentenceIds.
     */
    override fun onChatItemChecked(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        isChecked: Boolean,
    ) {
        var selectedSentenceId: String? = null
        var allChatItems: ChatItemBase? = null

        // A question row takes its own sentence id from the answer adapter item at the same
        // position, while an answer row looks up the question at that position; either lookup may
        // return null.
        if (bean is QuestionData) {
            val answerData = requireBinding().chatRecyclerView.mAdapter.getAnswerAt(position)
            selectedSentenceId = answerData?.curChatItem()?.sentenceId
            allChatItems = chatItem
        } else if (bean is AnswerData) {
            selectedSentenceId = chatItem.sentenceId
            allChatItems = requireBinding().chatRecyclerView.mAdapter.getQuestionAt(position)?.curChatItem()
        }

        val currentSentenceId = selectedSentenceId
        val allSentenceId = allChatItems?.sentenceId

        // Removal is by value and drops only the first match, so an id added twice by repeated
        // checks stays in the list once after one uncheck.
        if (!isChecked) {
            if (!currentSentenceId.isNullOrBlank()) {
                selectedSentenceIds.remove(currentSentenceId)
            }
            if (!allSentenceId.isNullOrBlank()) {
                selectedSentenceIds.remove(allSentenceId)
            }
        }

        if (isChecked) {
            if (!currentSentenceId.isNullOrBlank()) {
                selectedSentenceIds.add(currentSentenceId)
            }
            if (!allSentenceId.isNullOrBlank()) {
                selectedSentenceIds.add(allSentenceId)
            }
        }

        requireBinding().chatRecyclerView.mAdapter.setSelectedCount(selectedSentenceIds.size)

        // The adapter receives 2 for a check and 1 for an uncheck; with only the current id known,
        // an empty string is passed as the paired id.
        val index = if (isChecked) 2 else 1
        // A blank but non-null id still reaches this first branch, although it was never added to
        // or removed from the list above.
        if (currentSentenceId != null && allSentenceId != null) {
            requireBinding().chatRecyclerView.mAdapter.updateSelection(index, currentSentenceId, allSentenceId)
            Timber.a("当前点击模式-sentenceIds :$selectedSentenceIds")
        } else if (!currentSentenceId.isNullOrBlank()) {
            requireBinding().chatRecyclerView.mAdapter.updateSelection(index, currentSentenceId, "")
            Timber.a("当前点击模式-sentenceIds :$selectedSentenceIds")
        }
    }

    fun reportInputAnalytics(qRefer: ChatQuestionRefer) {
        val params = LinkedHashMap<String, String>()
        val inputWay = when (qRefer) {
            ChatQuestionRefer.Input -> {
                if (requireBinding().inputLayout.chatInput.text?.isNotBlank() == true) "type" else "default"
            }
            ChatQuestionRefer.Voice -> "voice_input"
            is ChatQuestionRefer.ChatRelated -> "related_question"
            is ChatQuestionRefer.Retry -> "regenerate"
            else -> ""
        }
        params["inputway"] = inputWay

        val ids = buildCapabilityIds()
        params["model_id"] = ids.modelId ?: ""
        params["ai_ability_id"] = ids.aiAbilityId ?: ""
        params["ability_ids"] = ids.abilityId?.toString() ?: ""

        // Upload modes 1, 2 and 3 map to the camera, file and photo labels; any other value or a
        // missing fragment reports an empty string.
        val uploadMode = fileUploadFragment?.getUploadMode()
        params["capability_input"] = when (uploadMode) {
            1 -> "photograph"
            2 -> "file"
            3 -> "photo"
            else -> ""
        }
        analytics?.report(params)
    }

    fun selectAbility(item: AbilityI, selectImageOrFileUri: String?, cameraAbility: Ability?) {
        // The callback is dispatched first and the ability is applied 100 ms later, inside
        // lifecycleScope, so nothing runs once the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            dispatchCallback(false)
            delay(100)
            when (item) {
                is AiAbility -> {
                    // An AiAbility switches the conversation to its own id before it is applied; a
                    // null id becomes an empty string.
                    setConversationId(item.id() ?: "")
                    applyAiAbility(item, selectImageOrFileUri = selectImageOrFileUri)
                }

                is Ability -> {
                    applyAbility(item, selectImageOrFileUri = selectImageOrFileUri)
                }
            }
            // The camera ability is applied after the chosen item, using the same image or file
            // uri.
            cameraAbility?.let {
                applyAbility(it, selectImageOrFileUri = selectImageOrFileUri)
            }
        }
    }

    fun updateChatList(gptAnswers: List<ChatData>, ext: ChatListResult?) {
        // A null result is ignored, leaving the list and the paging flags unchanged.
        ext ?: return

        when (ext.direction) {
            // A downward load replaces the whole list and clears hasHistory. The welcome text is
            // shown only when more pages remain (isLast is false), and pull-to-refresh is turned
            // off.
            ChatHistoryDirection.DOWN_SCROLL.value -> {
                hasHistory = false
                if (requireBinding().chatRecyclerView.mAdapter.isAtEnd() && gptAnswers.isNotEmpty()) {
                    requireBinding().historyEndView.show()
                }
                val id = botItem.id
                val cId = conversationId ?: ""
                val conversationIds = ConversationIdStore.getIds(id, cId)
                requireBinding().chatRecyclerView.setData(gptAnswers, ext.isLast, conversationIds)
                val shouldRequestMore = !ext.isLast
                sendPushWelcome(shouldRequestMore)
                setRefreshEnabled(false)
            }
            ChatHistoryDirection.UP_SCROLL.value -> {
                requireBinding().chatRecyclerView.appendData(gptAnswers)
                // An empty upward page means no older history is left, so refresh is disabled for
                // good; a non-empty page keeps hasHistory true so that jumpToLatestMessage
                // reloads.
                if (gptAnswers.isEmpty()) {
                    setRefreshEnabled(false)
                    requireBinding().refreshLayout.setRefreshState(true)
                    hasHistory = false
                } else {
                    requireBinding().refreshLayout.setRefreshState(true)
                    hasHistory = true
                }
            }
            // A jump result anchors the list at ext.anchor, and refresh stays on only while the
            // result has items.
            ChatHistoryDirection.JUMP.value -> {
                requireBinding().chatRecyclerView.setJumpData(gptAnswers, ext.anchor)
                if (gptAnswers.isEmpty()) {
                    setRefreshEnabled(false)
                    hasHistory = false
                } else {
                    setRefreshEnabled(true)
                    hasHistory = true
                }
            }
        }
    }

    override fun isPreloadEnabled(): Boolean = true

    fun jumpToLatestMessage() {
        // A reload is needed only when the user is in the middle of the history; otherwise the
        // latest messages are already shown.
        if (hasHistory) {
            Timber.a("用户在消息中间部分，执行跳转到最新消息")
            loadChatHistory(false)
        }
    }

    /**
     * The old model is saved as deselected before the new one is saved as selected, so the store
     * always ends with the new model selected for this bot and conversation.
     */
    fun switchBotModel(curModel: BotModel, selectedModel: BotModel) {
        curModel.selected = false
        CapabilityStore.saveModel(botItem.id, curModel, conversationId)
        selectedModel.selected = true
        CapabilityStore.saveModel(botItem.id, selectedModel, conversationId)
        CapabilityUnreadChecker.update(selectedModel, true)
    }

    fun showDisabledView() {
        // The overlay fills the root and takes every tap, so the chat underneath cannot be
        // reached; only the close button leaves the page.
        if (!botItem.enable()) {
            val binding = FragmentChatDisabledBinding.inflate(layoutInflater)
            binding.root.setOnClickListener {
                onIgnoredTap(it)
            }
            binding.closePageButton.setOnClickListener {
                onBackClick(it)
            }
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            requireBinding().root.addView(binding.root, params)
            ImmersionBar.with(this, false).apply {
                x1(R.color.chat_bot_disable)
            }.d1()
            dismissInputFocus()
        }
    }

    fun sendPushWelcome(isFirstLoad: Boolean) {
        if (isFirstLoad) {
            val pushWelcome = pageArguments.pushWelcome
            if (!pushWelcome.isNullOrBlank()) {
                showWelcome(pushWelcome)
            }
        }
    }

}
