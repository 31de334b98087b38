package com.ixvatia.chat.ui.chat.v1

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import cache.CacheProvider
import com.blankj.utilcode.util.StringUtils
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatHistoryTranslate
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadAnalytics
import com.ixvatia.chat.data.chat.checkRefer
import com.ixvatia.chat.data.chat.setCardInfo
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.view.ChatCapabilitySelectPopup
import com.ixvatia.chat.ui.chat.vm.ChatLoadExt
import com.ixvatia.chat.utils.ChatCacheHelper
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.CapabilityIds
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.sse.data.ChatHistoryErrorCode
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.sse.data.SseAbility
import com.ixvatia.wanyu.data.BaseResponse
import ext.DpUtils
import ext.ToastUtils2
import ext.visible
import ext.visibleOrGone
import host.ChatHostCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import placement.PopupPosition
import popup.Popup
import render.MessageRenderer
import resource.Resource
import share.ShareListener
import timber.log.Timber

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    private lateinit var chatState: ChatState
    private lateinit var pageArguments: ChatPageArguments
    private lateinit var botItem: BotItem
    private var conversationId: String? = null
    private var hasHistory = false
    private var capabilityTopFragment: ChatCapabilityTopFragment? = null
    private var analytics: ChatAnalytics2? = null
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private var eyePlayUtil: ChatEyePlayUtil? = null
    private var lastActionTimeMillis: Long = 0
    private var isScrolling: Boolean = false
    private var inputEnabled: Boolean = false
    private fun updateSkipThinkButton(show: Boolean) {
        isScrolling = show
        // The skip button shows only while thinking and the list is scrolled to the bottom;
        // isScrolling keeps the requested state even when the button stays hidden.
        binding.btnSkipThink.visibleOrGone(show && binding.chatRecyclerView.mRVAtBottom)
    }

    private val inputHint: String
        get() = chatItemViewModelLazy.value

    /**
     * 正在回答时弹出提示并返回 true
     */
    private fun checkNewConversationHint(): Boolean {
        // Returns true and shows a toast while an answer is streaming, so callers must not start a
        // new conversation when this is true.
        if (chatState == ChatState.answer) {
            ToastUtils2.showToast(requireHostContext(), R.string.bot_chat_new_conversation_hint)
            return true
        }
        return false
    }

    private val newConversationTitle: String
        get() = botViewModelHolder.value

    private fun setAtViewBackground(atView: View, hasShadowBg: Boolean) {
        val dataList = getModelList()
        // A null or empty model list opens no popup at all.
        if (dataList.isNullOrEmpty()) return
        Popup.Builder(requireHostContext())
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(hasShadowBg) // 显示背景
            .offsetY(DpUtils.dp2px(10))
            .isClickThrough(!hasShadowBg)
            .isDestroyOnDismiss(true)
            .atView(atView)
            .setPopupCallback(PopupAlphaListener(atView))
            .asCustom(
                ChatCapabilitySelectPopup(
                    context = requireHostContext(),
                    isHomeFragment = false,
                    modelList = dataList,
                    hasShadowBg = hasShadowBg,
                    onItemClick = { selectedModelId ->
                        "clickTitleBarModel selectedModelId: $selectedModelId".takeIf { it.isNotBlank() }
                            ?.let { Timber.a(it) }
                        if (selectedModelId != null) {
                            selectModel(selectedModelId)
                        }
                    },
                ),
            ).show()
    }

    fun getBotItem(): BotItem = botItem
    private fun getChatFacade(): MessageRenderer = chatFacade.value
    fun getInputHintText(): String {
        val placeholder = botItem.operateExtra?.placeholder?.takeIf {
            it.isLaunch && !it.text.isNullOrBlank()
        }
        // The placeholder is used only when launched and its text is not blank; otherwise the
        // default hint is shown.
        return placeholder?.text ?: StringUtils.getString(R.string.bot_chat_hint)
    }
    private fun getEnabledFlag(): Boolean = enabledFlag.value

    fun regenerateAnswer(question: ChatItem, answer: ChatItem) {
        // The adapter's current items are pushed to the view model first so prepareRegenerate
        // works on the list the user sees.
        getChatViewModel2().setChatDataList(binding.chatRecyclerView.mAdapter.items)
        getChatViewModel2().prepareRegenerate()
        lifecycleScope.launch {
            // The short delays let prepareRegenerate settle before the running stream is stopped,
            // then give stop() time to finish before the retry request goes out; removing them can
            // let the new request race the old stream.
            delay(100)
            getChatFacade().stop()
            delay(200)
            // The retry always asks for page 1 of the same turn and sentence as the original
            // question.
            val refer = ChatQuestionRefer.Retry(
                turnId = question.turnId,
                sentenceId = question.sentenceId,
                page = 1
            )
            // 优先复用回答或问题上的请求参数，没有时按问题重新构建
            val preReq = answer.sseReq ?: question.sseReq
            // Copies the stored request so the retry does not mutate the one still attached to the
            // question or answer; extendSelected is set again by hand because copy() is not relied
            // on to carry it over.
            val sseReq = preReq?.copy()?.let {
                it.extendSelected = preReq.extendSelected
                it
            } ?: SSEReq(
                botItem.id,
                botItem.alias ?: "",
                question.contents ?: "",
            )
            // checkRefer runs before the ability fields are set, so those assignments win over
            // anything it puts into the request.
            checkRefer(sseReq, refer)
            val aiAbility = peekDeepThink()
            // Ability fields are always overwritten from peekDeepThink(), even when null, so a
            // retry never keeps the model or agent of the earlier request.
            sseReq.botId = aiAbility?.agentId
            sseReq.modelId = aiAbility?.modelId
            sseReq.aiAbility = aiAbility?.aiAbility
            sseReq.abilities = aiAbility?.abilities

            sendRequest(
                question.contents?:"",
                refer,
                sseReq,
                ChatQuerySource.chat_regenerate,
            )

            getAnalytics()?.onRegenerate(
                question,
                answer,
            )
        }
    }

    fun cacheChatHistory() {
        // Marks the time of the latest user action whenever history is cached.
        lastActionTimeMillis = System.currentTimeMillis()
        val chatDataList = getChatViewModel2().getChatDataList()
        // A missing conversation id is saved under an empty string key.
        ChatCacheHelper.saveChatHistory(botItem.id,conversationId?:"", chatDataList)
        if (chatDataList.isEmpty()) {
            "cacheChatHistory: empty".takeIf { it.isNotBlank() }?.let { Timber.x(it) }
        } else {
            // Only the last entry's current item is logged, since its polling and finish state
            // shows whether the cached answer was still in progress.
            val lastAnswer = chatDataList.last().curChatItem()
            "cacheChatHistory: answerIsPolling-${lastAnswer.answerIsPolling}, answerFinishStatus-${lastAnswer.answerFinishStatus}, answerStatus-${lastAnswer.answerStatus}".takeIf { it.isNotBlank() }?.let { Timber.x(it) }
        }
    }

    private fun handleConversationSuccess(
        data: Resource.Success<BaseResponse<ChatConversationItem>>,
        loadExt: ChatLoadExt?,
    ) {
        // Only jump loads check these codes; a missing turn or conversation means the session may
        // have been deleted.
        if (loadExt?.direction == ChatHistoryDirection.JUMP.value) {
            val errorCode = data.code
            if (errorCode == ChatHistoryErrorCode.TURN_NOT_EXIST.value ||
                errorCode == ChatHistoryErrorCode.CONVERSATION_NOT_EXIST.value
            ) {
                "聊天历史加载失败，跳转模式下错误码：$errorCode".takeIf { it.isNotBlank() }?.let { Timber.a(it) }
                checkSessionDeleted()
            }
        }
    }

    private fun sendQuestion(
        question: String,
        qRefer: ChatQuestionRefer,
        rewriteQuery: String? = null,
        querySource: ChatQuerySource,
        aiAbility: SseAbility? = null,
        modifySseParams: ((from: ChatItem, answer: ChatItem, sseReq: SSEReq) -> Unit)? = null,
    ) {
        val sseReq = SSEReq(
            botItem.id,
            botItem.alias ?: "",
            question,
            rewriteQuery = rewriteQuery,
        ).let { checkRefer(it, qRefer) }.also {
            it.aiAbility = aiAbility
            it.extendSelected = capabilityTopFragment?.getExtendSelected()
            // Related questions always carry their history turn id; only ones from ice breaking
            // are also tagged with relatedFrom.
            if(qRefer is ChatQuestionRefer.ChatRelated && qRefer.fromIceBreaking){
                it.relatedFrom = "icebreaking"
            }
            if (qRefer is ChatQuestionRefer.ChatRelated) {
                it.hisTurnId = qRefer.turnId
            }
            // Card info comes from the list's current card id and type at send time.
            setCardInfo(it, binding.chatRecyclerView.cardChat4CardId, binding.chatRecyclerView.cardChat4CardType)
        }
        sendRequest(question, qRefer, sseReq, querySource, modifySseParams)
        // Runs after sendRequest so follow-up work sees the question already sent.
        onQuestionSent()
    }

    private fun buildCapabilityIds(): CapabilityIds = CapabilityIds().also { ids ->
        ids.modelId = getSelectedModel()?.id()
        // A blank aiAbilityId leaves the field at its default instead of setting a blank value.
        if (aiAbilityId.isNotBlank()) {
            ids.aiAbilityId = aiAbilityId
        }
        // With no ability list, abilityId stays null rather than an empty list.
        val selected = getAbilityList()?.filter { it.isSelected }
        ids.abilityId = selected
            ?.mapNotNull { it.id() }
            ?.let { ArrayList(it) }
    }

    private fun handleConversationResponse(
        data: BaseResponse<ChatConversationItem>,
        loadExt: ChatLoadExt?,
    ) {
        "ChatHistory 获取成功".takeIf { it.isNotBlank() }?.let { Timber.a(it) }
        // A null payload becomes an empty list, so translate always gets a list.
        val items = listOfNotNull(data.data)
        val (messages, needClearCache) = ChatHistoryTranslate.translate(items)
        // translate can ask for the whole cache to be cleared, not just this conversation.
        if (needClearCache) {
            CacheProvider.getCache()?.clear()
        }
        updateChatList(
            if (inputEnabled) markSelectable(messages) else messages,
            loadExt,
        )
    }

    private fun setCapabilityTitle(capabilityName: String?) {
        // A null or blank name leaves the current title as it is.
        if (capabilityName.isNullOrBlank()) return
        val appName = getString(R.string.app_name)
        // For example, an app name "A" and capability "B" give "A B", with only "A" black and
        // bold.
        val fullText = "$appName $capabilityName"
        val spannable = SpannableString(fullText).also { s ->
            s.setSpan(
                ForegroundColorSpan(
                    requireHostContext().getColor(com.ixvatia.common.R.color.color_black_normal)
                ),
                0,
                appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            s.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.titleBinding.tvTitle.text = spannable
    }

    override fun captureScreenshot(bean: ChatData, chatItem: ChatItem, position: Int) {
        val fullBitmap = binding.root.let { root ->
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also {
                root.draw(Canvas(it))
            }
        }
        val cropBinding = binding.cropBinding
        // The host is told about the screenshot only when this page lives inside the home
        // fragment.
        if (pageArguments.inHomeFragment) (requireHostActivity() as? ChatHostCallback)?.onScreenshotStart()
        cropBinding.root.visible()
        cropBinding.root.setExposureBindData(chatItem)
        cropBinding.photoPreview.setImageBitmap(fullBitmap)
        // Cropping is posted so it runs after the preview has been laid out with the new bitmap.
        cropBinding.photoPreview.post { applyCropRect(cropBinding) }
    }

    fun recordFileUpload(data: FileUploadAnalytics) {
        // Nothing is recorded while analytics is null.
        analytics?.onFileUpload(data)
    }

    companion object {
        fun newInstance(args: Bundle): ChatFragment = ChatFragment().also { it.arguments = args }

        fun setFlag(flag: Boolean) {
            setResumeFlag(flag)
        }

        fun isFlagSet(): Boolean = isNeedRefresh()

        fun setFragmentTag(tag: String) {
            setPendingInput(tag)
        }

        fun getTag(): String = getCurrentCidValue()
    }
}
