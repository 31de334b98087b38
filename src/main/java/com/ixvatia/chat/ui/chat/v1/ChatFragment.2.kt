package com.ixvatia.chat.ui.chat.v1

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.b2_2
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.openremark.RecommendBotAdapter
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AnswerItemDelegate
import com.ixvatia.chat.ui.chat.vm.BotViewModel
import com.ixvatia.chat.ui.chat.vm.ChatViewModelV2
import com.ixvatia.chat.utils.BotPermissionUtils
import com.ixvatia.chat.widget.SpeechClickPromptPopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.view.SuggestedQuestionLayout
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.speech.view.SpeechDelayButton
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.common.utils.KeyboardUtils2
import h00.c_2
import kotlinx.coroutines.Job
import kw.q_2
import timber.log.Timber

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, c_2 {
    companion object {
        var isFirstCreate: Boolean = false

        var tag: String = ""

        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val selectedSentenceIds = ArrayList<String>()

    private val chatViewModel2: Lazy<ChatViewModelV2>

    private val botViewModel: Lazy<BotViewModel>

    private var pageArguments: ChatPageArguments

    private var botItem: BotItem

    private var deepThink: SseEventItem.DeepThink? = null
    var deepThinkEnabled = false

    private var lastText: String? = null
    private var chatState: ChatState
    private var chatStateSnapshot: ChatState? = null

    private var recentSessionData: RecentSessionData? = null

    var isScrolling = false
    private var pageOffset: Int = 0

    private var page: Page

    private var timestamp: Long = 0L

    private var capabilityTopFragment: ChatCapabilityTopFragment? = null

    private var parseSuccessState: FileUploadState.ParseSuc? = null

    private var refreshJob: Job? = null

    private var inputEnabled = false

    var analytics: ChatAnalytics2? = null

    private var inputDraft: String

    private var loadingPopup: BasePopupView? = null

    /**
     * Returns false so the touch still reaches the input field after the history view is told.
     */
    private val onInputTouch = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            requireBinding().historyEndView.onInputTouchUp()
        }
        false
    }

    fun hideKeyboardIfActive() {
        // Returns early if the host activity is finishing or destroyed, and hides the keyboard
        // only when that activity is the top one.
        if (requireHostActivity().isFinishing) {
            return
        }
        if (requireHostActivity().isDestroyed) {
            return
        }
        val topActivity = com.blankj.utilcode.util.a_2.P() ?: return
        if (topActivity == requireHostActivity()) {
            KeyboardUtils.s(requireBinding().inputLayout.chatInput)
        }
    }

    private fun onLoginCodeChanged(loginCode: Int?) {
        // Only the code -1 triggers a refresh; null and every other code are ignored.
        if (loginCode != null && loginCode == -1) {
            refreshAdapters()
        }
    }

    private fun onLoginStateChanged(pair: Pair<*, *>) {
        // Only an Int pair whose second value is not the tourist source closes the page; a tourist
        // login leaves the chat open.
        if (pair.first is Int && pair.second is Int && pair.second != LoginSource.Tourist.type) {
            if (pageArguments.inHomeFragment) {
                exitToHome()
            } else {
                val message = "登录成功，关闭当前页面"
                if (message.isNotBlank()) {
                    Timber.Forest.a(message)
                }
                requireHostActivity().finish()
            }
        }
    }

    private fun onLoginTypeChanged(loginType: Int?) {
        if (loginType == LoginSource.PhoneCode.type || loginType == LoginSource.CyberIdentity.type) {
            // Drop the login prompt item types from the chat list once logged in
            requireBinding().chatRecyclerView.mAdapter.removeByItemTypes(listOf(5014, 5105))
            requireBinding().chatRecyclerView.mAdapter.refreshArea(AnswerItemDelegate.AreaType.likeArea)
            analytics?.reportLoginSuccess()
            requireBinding().phoneLoginPrompt.hide()
        }
    }

    private fun onRecommendBotClick(
        adapter: RecommendBotAdapter,
        view: View,
        position: Int
    ) {
        val botItem: BotItem = adapter.getItem(position) ?: return
        BotPermissionUtils.openBot(requireHostContext(), botItem)
        // The VIP click event and the normal bot click event are reported separately, and the host
        // activity is closed after the bot opens.
        if (BotPermissionUtils.needPermission(botItem)) {
            analytics?.reportVipBotClick()
        } else {
            analytics?.reportBotClick(botItem.id)
        }
        requireHostActivity().finish()
    }

    private val onShareResult = ActivityResultCallback<ActivityResult> { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshAdapters()
        } else if (result.resultCode == 1001) {
            val message = b2_2.d(R.string.chat_share_image_failed)
            if (!message.isNullOrBlank() && message.toString().lowercase() != "null") {
                mw.a_2.c(message)
            }
        } else if (result.resultCode == 1002) {
            clearPendingFile()
            loadingPopup?.o()
            loadingPopup = null
        }
    }

    private fun onSpeechButtonClick(button: SpeechDelayButton, v: View) {
        mChatViewModel2.stopAnswer(requireBinding().chatRecyclerView.mAdapter.getLastChatItem())
        mChatViewModel2.cancelSse()
        // The facade stop is posted 100 ms later so that stopAnswer and cancelSse run first; it
        // still runs if the view is detached, since the post is never removed.
        v.postDelayed({
            chatFacade.stop()
        }, 100)
        val resendChatRecord = requireBinding().chatRecyclerView.mAdapter.getLastQuestionAndAnswer()
        resendChatRecord?.let { analytics?.reportStopAnswer(it.first, it.second) }
        if (requireBinding().inputLayout.voiceInput.visibility == View.VISIBLE) {
            button.visibility = View.GONE
        }
    }

    private val onSpeechPromptClick = View.OnClickListener { v ->
        showSpeechPrompt(v)
    }

    private fun onSendButtonClick(button: SpeechDelayButton, v: View) {
        KeyboardUtils2.hideKeyboard(button)
        val question = requireBinding().inputLayout.chatInput.text.toString().trim()
        // The typed-question paths run only when no file upload is pending and no file is picked
        // in the capability header; otherwise the send goes through the parse result below.
        if (!hasFileUpload()) {
            val topFragment = capabilityTopFragment
            if (topFragment == null || !topFragment.isFileSelected()) {
                if (hasCapabilityTop()) {
                    // With a capability header shown, a blank input falls back to the hint text,
                    // so the send goes through even when the field is empty.
                    sendQuestion(
                        question = question.ifBlank { requireBinding().inputLayout.chatInput.hint.toString() },
                        qRefer = ChatQuestionRefer.Input,
                    )
                    return
                }
                // While the keyboard is up, the trimmed text is sent as it is, with no blank check
                // or command handling.
                if (isKeyboardShown()) {
                    sendQuestion(
                        question = question,
                        qRefer = ChatQuestionRefer.Input,
                    )
                    return
                }
                if (question.isNotBlank()) {
                    // Text that the bot view model takes as a command is not sent as a question,
                    // and this check is skipped while deep think is on.
                    if (!deepThinkEnabled && mBotViewModel.handleCommand(question)) {
                        return
                    }
                    // If the input still equals the last pushed text, the send counts as Push and
                    // lastText is cleared, so sending the same text again counts as Input.
                    val qRefer = if (lastText == question) {
                        lastText = null
                        ChatQuestionRefer.Push
                    } else {
                        ChatQuestionRefer.Input
                    }
                    sendQuestion(
                        question = question,
                        qRefer = qRefer,
                        querySource = ChatQuerySource.chat_keyboard,
                    )
                }
                return
            }
        }
        // The parse result is consumed by this send, whether or not it is present
        val parseSuccessState = this.parseSuccessState
        this.parseSuccessState = null
        if (parseSuccessState != null) {
            sendQuestion(
                question = question.ifBlank { requireBinding().inputLayout.chatInput.hint.toString() },
                qRefer = ChatQuestionRefer.Input,
                modifySseParams = MediaAttachmentUpdater(parseSuccessState.parseResp, parseSuccessState, this),
            )
        }
    }

    private fun onCancelClick(button: SpeechDelayButton, v: View) {
        refreshJob?.cancel()
        if (requireBinding().inputLayout.voiceInput.visibility == View.VISIBLE) {
            button.visibility = View.GONE
        }
        // Cancelling brings back the state saved before the refresh, or the normal keyboard state
        // if none was saved.
        setChatState(chatStateSnapshot ?: ChatState.normalKeyboard)
    }

    private val onBackClick = View.OnClickListener {
        requireHostActivity().finish()
    }

    private val onRefreshClick = View.OnClickListener {
        requireBinding().inputLayout.switchInput(false, KeyboardToggleListener(this))
    }

    private fun showSpeechPrompt(v: View) {
        CommonClickUtils.recordClick()
        SpeechClickPromptPopupView.showPrompt(v.context, v)
    }

    private val onRelatedQuestionTap = { item: SuggestedQuestionLayout.QuestionItem ->
        sendQuestion(item.getData().getText(), ChatQuestionRefer.Input, querySource = ChatQuerySource.chat_open_related)
    }

    private val onRelatedQuestionClick = { item: SuggestedQuestionLayout.QuestionItem ->
        sendQuestion(item.getData().getText(), ChatQuestionRefer.Input, querySource = ChatQuerySource.chat_open_related)
    }

    private val onIgnoredView = View.OnClickListener {
    }

    private val onIgnoredClick = View.OnClickListener {
    }

    private val onEmptyClick = View.OnClickListener {
    }

    /**
     * Any press or drag on the conversation clears input focus; returning false lets scrolling and
     * clicks go on as usual.
     */
    private val conversationOnTap = View.OnTouchListener { v, event ->

        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> dismissInputFocus()
        }
        false
    }

    /**
     * The view starts fully clear and fades to opaque over 300 ms.
     */
    private fun fadeInView(view: View) {
        q_2.I(view)
        view.alpha = 0.0f
        view.animate().alpha(1.0f).setDuration(300L).start()
    }

    private fun fadeInLayout(layout: ConstraintLayout) {
        q_2.I(layout)
        layout.alpha = 0.0f
        layout.animate().alpha(1.0f).setDuration(300L).start()
    }

    /**
     * When no older history load is started, the refresh layout is told at once so its loading
     * state ends.
     */
    private val onLoadOlder = { refreshLayout: ot.f_2 ->
        if (!loadHistory(direction = ChatHistoryDirection.UP_SCROLL))
            refreshLayout.S()
    }

    /**
     * When no newer history load is started, the bottom loading state is ended at once.
     */
    private val onLoadNewer = { refreshLayout: ot.f_2 ->
        if (!loadHistory(direction = ChatHistoryDirection.DOWN_SCROLL))
            refreshLayout.r()
    }
}
