package com.ixvatia.chat.ui.chat.v1

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.databinding.FragmentChatCropBinding
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterH
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterTop
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityUnreadChecker
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.view.ShareChatTitleDialog
import com.ixvatia.chat.ui.recent.RecentSessionViewModel
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.common.utils.HapticUtils
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.wanyu.data.Feedback
import share.ShareListener
import ext.ToastUtils2
import ext.DpUtils
import ext.ViewUtils
import host.ChatHostCallback
import log.AppLogger

/**
 * 聊天页面
 */
class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {
    private var recentSession: RecentSessionData? = null
    private var isShareTitleDisabled = false
    private var pendingText: String? = null
    private var eyePlayUtil: ChatEyePlayUtil? = null
    private var isHaveData = false
    private var itemTheme: ItemTheme? = null
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private var pageOffset: Int = 0
    private var lastLoadTime: Long = 0L
    private var capabilityTopFragment: ChatCapabilityTopFragment? = null
    private var lastClickTime: Long = 0L
    private var isSelectMode = false
    private var shareTitlePopup: BasePopupView? = null
    private var analytics: ChatAnalytics? = null
    private var sharePopup: BasePopupView? = null
    private val itemViewModelLazy: Lazy<*>
    private val chatViewModel2: Lazy<RecentSessionViewModel> = viewModels()
    private var pageArguments: ChatPageArguments
    private var botItem: BotItem
    private var deepThinkEnabled: Boolean? = null
    private var pendingTitle: String? = null
    private var startTime: Long = 0L
    private val reportViewModelLazy: Lazy<*>
    private val selectedSentenceIds = ArrayList<String>()
    private var inputDraft = ""
    private var aiAbilityId = ""
    private val clickInterval: Long

    companion object {
        private var currentCid = ""
        private var isFirstCreate = false
        /**
         * Stores into currentCid, which getTag returns; the value is shared by every instance.
         */
        fun setPendingInput(text: String) {
            currentCid = text
        }

        fun getTag(): String {
            return currentCid
        }

        /**
         * Kept in the companion, so the flag outlives any single fragment instance.
         */
        fun setResumeFlag(flag: Boolean) {
            isFirstCreate = flag
        }

        fun isFlagSet(): Boolean {
            return isFirstCreate
        }
        fun newInstance(bundle: Bundle): ChatFragment{
            val fragment = ChatFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun onAiAbilitySelected(item: AiAbility) {
        // Stop if the host activity is gone, since the keyboard and views below need a live
        // window.
        if (!ActivityUtils.isActivityAlive(requireHostActivity())) {
            return
        }
        binding.chatInputLayout.setCapabilityExpanded(false)
        analytics?.reportAiAbilitySelect(item)
        ViewUtils.visible(binding.chatInputLayout.getLayoutTopContainer())
        // The keyboard is opened only when it is hidden and voice input is gone, so it never
        // covers the voice input panel.
        if (!KeyboardUtils.isSoftInputVisible(requireHostActivity())
            && binding.chatInputLayout.getVoiceInput().visibility == View.GONE
        ) {
            KeyboardUtils.showSoftInput(binding.chatInputLayout.getChatInput())
        }
    }

    fun onInputFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            onInputFocused()
        }
    }

    fun runRefresh() {
        refreshChat()
    }

    fun onAbilityItemClick(adapterH: CapabilityAdapterH, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapterH.getItem(position) ?: return
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore taps that arrive within the click interval
        if (currentTimeMillis - lastClickTime < clickInterval) {
            return
        }
        lastClickTime = currentTimeMillis
        HapticUtils.perform()
        onAbilityClick(item, view)
        // The item is marked clicked before its row is redrawn, so the refreshed row shows the new
        // unread state.
        CapabilityUnreadChecker.markAbilityClicked(item, true)
        adapterH.notifyItemChanged(position)
    }

    fun onFeedbackSubmit(botId: String, turnId: String, tags: List<Feedback>, feedDes: String) {
        val types = tags.map { it.type }
        getFeedbackViewModel().submitFeedback(getConversationId(), botId, turnId, types, feedDes)
        // The success toast is shown right after the submit call, without waiting for its result.
        ToastUtils2.showToast(requireHostContext(), com.ixvatia.common.R.string.bot_chat_report_suc)
    }

    fun onDeleteDialogShow(chatItem: ChatItem, position: Int) {
        binding.chatListView.getMAdapter().setItemHighlight(chatItem.turnId, true, position)
    }

    fun onDeleteConfirm(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        questionItem: ChatItemBase?,
        answerItem: ChatItem?,
        dialog: DialogInterface,
        which: Int,
    ) {
        // Only the first item of the chat data supplies the conversation and turn ids used for the
        // delete.
        val conversationId = bean.firstChatItem()?.conversationId
        val turnId = bean.firstChatItem()?.turnId
        // Messages known to the server are deleted remotely, others only locally
        if (!conversationId.isNullOrBlank() && !turnId.isNullOrBlank()) {
            getChatItemViewModel().deleteMessage(conversationId, turnId, position)
            AppLogger.info("net msg delete", "ChatFragment")
        } else {
            getChatItemViewModel().deleteLocalMessage(chatItem, position)
            AppLogger.info("local msg delete", "ChatFragment")
        }
        analytics?.reportDelete(questionItem, answerItem, false)
    }

    fun onTopAbilityItemClick(adapterTop: CapabilityAdapterTop, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapterTop.getItem(position) ?: return
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore taps that arrive within the click interval
        if (currentTimeMillis - lastClickTime < clickInterval) {
            return
        }
        lastClickTime = currentTimeMillis
        HapticUtils.perform()
        analytics?.reportAiAbilityClick(item)
        onAiAbilityClick(item)
        CapabilityUnreadChecker.markAiAbilityClicked(item, true)
        // The true payload asks for a partial rebind of this row rather than a full one.
        adapterTop.notifyItemChanged(position, true)
    }

    fun onDeleteCancel(
        questionItem: ChatItemBase?,
        answerItem: ChatItem?,
        chatItem: ChatItem,
        position: Int,
        dialog: DialogInterface,
        which: Int,
    ) {
        analytics?.reportDelete(questionItem, answerItem, true)
        binding.chatListView.getMAdapter().setItemHighlight(chatItem.turnId, false, position)
    }

    fun onDeleteDialogDismiss(chatItem: ChatItem, position: Int, dialog: DialogInterface) {
        binding.chatListView.getMAdapter().setItemHighlight(chatItem.turnId, false, position)
    }

    fun onShareWechatClick(view: View) {
        // The share is built from the sentence ids currently selected; an empty list is passed
        // through as is.
        getChatItemViewModel().createShare(selectedSentenceIds)
        // Each share target sets its own pageOffset (3 to 6) before the share result comes back;
        // the value tells which target was chosen.
        pageOffset = 3
        analytics?.reportShare("wechat", selectedSentenceIds)
    }

    fun onShareFriendCircleClick(view: View) {
        getChatItemViewModel().createShare(selectedSentenceIds)
        pageOffset = 4
        analytics?.reportShare("friend_circle", selectedSentenceIds)
    }

    fun onShareCopyLinkClick(view: View) {
        getChatItemViewModel().createShare(selectedSentenceIds)
        pageOffset = 5
        analytics?.reportShare("copy_link", selectedSentenceIds)
    }

    fun onShareSystemClick(view: View) {
        getChatItemViewModel().createShare(selectedSentenceIds)
        pageOffset = 6
        analytics?.reportShare("system_share", selectedSentenceIds)
    }

    fun onShareCancelClick(view: View) {
        unSelect()
    }

    fun updateCropRect(cropBinding: FragmentChatCropBinding) {
        // The crop rect spans the full width and 70 dp above and below the vertical center, 140 dp
        // tall in all; for a 600 px tall view at 3x density it runs from 90 to 510.
        val centerY = cropBinding.cropView.height / 2
        cropBinding.cropView.setCropRect(
            Rect(0, centerY - DpUtils.dp2px(70), cropBinding.cropView.width, centerY + DpUtils.dp2px(70))
        )
    }

    fun onCropRectChanged(cropBinding: FragmentChatCropBinding, rect: Rect) {
        // The view tag marks that the crop-show event was already reported for this crop view, so
        // repeated rect changes report it only once.
        if (cropBinding.cropView.tag == true) {
            return
        }
        cropBinding.cropView.tag = true
        analytics?.reportCropShow(cropBinding.root.getBindData() as? ChatItem)
    }

    fun getAbilityList(): List<Ability> {
        // With no selected model an empty id is passed, so the list is looked up with no model.
        return botItem.abilityList(getSelectedModel()?.id() ?: "", aiAbilityId)
    }

    fun showShareTitle() {
        // Once disabled, the title popup is never shown again from here.
        if (isShareTitleDisabled) {
            return
        }
        shareTitlePopup = fq.a_2.b_2(requireHostContext())
            .j0(true)
            .s0(iq.c_2.TranslateAlphaFromTop)
            .N(false)
            .M(false)
            .T(false)
            .R(false)
            .f0(false)
            .b0(false)
            .r(ShareChatTitleDialog(requireHostContext()) { onShareTitleClose() })
            .L()
        // Share mode is entered on the host only when this page is hosted in the home screen.
        if (pageArguments.inHomeFragment) {
            (requireHostActivity() as? ChatHostCallback)?.enterShareMode()
        }
    }

    override fun onBackPressed(): Boolean {
        val root = binding.layoutCrop.root
        // Back closes layers from the top down: the crop overlay first, via its close button so
        // the same teardown runs as for a tap, then select mode. Returning false lets the host
        // handle back only when neither is open.
        return if (root.visibility == View.VISIBLE) {
            binding.layoutCrop.ivClose.performClick()
            true
        } else if (isSelectMode) {
            unSelect()
            true
        } else {
            false
        }
    }

    fun getAiAbilityList(): List<AiAbility> {
        return botItem.aiAbilityList(getSelectedModel()?.id() ?: "")
    }

    fun getSelectedModel(): BotModel? {
        // The first model flagged as selected is used; with no model list, or none flagged, this
        // is null.
        return getBotModels()?.firstOrNull { it.isSelected }
    }

    fun showSharePopup(showShare: Boolean) {
        if (showShare) {
            ViewUtils.gone(binding.chatInputLayout.getLayoutRoot())
            ViewUtils.gone(binding.tvTips)
            ViewUtils.visible(binding.layoutShare.root)
            val shareRoot = binding.layoutShare.root
            // A height of zero means the share bar has not been measured yet; animating from that
            // height would start it at its resting spot, so the slide-in is deferred to the next
            // layout pass instead.
            if (shareRoot.measuredHeight > 0) {
                ViewUtils.visible(shareRoot)
                // Start the bar one full height below its resting spot and slide it up to 0 over
                // 300 ms with a decelerating curve, so it settles gently into place.
                shareRoot.translationY = shareRoot.height.toFloat()
                shareRoot.animate().translationY(0f).setDuration(300L).setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                // Not measured yet: keep it invisible and show it once laid out
                ViewUtils.invisible(shareRoot)
                shareRoot.post { showShareBar(shareRoot) }
            }
            (requireHostActivity() as? ChatActivity)?.setNavigationBarColorRes(com.ixvatia.share.R.color.share_bottom_pop_bg)
        } else {
            ViewUtils.visible(binding.chatInputLayout.getLayoutRoot())
            // The tips view comes back only if updateTipsVisibility decides so, not always.
            updateTipsVisibility()
            ViewUtils.gone(binding.layoutShare.root)
            (requireHostActivity() as? ChatActivity)?.setNavigationBarColorRes(com.ixvatia.chat.R.color.chat_page_bg)
        }
    }

    fun getBotModels(): List<BotModel>? {
        return botItem.modelList()
    }

    fun getRecentSessionViewModel(): RecentSessionViewModel {
        return chatViewModel2.value
    }
}
