package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import com.blankj.utilcode.util.StringUtils
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.analytics.ChatAnalyticsReporter
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.v1.capability.AbilitySelectionLogger
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AnswerItemDelegate
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.common.extfun.showMessage
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.writer.ChatWriter
import errorhandler.ErrorHandlerRegistry
import exposure.ExposureBinder
import resource.Resource
import share.ShareListener
import timber.log.Timber
import toast.ToastHelper
import viewext.expandTouchArea

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    companion object {
        var sharedText: String = ""
        var sharedFlag: Boolean = false

        /**
         * 创建 Fragment 的标准方法
         * @param args 参数包
         */
        fun newInstance(args: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var recentSessionData: RecentSessionData? = null

    private var stateFlag = false

    private var eyePlayUtil: ChatEyePlayUtil? = null

    private var deepThinkEnabled = false

    private var deepThink: SseEventItem.DeepThink? = null

    /**
     * 用于统计item列表曝光率的工具
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null

    private var lastActionTimeMillis = 0L

    private var capabilityTopFragment: ChatCapabilityTopFragment? = null
    private var fileUploadFragment: ChatFileUploadFragment? = null

    /**
     * 文件上传状态
     */
    private var parseSuccessState: FileUploadState.ParseSuc? = null

    private var analytics: ChatAnalytics2? = null
    private var analyticsEventTracker: ChatAnalyticsReporter? = null
    private var conversationId: String? = null

    private lateinit var pageArguments: ChatPageArguments
    private lateinit var botItem: BotItem
    private lateinit var page: Page
    private var pendingText: String? = null

    fun startNewChat() {
        // Inside the home fragment the current chat is reset in place. Otherwise a fresh chat page
        // is opened with the same bot and keyboard state, and this activity is finished.
        if (pageArguments.inHomeFragment) {
            resetChat()
        } else {
            val chatArguments = ChatPageArguments(
                botItem,
                Page.chat,
                isNewChat = true,
                isKeyboardShown = isKeyboardShown
            )
            ChatRouter.openChat(hostContext, chatArguments, animType = "notAnim")
            hostActivity.finish()
        }
    }

    fun switchSession(cId: String) {
        conversationId = cId

        // 更新 ViewModel
        chatViewModel2.setConversationId(cId)
        chatViewModel2.setBotId(botItem.id)

        // 更新分析埋点信息
        analytics?.updateConversationId(cId)

        // 缓存会话信息
        if (!conversationId.isNullOrEmpty() && recentSessionData?.sessionId != cId) {
            recentSessionData =
                RecentSessionData(
                    sessionId = conversationId,
                    botId = botItem.id
                )
        }
    }

    override fun loadData() {
        chatViewModel.setPage(page)
        analytics?.updatePendingText(pendingText)
        chatViewModel2.setAnalytics(analytics)
        chatViewModel2.setKeyboardShown(isKeyboardShown)
        analyticsEventTracker = ChatAnalyticsReporter(page)

        // An empty name means only the bot id is known. Views are built after the bot info loads;
        // otherwise setupViews runs at once. On failure or error the host activity is closed.
        if (botItem.name.isEmpty()) {
            botViewModel.botInfo.observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        showLoadingView()
                    }

                    is Resource.Success -> {
                        hideLoadingView()
                        if (resource.isSuccess()) {
                            botItem = resource.response.data
                            runEyePlay()
                        } else {
                            val hint = StringUtils.getString(R.string.chat_disabled_hint)
                            // Guards against a missing resource that resolves to blank text or the
                            // literal "null", so no empty toast is shown.
                            if (!hint.isNullOrBlank() && hint.lowercase() != "null") {
                                ToastHelper.show(hint)
                            }
                            hostActivity.finish()
                        }
                    }

                    is Resource.Error -> {
                        hideLoadingView()
                        resource.handleError()
                        hostActivity.finish()
                    }
                }
            }
            botViewModel.loadBotInfo(botItem.id)
        } else {
            setupViews()
        }

        binding.apply {
            // 设置Crop页面UI
            cropBinding.apply {
                ivBack.expandTouchArea(36f)
                tvComplete.expandTouchArea(18f)

                root.setOnClickListener(DebounceClickListener(root))

                // 监听Crop框移动
                photoPreview.setOnSetCropOverlayMovedListener { rect ->
                    onCropRectChanged(this@apply, this@ChatFragment, rect) // 响应Crop框移动事件
                }

                // 监听Crop图片完成
                photoPreview.setOnCropImageCompleteListener { view, result ->
                    onCropResult(this@ChatFragment, this@apply, view, result) // 响应Crop图片完成事件
                }

                // 监听Crop框UI点击
                ivBack.setOnClickListener(CropCloseClickListener(anchor = ivBack, fragment = this@ChatFragment, binding = this))
                tvComplete.setOnClickListener(CropResetClickListener(anchor = tvComplete, binding = this, fragment = this@ChatFragment))
            }

            botChatRv.run {
                // The exposure helper is created once per loadData, and each exposed item is
                // forwarded to onItemExposed.
                exposureHelper = RecyclerViewExposureHelper(this, 1, this@ChatFragment, null, ExposureBinder { data, position, inScreen ->
                    onItemExposed(data, position, inScreen)
                })
            }

        }
    }

    /**
     * 请求历史消息
     */
    fun fetchMessages(isAppendData: Boolean): Boolean {
        var prevPoint: String? = null
        // Paging uses the oldest loaded item, the first in the adapter, as the cursor. It prefers
        // that group's first chat timestamp and falls back to its current item. A first-page load
        // passes a null cursor.
        if (binding.botChatRv.mAdapter.items.isNotEmpty() && isAppendData) { // 不是第一页
            val oldestItem = binding.botChatRv.mAdapter.items.first()
            // 以当前会话第一个聊天消息的 timestamp 为游标点拉取更多历史
            prevPoint = oldestItem.firstChatItem()?.timestamp
                ?: oldestItem.curChatItem().timestamp
        }

        val cid = conversationId
        // Returns false without loading when no conversation exists yet, for example before the
        // first Session event. Callers can use this to stop a refresh.
        if (cid.isNullOrEmpty()) return false
        chatViewModel.loadHistory(cid, prevPoint, isAppendData)

        return true
    }

    fun onFileUploadStateChanged(state: FileUploadState?) {
        when (state) {
            is FileUploadState.ParseSuc -> {
                parseSuccessState = state
                setChatState(ChatState.input)
            }
            else -> {
                if (state is FileUploadState.PreLoading) {
                    binding.botChatRv.scrollToLastWithDelay(0L)
                } else if (state == null) {
                    parseSuccessState = null
                }
                setChatState(ChatState.unsendable)
            }
        }
    }

    fun dismissCapabilityFragments(isCallBack: Boolean) {
        // 关闭顶部 Fragment
        capabilityTopFragment?.let { topFragment ->
            topFragment.close(isCallBack)
            capabilityTopFragment = null
        }

        // 关闭底部上传 Fragment
        fileUploadFragment?.let { uploadFragment ->
            parseSuccessState = null
            uploadFragment.close(isCallBack)
            fileUploadFragment = null
        }
    }

    fun isSentenceMissing(chatItem: ChatItem, showToast: Boolean): Boolean {
        val isMissing = chatItem.sentenceId.isNullOrBlank()
        if (isMissing && showToast) {
            val hint = StringUtils.getString(R.string.chat_item_not_support_handle_msg)
            if (!hint.isNullOrBlank() && hint.lowercase() != "null") {
                ToastHelper.show(hint)
            }
        }
        return isMissing
    }

    fun onStreamStateChanged(twState: ChatWriter.WriterChunk?) {
        // 状态发生了变化
        if (twState == null) {
            binding.botChatRv.resetAnswerState()
            return
        }

        // Set on every non-null chunk, including Ping and Heartbeat, before the type is checked,
        // so any streamed event leaves it true.
        deepThinkEnabled = true

        when (twState) {
            is ChatWriter.WriterChunk.Answer -> {
                setChatState(ChatState.answer)
                eyePlayUtil?.play()
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all, true)
            }
            is ChatWriter.WriterChunk.Idle -> {
            }
            is ChatWriter.WriterChunk.Search -> {
                Timber.d("Status.search: ")
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all)
            }
            is ChatWriter.WriterChunk.Session -> {
                // 会话 ID 为空时从 session 事件获取
                if (conversationId.isNullOrEmpty()) {
                    switchSession(twState.conversationId ?: "")
                    getModelList()?.let { list ->
                        for (model in list) {
                            if (model.isSelected) AbilitySelectionLogger.recordModel(botItem.id, model, twState.conversationId)
                        }
                    }
                    getAbilityList()?.let { list ->
                        for (ability in list) {
                            if (ability.isSelected) AbilitySelectionLogger.recordAbility(botItem.id, ability, twState.conversationId)
                        }
                    }
                }

                setChatState(ChatState.answer)
                binding.botChatRv.mAdapter.refreshLastItem()
            }
            is ChatWriter.WriterChunk.Start -> {
                setChatState(ChatState.answer)
                Timber.d("Status.start: message开始马上开始输出")
            }
            is ChatWriter.WriterChunk.Thinking -> {
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all)
            }
            is ChatWriter.WriterChunk.Reset -> {
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all, true)
                binding.botChatRv.scrollToLastWithDelay(0L, 0L)
            }
            is ChatWriter.WriterChunk.Ping -> {

            }
            is ChatWriter.WriterChunk.Heartbeat -> {

            }
            is ChatWriter.WriterChunk.Think -> {
                // Nothing happens when skipButtonVisible is null. deepThink is kept only when the
                // flag is present, and the shown event is reported only when it is true. turnId
                // stays "" when no thinking item or turnId is found.
                twState.deepThink.skipButtonVisible?.let {
                    updateSkipThinkButton(it)
                    deepThink = twState.deepThink

                    if (it) {
                        var turnId = ""
                        binding.botChatRv.mAdapter.getLastThinkingChatItem()?.curChatItem()?.turnId?.let { id ->
                            turnId = id
                        }

                        analytics?.reportSkipThinkShown(turnId)
                    }
                }
            }
            is ChatWriter.WriterChunk.Agent -> {
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all)
                if (agentThinkingToolsPopup.isShowing()) agentThinkingToolsPopup.updateAgentInfo(twState.agentInfo)
            }
            is ChatWriter.WriterChunk.Partial -> {
                Timber.d("Status.message: message输出中...局部刷新RV")
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all)
                refreshLocalArea()
            }
            is ChatWriter.WriterChunk.MessageEnd -> {
                Timber.d("Status.messageEnd: message结束，显示loading")
                setChatState(ChatState.answer)
                binding.botChatRv.refreshArea(AnswerItemDelegate.AreaType.all)
            }
            is ChatWriter.WriterChunk.Other -> {

            }
            is ChatWriter.WriterChunk.Unknown -> {

            }
            is ChatWriter.WriterChunk.End -> {
                Timber.d("Status.end: 打字机结束")
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.botChatRv.mAdapter.refreshLastItem()
                binding.botChatRv.refreshArea()
            }
            is ChatWriter.WriterChunk.Banned -> {
                Timber.d("Status.banned")
                // Banned stops the facade, while End and Error do not, so later chunks from a
                // banned stream are not consumed here.
                chatFacade.stop()
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.botChatRv.refreshArea()
            }
            is ChatWriter.WriterChunk.Error -> {
                Timber.d("Status.error")
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.botChatRv.refreshArea()
                // Only these two codes get special handling; any other code just stops the stream
                // UI. 9004 shows the server message only when it is non-null.
                when (twState.errorCode) {
                    5107 -> {
                        val handler = ErrorHandlerRegistry.getHandler()
                        handler?.handle(hostActivity)
                    }
                    9004 -> {
                        twState.errorMessage?.let { errorMessage ->
                            errorMessage.showMessage()
                        }
                    }
                }
            }
        }

        // Runs after the state dispatch. Search, Answer, Idle and Start never write the history
        // cache. Session, End, Error and Banned always write it. Every other chunk writes it only
        // when more than 1500 ms have passed since lastActionTimeMillis. lastActionTimeMillis is
        // never updated in this class, so at 0 the check always passes unless it is set elsewhere.
        with(twState) {
            when (this) {
                is ChatWriter.WriterChunk.Search,
                is ChatWriter.WriterChunk.Answer,
                is ChatWriter.WriterChunk.Idle,
                is ChatWriter.WriterChunk.Start -> return@with
                is ChatWriter.WriterChunk.Session,
                is ChatWriter.WriterChunk.End,
                is ChatWriter.WriterChunk.Error,
                is ChatWriter.WriterChunk.Banned -> {
                    cacheChatHistory()
                }
                else -> {
                    if (System.currentTimeMillis() - lastActionTimeMillis > 1500) {
                        cacheChatHistory()
                    }
                }
            }
        }
    }
}
