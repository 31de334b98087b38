package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.checkRefer
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityManager
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.chat.ui.chat.vm.ChatItemViewModel
import com.ixvatia.chat.utils.ChatCoinFeeStore
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.chat.utils.ChatInputStore
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.share.ShareManager
import crashreport.report
import eventbus.EventTracker
import homehost.HomeChatHost
import imagecache.ImageLoader
import router.PageRouter
import router.RoutePage
import sharechannel.ShareChannel
import shareconfig.ShareConfig
import sharecore.ShareCallback
import sharecore.ShareHelper
import shareerror.ShareException
import timber.log.Timber
import toast.ToastHelper
import uiext.gone
import uiext.showToast
import uiext.visible
import java.util.Locale

/**
 * Hosts a single chat conversation. The companion fields are process-wide, so a second
 * ChatFragment alive at the same time overwrites currentCid and isFirstCreate for the first.
 */
class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareCallback {
    companion object {
        var isFirstCreate = false

        /**
         * Cleared to empty in onDestroy and set through setConversationId; an empty string means
         * no conversation is bound.
         */
        var currentCid: String = "" //当前对话id

        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    val mHttpViewModel: ChatViewModelV2 by viewModels()
    val mHttpViewModel2: ChatItemViewModel by viewModels()
    private lateinit var pageArguments: ChatPageArguments
    private var pendingText: String? = null
    private var hasConversationId = false
    private var conversationId: String? = null
    private var createTime: Long = 0L
    private lateinit var botItem: BotItem
    private var recentSessionData: RecentSessionData? = null
    private lateinit var page: Page
    private lateinit var chatState: ChatState
    private var analytics: ChatAnalytics2? = null

    private var chatItemList: List<ShareChannel>? = null

    private var pageOffset = 0

    //自动显示键盘
    private var autoShowKeyboard: Boolean? = null

    private var inputDraft: String = ""

    private var closeMode = false

    private var eyePlayUtil: ChatEyePlayUtil? = null

    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null

    private var inputEnabled = false
    private var popupView: BasePopupView? = null

    private var deepThinkEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstCreate = false
        // If the "chat_argument" parcelable is absent, pageArguments stays uninitialized and the
        // next line throws UninitializedPropertyAccessException, so callers must always supply it.
        val parcelable = arguments?.getParcelable<ChatPageArguments>("chat_argument")
        if (parcelable != null) {
            pageArguments = parcelable
        }
        botItem = pageArguments.botItem
        page = pageArguments.referPage
        this.pendingText = pageArguments.referCardId
        this.closeMode = pageArguments.isPopChatMode
        this.autoShowKeyboard = pageArguments.autoShowKeyboard
        this.recentSessionData = pageArguments.conversationData
        analytics = ChatAnalytics2(botItem.id, botItem.name, botItem.botType, page)
        val argConversationId = pageArguments.conversationId
        // A null conversation id is passed on as an empty string. hasConversationId is computed
        // from the raw argument, so a blank id counts as having none.
        initConversation(argConversationId ?: "")
        this@ChatFragment.hasConversationId = !argConversationId.isNullOrBlank()
        // Runs after initConversation so that the item view model is bound to whatever
        // conversationId that call set, or to "" when it is still null.
        mHttpViewModel2.bindConversation(conversationId ?: "")
        // These observers are tied to the fragment lifecycle, so they detach automatically on
        // destroy and need no manual removal.
        EventTracker.get("login_scu_event", Pair::class.java)
            .observe(this@ChatFragment) { pair -> onLoginSuccess(pair) }

        EventTracker.get("account_bind_scu_event", Int::class.java)
            .observe(this@ChatFragment) { value -> onAccountBind(value) }

        EventTracker.get("chat_modify_font_size", Int::class.java)
            .observe(this@ChatFragment) { size -> onFontSizeChange(size) }

        ChatCoinFeeStore.fetchCoinFee()
    }

    override fun onDestroy() {
        // Share channels and the eye-play helper are released first, before requests are cancelled
        // and views torn down.
        chatItemList?.forEach { it.release() }
        eyePlayUtil?.release()
        mHttpViewModel.cancelRequests()
        mHttpViewModel.chatLiveData().removeObservers(this@ChatFragment)
        // Only an answer still streaming in a new topic emits the close event with code 101.
        // chatState is lateinit, so reaching here before it is assigned throws.
        if (chatState == ChatState.answer && mHttpViewModel.isNewTopic()) {
            val logMsg = "onDestroy>>>新话题 回答中，页面关闭"
            if (logMsg.isNotBlank()) {
                Timber.Forest.a(logMsg)
            }
            mHttpViewModel.sendConversationEvent(ChatConversationEvent(conversationId, null, 101, true))
        }

        // The keyboard is dismissed through the host window while the activity is still attached,
        // before super.onDestroy.
        KeyboardUtils.v(this@ChatFragment.requireHostActivity().window)
        super.onDestroy()

        stopSpeech()

        // Everything from here on touches binding after super.onDestroy, which relies on the
        // binding still being reachable at this point.
        speechPlayer().destroy()
        binding.playerView.release()
        val inputText = this.binding.chatInputLayout.chatInput.text.toString()
        // The draft is persisted only when the page opts in. A blank input clears any stored
        // draft, so a stale question is not restored later.
        if (pageArguments.isSaveInputQuestion) {
            if (inputText.isNotBlank()) {
                ChatInputStore.saveInput(inputText) //退出对话保存提问文本
            } else {
                ChatInputStore.removeInput()
            }
        }

        checkVisibleAnswerItems()
        mHttpViewModel2.clearConversation(conversationId)
        // Resetting the shared id keeps other screens from seeing the closed conversation as
        // current.
        currentCid = ""
        ImageLoader.evictAll()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()

        this@ChatFragment.requireHostActivity().let {
            // Outside ChatActivity, the pending-resume flag is cleared on every pause. onResume
            // only restarts playback when something set it again in between.
            if (it !is ChatActivity) CapabilityManager.setPendingResume(false)
        }

        val currentTime = System.currentTimeMillis()
        // createTime is set in onResume, so this is the foreground time of this visit only. For
        // example, resuming at 1000 ms and pausing at 4500 ms reports "3500".
        val duration = currentTime - createTime
        analytics?.reportStayDuration(duration.toString())
        exposureHelper?.l() // 停止曝光计时
    }

    override fun onResume() {
        super.onResume()
        this@ChatFragment.requireHostActivity().let {
            if (it !is ChatActivity) {
                if (CapabilityManager.hasPendingResume()) {
                    CapabilityManager.setPendingResume(false)
                    resumePlayback()
                }
            }
        }
        createTime = System.currentTimeMillis()
        mHttpViewModel.setInBackground(false)
        exposureHelper?.p() // 重启曝光计时
        speechPlayer().applySetting(speechPlayer().currentSetting())

        val ivTextToSpeech = this.binding.titleBar.ivTextToSpeech
        updateTextToSpeechIcon(ivTextToSpeech)
    }

    override fun onStop() {
        super.onStop()

        // Speech is stopped only when another activity is on top. Stopping while this page is
        // still the top activity, such as when the screen turns off, leaves playback alone.
        val activityCurrent = com.blankj.utilcode.util.a_2.P()
        if (activityCurrent != null) {
            if (activityCurrent != this.requireHostActivity()) {
                // 当前页面已不在最上层
                speechPlayer().stop()
            }
        }
    }

    override fun onError(channel: String?, exception: ShareException?) {
        if (exception != null) {
            val message = exception.message
            // Messages that are blank or read "null" in any letter case are not shown, so
            // placeholder error text never appears as a toast.
            if (message != null && !message.isBlank()) {
                val value = message.toString().toLowerCase(Locale.ROOT)
                if (value != "null") {
                    ToastHelper.show(message)
                }
            }
        }
    }

    override fun onSuccess(channel: String?) {
        if (ShareConfig.isCopyLink(channel)) {
            requireHostContext().showToast(com.ixvatia.common.R.string.chat_share_channel_copy_link_suc)
        } else if (ShareConfig.isWechat(channel)) {
            requireHostContext().showToast(com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        } else if (ShareConfig.isWechatMoments(channel)) {
            requireHostContext().showToast(com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        }
        // Share mode is left after every successful share, including channels that show no toast.
        exitShareMode()
    }

    override fun onItemClick(bean: ChatData, chatItem: ChatItem, position: Int) {
        mHttpViewModel2.handleItemClick(chatItem)
        analytics?.reportItemClick()
    }

    override fun onRegenerate(question: ChatItem, answer: ChatItem, atView: View?, defaultSend: Boolean) {
        val retry = ChatQuestionRefer.Retry(question.turnId, question.sentenceId)
        // The answer's request takes priority over the question's. The copy keeps extendSelected
        // explicitly, so the retry carries the same selections.
        val sseReq = answer.sseReq ?: question.sseReq
        val req = sseReq?.copy()
        req?.extendSelected = sseReq?.extendSelected
        val retrySseReq = req?.checkRefer(retry)
        // With no reusable request, the question is sent fresh through sendQuestion. Otherwise
        // both branches resend with the rebuilt request, whatever defaultSend says.
        if (retrySseReq == null) {
            sendQuestion(question.contents ?: "", retry, querySource = ChatQuerySource.chat_regenerate)
        } else if (defaultSend) {
            sendQuery(question.contents ?: "", retry, retrySseReq, ChatQuerySource.chat_regenerate)
        } else {
            sendQuery(question.contents ?: "", retry, retrySseReq, ChatQuerySource.chat_regenerate)
        }
        analytics?.reportRegenerate(question, answer)
    }

    override fun onDeleteItem(bean: ChatData, chatItem: ChatItem, position: Int) {
        // 构建统计数据
        var questionItem: ChatItemBase? = null
        var answerItem: ChatItem? = null
        if (bean is QuestionData) {
            questionItem = chatItem
            answerItem = binding.rvChat.mAdapter.getAnswerAt(position)?.curChatItem()
        } else if (bean is AnswerData) {
            questionItem = binding.rvChat.mAdapter.getQuestionAt(position)?.curChatItem()
            answerItem = chatItem
        }
        analytics?.reportDelete(questionItem, answerItem)

        // Items without a turnId are focused by adapter position, while items with one are focused
        // by the index of their turn.
        if (chatItem.turnId.isEmpty()) {
            binding.rvChat.focusItem(position)
        } else {
            val index = binding.rvChat.mAdapter.indexOfTurn(chatItem.turnId)
            index?.let { binding.rvChat.focusItem(it.toInt()) }
        }
        // The 50 ms delay lets the focus scroll settle before the highlight is drawn on the item.
        binding.rvChat.postDelayed({ showDeleteHighlight(chatItem, position) }, 50)

        DialogHelper.showConfirmDialog(
            this@ChatFragment.requireHostContext(),
            com.ixvatia.chat.R.string.chat_dialog_msg_delete_hint,
            null,
            com.ixvatia.chat.R.string.chat_dialog_delete,
            { dialog, which -> confirmDelete(bean, chatItem, position, questionItem, answerItem, dialog, which) },
            com.ixvatia.common.R.string.common_cancel,
            { dialog, which -> cancelDelete(questionItem, answerItem, chatItem, position, dialog, which) },
            { dialog -> onDeleteDialogDismiss(chatItem, position, dialog) }
        )

    }

    /**修改查询*/
    override fun onModifyQuery(text: String, position: Int) {
        try {
            // Empty edits are ignored. When no question/answer pair exists at the position, the
            // modify request is null and handleModifyQuery receives only the text.
            if (TextUtils.isEmpty(text)) return
            val pair = binding.rvChat.mAdapter.getQaPair(position)
            val req = if (pair != null) {
                ModifyQueryReq(
                    pair.first.curChatItem().contents ?: "",
                    pair.second.curChatItem().originContents ?: "",
                    text,
                    pair.second.curChatItem().turnId,
                    pair.first.curChatItem().sentenceId,
                    pair.second.curChatItem().sentenceId
                )
            } else {
                null
            }
            handleModifyQuery(text, req)
        } catch (e: Exception) {
            e.printStackTrace()
            e.report()
        }
    }

    override fun onCoinCenterClick(bean: ChatData, chatItem: ChatItem, position: Int) {
        PageRouter.navigate(this@ChatFragment.context, RoutePage.WenXiaobai_CoinCenter)
        analytics?.reportCoinCenterClick()
    }

    fun checkVisibleAnswerItems() {
        try {
            val layoutManager = binding.rvChat.layoutManager
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            if (linearLayoutManager == null) return

            val childCount = linearLayoutManager.childCount
            (0 until childCount).forEach { index ->
                linearLayoutManager.getChildAt(index)?.also { view ->
                    // 结果未被使用
                    val isAnswer = binding.rvChat.getChildViewHolder(view) is AItemVH
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //输入框--
    fun setRefreshEnabled(enable: Boolean) {
        binding.refreshLayout.setRefreshEnabled(enable)
    }

    fun setDeepThinkEnabled(enabled: Boolean) {
        deepThinkEnabled = enabled
    }

    fun enableSelectStatus(datas: List<ChatData>): List<ChatData> {
        datas.forEach { data ->
            data.curChatItem().showSelectStatus = 1
        }
        return datas
    }

    fun setAnalytics(analytics: ChatAnalytics2?) {
        this.analytics = analytics
    }

    // ----- 公共方法  ----- //

    fun exitShareMode() {
        // inputEnabled marks share/select mode here, so this exits only when that mode is active.
        // It clears the selection, hides the bars and turns select mode off in the adapter.
        if (this.inputEnabled) {
            this.popupView?.o()
            binding.rvChat.mAdapter.setShareSelection(0, "", "")
            this.showShareView(false)
            this.binding.shareBar.hide()
            this.inputEnabled = false
            binding.rvChat.mAdapter.setSelectMode(this.inputEnabled)
            // A host embedded in the home screen is told about the exit so it can restore its own
            // UI.
            if (this@ChatFragment.pageArguments.inHomeFragment) {
                (this@ChatFragment.requireHostActivity() as? HomeChatHost)?.onSelectModeExit()
            }
        }
    }

    fun setConversationId(value: String?) {
        // A null id is stored as "" in the shared field but left as null on the instance.
        currentCid = value ?: ""
        conversationId = value
    }

    fun initSharePanel() {
        try {
            val activity = this@ChatFragment.requireHostActivity()
            // The channel order is copy link, WeChat, Moments, then album.
            val channelNames = ShareConfig.newBuilder().addCopyLink().addWechat().addMoments().addAlbum().channelNames
            this.chatItemList =
                ShareHelper.createChannels(activity, channelNames, ShareManager.createShareHandler(this@ChatFragment.requireHostActivity(), lifecycleScope))
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (message != null && !message.isBlank()) {
                val value = message.toString().toLowerCase(Locale.ROOT)
                if (value != "null") {
                    ToastHelper.show(message)
                }
            }
        }
        binding.layoutShare.layoutDownload.gone()
        binding.layoutShare.layoutCreateImage.visible()
        binding.layoutShare.layoutReport.gone()
        val createImageView: View = binding.layoutShare.layoutCreateImage
        createImageView.setOnClickListener(ImageClickListener(createImageView, this@ChatFragment))
        binding.layoutShare.layoutCopyLink.setOnClickListener { view -> onCopyLinkClick(view) }
        binding.layoutShare.layoutCopy.setOnClickListener { view -> onCopyClick(view) }
        binding.layoutShare.layoutAlbum.setOnClickListener { view -> onSaveAlbumClick(view) }
        binding.layoutShare.layoutSaveImage.setOnClickListener { view -> onSaveImageClick(view) }
        binding.layoutShare.tvCancel.setOnClickListener { view -> onCancelClick(view) }
    }

    // ----- ChatMsgView -----
    fun sendQuery(
        question: String, qRefer: ChatQuestionRefer, req: SSEReq?, querySource: ChatQuerySource,
        modifySseParams: ((qChatItem: ChatItem, aChatItem: ChatItem, sseReq: SSEReq?) -> Unit)? = null
    ) {
        // Blank questions are dropped silently. Questions over FeatureManager.maxInputLength()
        // show a toast instead of being sent.
        if (question.isBlank()) return

        if (question.length > FeatureManager.maxInputLength()) {
            requireHostContext().showToast(com.ixvatia.chat.R.string.chat_input_too_long)
            return
        }

        this@ChatFragment.handleQuestionRefer(qRefer)

        // 用户输入或推送的提问发送后清空输入框
        if (qRefer == ChatQuestionRefer.Input || qRefer == ChatQuestionRefer.Push) {
            binding.chatInputLayout.chatInput.setText("")
        }

        // Sending while in share mode leaves that mode first, so the new pair is not added in
        // select state.
        if (this@ChatFragment.inputEnabled) {
            this@ChatFragment.exitShareMode()
        }

        val qaMessages =
            binding.rvChat.addQuestionAndAnswer(this@ChatFragment.botItem, question, qRefer) ?: return
        qaMessages.first.querySource = querySource
        // The hook can adjust the new question/answer items and the request before streaming
        // starts.
        modifySseParams?.invoke(qaMessages.first, qaMessages.second, req)
        this.startChat(this@ChatFragment.conversationId, req, qaMessages, this@ChatFragment.botItem)

        // The card context applies to one query only and is cleared after each send.
        binding.rvChat.setCardChat4CardId(null)
        binding.rvChat.setCardChat4CardType(null)
    }

}
