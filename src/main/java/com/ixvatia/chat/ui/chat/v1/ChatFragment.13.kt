package com.ixvatia.chat.ui.chat.v1

import account.LoginManager
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatActionReq
import com.ixvatia.chat.data.chat.ChatActionTurn
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.databinding.FragmentChatV2TitleBinding
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.view.agentthink.AgentThinkingToolsPopup
import com.ixvatia.chat.ui.chat.vm.BotViewModel
import com.ixvatia.chat.ui.chat.vm.ChatItemViewModel
import com.ixvatia.chat.ui.chat.vm.ChatViewModel
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.chat.widget.RecentSessionSharePopupView
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.wanyu.analytics.data.ShareActionName
import kotlinx.coroutines.i2_2
import popup.Popups
import resource.Resource
import shareapi.ShareListener
import sharechannel.ShareChannel
import shareerror.ShareException
import timber.log.Timber
import toast.ToastHelper
import viewutils.ViewUtils

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    private lateinit var chatViewModel: Lazy<BotViewModel>
    private lateinit var chatViewModel2: Lazy<ChatViewModel>
    private lateinit var botViewModel: Lazy<ChatItemViewModel>

    private lateinit var chatState: ChatState
    private lateinit var agentToolsHolder: Lazy<Boolean>
    private lateinit var agentThinkingPopupLazy: Lazy<AgentThinkingToolsPopup>

    /**
     * True only when the list is at the bottom and privacy mode is explicitly true. A null
     * isPrivacyMode counts as false.
     */
    val isKeyboardShown: Boolean
        get() {
            return isAtBottom && pageArguments.isPrivacyMode == true
    }
    override fun getChatState() = chatState

    fun getBotViewModel(): BotViewModel = chatViewModel.value
    fun getChatViewModel(): ChatViewModel = chatViewModel2.value
    fun getChatItemViewModel(): ChatItemViewModel = botViewModel.value

    // Eye button play utility
    private var eyePlayUtil: ChatEyePlayUtil? = null

    var isDeepThinkEnabled = false
        private set
    private var deepThink: SseEventItem.DeepThink? = null
    fun getAgentThinkingToolsPopup(): AgentThinkingToolsPopup {
        return agentThinkingPopupLazy.value
    }
    private var chatItemList: List<ShareChannel>? = null

    private var capabilityTopFragment: ChatCapabilityTopFragment? = null
    private var fileUploadFragment: ChatFileUploadFragment? = null

    private lateinit var pageArguments: ChatPageArguments

    private lateinit var botItem: BotItem

    private lateinit var inputDraft: String

    private var hasConversationId = false

    private var refreshJob: i2_2? = null
    private var popupView: BasePopupView? = null


    companion object {
        /**
         * Shared across all instances of this fragment. Its initial value is an empty string.
         */
        var currentCid = ""

        /**
         * 是否恢复模式
         */
        private var isResumeMode: Boolean = false

        /**
         * 创建新的实例
         */
        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 恢复标记
         */
        fun setFlag(flag:Boolean) {
            isResumeMode = flag
        }

        /**
         * 是否恢复
         */
        fun isFlagSet(): Boolean {
            return isResumeMode
        }
    }

    private var analytics: ChatAnalytics2? = null

    fun isWebPageCapability(capabilityKey: String?): Boolean {
        // Matches only the exact key "webPage". A null key never matches.
        return capabilityKey in listOf("webPage")
    }

    /**
     * Privacy mode is stored in the page arguments only while at the bottom. Otherwise the view
     * model is forced to false and the arguments keep their old value.
     */
    fun applyPrivacyMode(value: Boolean) {
        if (isAtBottom) {
            pageArguments.isPrivacyMode = value
            getChatViewModel2().setPrivacyMode(value)
        } else {
            getChatViewModel2().setPrivacyMode(false)
        }
    }

    /**
     * 绑定TitleBar条
     */
    fun bindTitleBar(
        model: BotModel?,
        modelList: List<BotModel>?,
        titleBar: FragmentChatV2TitleBinding
    ) {
        // Without a model nothing is bound, and no model-show events are reported for the list
        // either.
        if (model == null) return

        // The title-name layout is hidden only if it is currently visible. After that the
        // capability subtitle is always shown with the model's name.
        val ishow = titleBar.layoutTitleName.visibility == View.VISIBLE
        if (ishow) {
            ViewUtils.hide(titleBar.layoutTitleName)
        }
        if (modelList != null) {
            for (model1 in modelList) {
                analytics?.reportModelShow(model1)

            }
        }
        // Subtitle capability name
        val capabilityView = titleBar.layoutTitleCapability
        capabilityView.visibility = View.VISIBLE
        setCapabilityTitle(model.name())

        capabilityView.setOnClickListener {
            showModelSwitchPopup(capabilityView, modelList)
        }
    }

    /**
     * Show share popup for bot
     */
    fun showSharePopup(hidePop: Boolean) {
        val sharePopupView = RecentSessionSharePopupView(
            context = requireHostActivity(),
            title = StringUtils.getString(com.ixvatia.chat.R.string.chat_share_bot_title_pre) + botItem.name,
            subtitle = botItem.fullDesc,
            icon = botItem.avatar,
            shareCallback = object :
                RecentSessionSharePopupView.ShareCallback {
                override fun shareToChannel(
                    popView: RecentSessionSharePopupView,
                    channelName: String,
                    shareAction: ShareActionName,
                    callback: (SessionShareData, Pair<String, String>?) -> Unit
                ) {
                    // 上报点击埋点
                    getAnalytics()?.reportShareClick(
                        botItem.id,
                        getChannel(),
                        shareAction,
                        hidePop,
                    )
                    peekRecentSessionViewModel().shareBot(
                        botItem,
                        channelName
                    ) { shareData -> callback(shareData, null) }
                }
                override fun onImageReady(shareImageUrl: String) {
                }
            }
        )
        // Show the overlay dialog
        Popups.PopupBuilder(requireHostActivity())
            .isDestroyOnDismiss(true)
            .asCustom(sharePopupView)
            .show()

    }

    /**
     * 举报机器人回复
     */
    override fun onReportAnswer(answer: ChatItem, position: Int) {
        // The turn and bot ids are captured now, so the feedback submitted later from the dialog
        // callback uses the values from the moment of opening.
        val turnId = answer.turnId
        val botId =botItem.id

        val answerData = binding.chatRecyclerView.mAdapter.getQuestionData(position)
        if (answerData != null) {
            analytics?.reportAnswerReport(
                answerData.curChatItem(),
                answer,
            )

        }

        FeedbackBottomDialog.show(
            requireHostContext(),
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.ChatReport
        ) { tags, feedDes ->
            submitFeedback(botId, turnId, tags, feedDes)
        }
    }

    fun isShowingEmptyView(): Boolean {
        return binding.chatRecyclerView.mAdapter.w()
    }

    override fun onFavoriteClick(answer: AnswerData, position: Int) {
        val questionItem = answer.selfQuestion?.curChatItem()
        val answerItem = answer.curChatItem()
        if (questionItem != null) {
            analytics?.reportFavoriteClick(answerItem, questionItem)
        }
        val loginManager = LoginManager
        // The favorite click is reported before the login check, so it is reported even when the
        // user is not logged in.
        if (loginManager.needLogin()) {
            loginManager.getProvider()?.showLoginDialog(requireHostActivity(), false, Page.chat)
            return
        }
        // The question's sentence id, if any, goes first, followed by the answer's. When there is
        // no question, the list holds only the answer's id.
        val sentenceIds = ArrayList<String>()
        if (questionItem != null) {
            sentenceIds.add(questionItem.sentenceId)
        }
        sentenceIds.add(answerItem.sentenceId)
        val req = ChatActionReq(
            0,
            answerItem.favoritedAction(),
            answerItem.botId,
            answerItem.conversationId,
            listOf(ChatActionTurn(answerItem.turnId, sentenceIds))
        )
        getChatItemViewModel().submitChatAction(req, position)
    }

    /**
     * 是否文件功能配置
     */
    fun hasFileUpload():Boolean{
        return fileUploadFragment != null
    }
    /**
     * 是否能力精选配置
     */
    fun hasCapabilityTop():Boolean{
        return capabilityTopFragment != null
    }

    /**
     * The observer is registered before the fetch starts, so the Loading and result emissions for
     * this request reach it. Calling this again adds another observer on the same LiveData with
     * this fragment as owner.
     */
    fun fetchSharedConversation(shareId: String) {
        getRecentSessionViewModel().getShareConversationResult()
            .observe(this) { res ->
                when{
                    res is Resource.Loading -> {
                        // 显示
                        showLoadingView()
                    }

                    res is Resource.Success -> {

                        if(res.isSuccessful){
                            Timber.a("fetchConversationByShareId suc")
                            val response = res.response
                            // A successful response without a conversation id yields an empty cid.
                            // That empty cid is still stored and used to load history.
                            val cid = response.data.conversationId ?: ""
                            // 更新当前cid
                            updateCid(cid)
                            peekChatViewModel().reportConversationEvent(ChatConversationEvent(cid, null, 2, true))
                            // 获取一次消息列表
                            loadChatHistory(false)
                            getAnalytics()?.reportShareConversationResult(true, response.data.isFirstCreate == true, shareId)

                        }else {
                            // Failure and error results are consumed so the same result is not
                            // handled again. The loading view is hidden in every non-loading
                            // branch.
                            res.consume()
                            getAnalytics()?.reportShareConversationResult(false, false, shareId)
                            Timber.a("fetchConversationByShareId fail. code:${res.code}, message:${res.message}")
                        }
                        // to hide
                        hideLoadingView()
                    }
                    res is Resource.Error->{
                        res.consume()
                        hideLoadingView()
                        getAnalytics()?.reportShareConversationResult(false, false, shareId)
                        Timber.a("fetchConversationByShareId error. code:${res.code}, message:${res.errorMessage()}")
                    }
                }

            }
        getRecentSessionViewModel().fetchConversationByShareId(shareId)
    }

    override fun onRelatedQuestionClick(capability:SqOtherBot, referQ: ChatItem?, referA: ChatItem, fromPopMenu:Boolean) {
        analytics?.reportRelatedQuestionClick(referA.turnId, fromPopMenu = fromPopMenu)
        val loginManager = LoginManager
        if (loginManager.needLogin()) {
            loginManager.getProvider()?.showLoginDialog(requireHostActivity(), false, Page.chat)
            return
        }


        if (!loginManager.isVerified()) {
            loginManager.getProvider()?.showVerifyDialog(requireHostContext())
            return
        }
        // The gates run in order: login, then verification, then the new-conversation hint. A
        // failure at any gate stops the click without sending anything, although the click has
        // already been reported to analytics.
        if (checkNewConversationHint()) return
        val related = ChatQuestionRefer.ChatRelated(referA.turnId, 0)

        // A blank or null default query is treated as absent, and no message is sent.
        val queryText = capability.defaultQuery?.takeUnless { it.isBlank() }
        if (queryText == null) {
            Timber.a("小白板defaultQuery为空，不再新建对话")
            return
        }
        sendMessageWithProcessing(
            newQuery = queryText, newQueryRefer = related,
            source = ChatQuerySource.chat_related, ability = capability.aiAbility
        )
    }

    /**
     * 分享Chat数据
     */
    fun shareChatResult(data: ShareChatResp) {
        try {
            val shareUrl = data.shareUrl
            // The page starts with the new-conversation title, the input hint and the default
            // share icon. Each server field replaces its default only when it is non-blank.
            val page = ShareParamWebPage(getNewConversationTitle(), getInputHint()).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                data.shareTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setTitle(it)
                }
                data.shareSubTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setDesc(it)
                }
                data.shareIcon?.takeIf { it.isNotBlank() }?.let {
                    getShareImage()?.setImageUrl(it)
                }
                this.setWebUrl(shareUrl)
            }
            // Channel slot 1 is used for plain chat results, slot 2 for links, slot 3 for web
            // pages and slot 0 for Q&A pairs. If the list is null the share is skipped silently,
            // but a list shorter than the index throws IndexOutOfBoundsException, which the
            // ShareException catch does not handle.
            chatItemList?.get(1)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                // ShareException messages can arrive as the literal text "null"; toasting only
                // non-blank messages that differ from it, ignoring case, keeps such placeholders
                // off screen.
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareLinkToChannel(shareUrl: String) {
        try {
            val page = ShareParamWebPage(getNewConversationTitle(), getInputHint()).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                this.setWebUrl(shareUrl)
            }
            chatItemList?.get(2)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareWebPageToChannel(shareUrl: String) {
        try {
            val page = ShareParamWebPage(getNewConversationTitle(), getInputHint()).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                this.setWebUrl(shareUrl)
            }
            chatItemList?.get(3)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareWithQaPair(data: ShareChatResp, chatQA: Pair<String, String>?) {
        try {
            val shareUrl = data.shareUrl
            val page = ShareParamWebPage(getNewConversationTitle(), getInputHint()).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))

                chatQA?.let {
                    if (!it.first.isNullOrBlank()) {
                        this.setTitle(it.first)
                    }
                    if (!it.second.isNullOrBlank()) {
                        this.setDesc(it.second)
                    }
                }
                // Server-provided title, subtitle and icon are applied after the Q&A pair, so any
                // non-blank server value overrides the pair's text. The pair only shows when the
                // server leaves a field blank or null.
                data.shareTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setTitle(it)
                }
                data.shareSubTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setDesc(it)
                }
                data.shareIcon?.takeIf { it.isNotBlank() }?.let {
                    getShareImage()?.setImageUrl(it)
                }
                this.setWebUrl(shareUrl)
            }
            chatItemList?.get(0)?.let {
                it.prepare()
                it.share(page, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun isPrivacyEnabled(): Boolean = agentToolsHolder.value

}
