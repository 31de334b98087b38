package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.Analytics
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.vm.ChatViewModelV2
import com.ixvatia.chat.widget.ChatMorePopupView
import com.ixvatia.common.utils.ProductConstants
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.view.SuggestedQuestionLayout
import com.ixvatia.wanyu.manager.FeatureManager
import h00.ShareListener
import kotlinx.coroutines.launch
import kw.DpUtils
import kw.ViewUtils
import oz.LoginManager

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView,
    ShareListener {

    /**
     * 设置上次会话数据
     */
    var recentSessionData: RecentSessionData? = null
    var analytics: ChatAnalytics2? = null
    var openRemarkView: View? = null
    var conversationId: String? = null

    protected val chatViewModelV2: ChatViewModelV2 by crossActivityViewModels()
    protected var pageArguments: ChatPageArguments = ChatPageArguments()

    private val mainTimer = SessionMenuCallback {

    }
    private var lastInputState: ChatState = ChatState.normalKeyboard
    private var page = Page.chat

    companion object {
        var currentCid: String = ""
        var needRefresh: Boolean = false

        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onSuggestedQuestionClick(question: SuggestedQuestionLayout.SuggestedQuestionClick, referQ: ChatItem, referA: ChatItem) {
        val isIceBreaking = referQ.refer4Question == ChatQuestionRefer.IceBreaking
        // The refer records the answer's turn, the clicked position and whether the question came
        // from ice-breaking, so the new query is linked to that answer.
        val refer = ChatQuestionRefer.ChatRelated(referA.turnId, question.position, isIceBreaking)
        when (val sqData = question.data) {
            is SuggestedQuestionLayout.SqData.BotSq -> {
                val data = sqData.data as? SqOtherBot
                // The bot's default query wins; otherwise the original question text is resent,
                // and an empty string is the last fallback.
                val query = data?.defaultQuery ?: referQ.contents ?: ""
                sendQuery(query, refer, source = ChatQuerySource.chat_related, ability = data?.aiAbility)
            }
            else ->{
                sendQuery(sqData.text, refer, source = ChatQuerySource.chat_related)
            }
        }


        analytics?.reportSuggestedQuestionClick(referQ, referA, question)
    }

    /**
     * 展示输入栏提示词：满足条件时轮播打乱后的提示列表，否则加载默认提示词
     */
    fun showInputBarTips() {
        // Guests, and products listed in the tips block list, get the default tips instead of the
        // rotating remote list.
        if (LoginManager.isGuest() || FeatureManager.getTipsBlockList().contains(ProductConstants.get())) {
            loadInputTips()
        } else {
            val infoList = FeatureManager.getInputBarTips()
            // The remote tip list is shuffled each time, so the loop starts from a different tip
            // on each call.
            val shuffledList = infoList?.shuffled()

            if (!shuffledList.isNullOrEmpty()) {
                // The tip loop runs in the fragment's lifecycle scope, so it stops when the
                // fragment's lifecycle ends.
                lifecycleScope.launch {
                    AiBottomMsgLoop(messages = shuffledList, this@ChatFragment)
                }
            } else {
                // With no remote tips and no default fallback, the tips view is hidden instead of
                // left empty.
                ViewUtils.gone(requireBinding().tvTips)
            }
        }
    }


    /**
     * 显示智能体思考
     * @param bean ChatData 聊天数据
     */
    override fun showAgentThinking(bean: ChatData, chatItem: ChatItem, position: Int) {
        val data = chatItem.agentThinkingList
        // An empty thinking list opens no popup at all.
        if(data.isEmpty()) return
        XPopup.Builder(requireHostContext())
            .hasShadowBg(true)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .isCoverSoftInput(true)
            .isDarkTheme(false)
            .maxWidth(XPopupUtils.getAppWidth(context) - DpUtils.dp2px(30))
            .asCustom(agentThinkingToolsPopup)
            .show()
        // The list is set after show(), so the popup instance receives the data once it has been
        // attached.
        agentThinkingToolsPopup.setAgentThinkingList(data)
    }


    fun getChatViewModel2(): ChatViewModelV2 {
        return chatViewModelV2
    }
    /**
     * True only for a logged-in user on a page whose chat is not disabled; a null disableChat
     * counts as enabled.
     */
    val isAtBottom: Boolean
        get() = LoginManager.isLoggedIn() && pageArguments.disableChat != true


    fun toggleSpeechMode() {
        val lastState = lastInputState
        // Switching back to the last input mode restores speech only if speech was active; every
        // other state falls back to the keyboard.
        if (lastState == ChatState.normalSpeech) {
            onInputModeChange(ChatState.normalSpeech)
        } else {
            onInputModeChange(ChatState.normalKeyboard)
        }
        updateSkipThinkButton(false)
    }

    fun showMorePopup(v: View) {
        Analytics.reportMoreClick(conversationId, Page.chat, page)
        val location = IntArray(2)
        //获取view在屏幕上的绝对坐标
        v.getLocationOnScreen(location)
        // The popup is anchored just below the view: its screen top plus its height.
        val y = location[1] + v.height

        // Focus is cleared before the popup opens so the soft keyboard does not cover it.
        dismissInputFocus()
        ChatMorePopupView.createDefault(
            requireHostActivity(),
            v,
            y,
            recentSessionData = recentSessionData,
            listener = mainTimer,
            enableEdit = true,
            gravity = Gravity.END,
            enableShare = false,
            for_view = Page.chat
        )
    }

    override fun onCancel(channel: String?) {

    }

    override fun onInterrupt(channel: String?) {

    }

    override fun onLoadind(channel: String?) {

    }

    override fun onloaded(channel: String?) {

    }

}
