package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatHistoryTranslate
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.v1.capability.AbilityStateHelper
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.view.HiddenCapabilityAttachPopup
import com.ixvatia.chat.ui.chat.vm.ChatItemViewModel
import com.ixvatia.chat.ui.chat.vm.ChatSessionParams
import com.ixvatia.chat.ui.chat.vm.ChatViewModel
import com.ixvatia.chat.ui.chat.vm.ChatViewModelV2
import com.ixvatia.chat.ui.whiteboard.WhiteboardActivity
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.chat.utils.ConversationIdStore
import com.ixvatia.common.utils.vibrateFeedback
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.wanyu.manager.AppManager
import ktx.dp2px
import ktx.showView
import resource.Resource
import share.ShareListener
import timber.log.Timber
import toast.ToastHelper
import user.UserManager
import wb.WbManager

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    companion object {
        var fragmentTag: String = ""

        var flag: Boolean = false

        fun newInstance(args: Bundle) = ChatFragment().apply { arguments = args }
    }

    private val chatItemViewModel by activityViewModels<ChatItemViewModel>()
    private val chatViewModel by viewModels<ChatViewModel>()
    private val chatViewModelV2 by viewModels<ChatViewModelV2>()

    private var eyePlayUtil: ChatEyePlayUtil? = null

    private var scene: String? = null

    /**
     * 是否包含历史消息
     */
    private var hasHistory: Boolean = false

    /**
     * 键盘是否已经弹出过
     */
    private var hasShownKeyboard: Boolean = false

    private lateinit var pageArguments: ChatPageArguments
    private lateinit var botItem: BotItem

    /**
     * 是否正在滑动
     */
    private var isScrolling = false

    private var lastActionTime: Long = 0L

    /**
     * RecyclerView 曝光帮助类
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null

    private var attachPopup: BasePopupView? = null

    private var chatAnalytics: ChatAnalytics2? = null

    private var capabilityTopFragment: ChatCapabilityTopFragment? = null

    private var fileUploadFragment: ChatFileUploadFragment? = null

    /**
     * 按保存的状态恢复模型和开关能力的选中，再刷新标题栏和能力列表
     */
    fun restoreSelectedState() {
        // Selection of models and toggles is reloaded from AbilityStateHelper per bot id and
        // scene; only TOGGLE abilities keep a saved state, other types are left as they are.
        val modelList = getBotModelList()
        if (modelList != null) {
            for (model in modelList) {
                model.isSelected = AbilityStateHelper.isSelected(botItem.id, model, scene)
            }
        }
        val abilityList = getAbilityList()
        if (abilityList != null) {
            for (ability in abilityList) {
                if (ability.type() == AbilityType.TOGGLE) {
                    ability.isSelected = AbilityStateHelper.isSelected(botItem.id, ability, scene)
                }
            }
        }
        // Views are rebuilt only after every isSelected flag is set, so title bar and ability rows
        // read the restored state.
        refreshBotModel(false)
        initTitleBar(getSelectedBotModel(), getBotModelList(), requireBinding().titleBar)
        initAiAbilities(getAiAbilityList(), requireBinding().inputLayout.topLayoutCapabilities)
        initInputAbilities(getAbilityList(), requireBinding().inputLayout.layoutCapabilities)
        refreshInputState()
    }

    override fun onMessage(msg: String?) {
        showLoadingView()
    }

    fun onAbilityClick(item: Ability, atView: View?, selectImageOrFileUri: String? = null) {
        if (AbilityStateHelper.intercept(item, requireHostContext())) {
            return
        }
        // A click on an already selected toggle is reported as unselect, since the branch below
        // will flip it off.
        if (item.type() == AbilityType.TOGGLE && item.isSelected) {
            chatAnalytics?.onAbilityUnselect(item)
        } else {
            chatAnalytics?.onAbilityClick(item)
        }
        when (item.type()) {
            AbilityType.HAMBURGER -> {
                // Only one attachment is allowed per message, so the sub-ability menu is refused
                // while a file is attached; the tip is shown only when the resource string
                // resolves to real text rather than blank or the literal "null".
                if (hasFileAttached()) {
                    val tip = StringUtils.getString(R.string.chat_support_only_one_file)
                    if (!tip.isNullOrBlank() && tip.lowercase() != "null") {
                        ToastHelper.show(tip)
                    }
                    return
                }
                vibrateFeedback()
                val subAbilityList = item.subAbilityList ?: return
                val msg = "showSubAbilityList: $subAbilityList"
                if (msg.isNotBlank()) {
                    Timber.a(msg)
                }
                // Anchored to the capabilities button, shown above it and offset by 10dp; picking
                // an entry re-enters onAbilityClick with the same atView, so each sub-ability goes
                // through the same interception and type handling as a top-level one.
                fq.a_2.b_2(context)
                    .u0(iq.d.Top)
                    .T(false)
                    .r0(dp2px(10))
                    .j0(true)
                    .F(requireBinding().inputLayout.openCapabilitiesBtn)
                    .r(HiddenCapabilityAttachPopup(requireHostActivity(), subAbilityList) { subAbility ->
                        onAbilityClick(subAbility, atView)
                    })
                    .L()
            }

            AbilityType.FILE, AbilityType.IMAGE, AbilityType.CAMERA -> {
                if (checkIsAnswering()) {
                    return
                }
                requireBinding().inputLayout.setCapabilitiesVisible(false)
                // The selected top AI ability, if any, is passed along so the upload panel can
                // work within it; when no top panel is open, modifyHint is true and the input is
                // focused here instead.
                val aiAbility = capabilityTopFragment?.getSelectedAbility() as? AiAbility
                val fragment = ChatFileUploadFragment()
                val bundle = Bundle()
                bundle.putParcelable("AbilityInfo", item)
                bundle.putParcelable("AiAbilityInfo", aiAbility)
                val pair = getCameraAbilities()
                if (pair != null) {
                    bundle.putParcelableArrayList("Ability4Camera", pair.first)
                    bundle.putParcelableArrayList("AiAbility4Camera", pair.second)
                }
                bundle.putBoolean("modifyHint", capabilityTopFragment == null)
                if (selectImageOrFileUri != null) {
                    bundle.putString("select_image_or_file", selectImageOrFileUri)
                }
                fragment.arguments = bundle
                // replace() swaps out any earlier upload panel in the same container, so at most
                // one ChatFileUploadFragment is hosted; the field keeps the reference that
                // refreshCapabilitiesVisible relies on.
                childFragmentManager.beginTransaction()
                    .replace(R.id.layoutFileUploadContainer, fragment).commit()
                fileUploadFragment = fragment
                if (capabilityTopFragment == null) {
                    requestInputFocus()
                }
            }

            AbilityType.TOGGLE -> {
                // Toggles flip locally and are persisted per bot and scene right away, so
                // restoreSelectedState can bring the same choice back later.
                item.isSelected = !item.isSelected
                AbilityStateHelper.saveSelected(botItem.id, item, scene)
            }

            AbilityType.QUERY -> {
                if (checkIsAnswering()) {
                    return
                }
                hideInputPanel()
                sendQuery(AppManager.formatQuery(item.defaultQuery()), ChatQuestionRefer.Input)
            }

            AbilityType.EXAMPLE -> {
                // Example abilities need an anchor view; without one nothing further happens,
                // including the input state refresh.
                if (atView == null) {
                    return
                }
            }

            else -> {
                val msg = "不识别的Ability：$item"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
            }
        }
        // Reached by every branch that does not return early, so the input area reflects the new
        // selection or panel.
        refreshInputState()
    }

    fun observeChatData() {
        chatViewModel.history.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> if (resource.extra == false) showLoadingView()
                is Resource.Success -> {
                    val response = resource.data

                    if (resource.isSuccess) {
                        Timber.a("ChatHistory 获取成功")

                        val result = ChatHistoryTranslate.translate(response.data)
                        var datas = result.first
                        if (result.second) {
                            WbManager.helper()?.showWb()
                        }
                        // Filtering runs after translation and whiteboard handling, so the
                        // whiteboard may still be shown even if filtered history ends up empty.
                        if (shouldFilterHistory()) {
                            datas = filterHistory(datas)
                        }

                        // 首次加载历史记录时显示"对话已结束"
                        if (requireBinding().chatRecyclerView.mAdapter.isEmptyData() && datas.isNotEmpty()) {
                            requireBinding().btnHistoryEnd.postReadyAfter()
                        }
                        requireBinding().chatRecyclerView.submitChatData(
                            datas,
                            resource.tag as? Boolean,
                            ConversationIdStore.buildKey(
                                botItem.id,
                                getConversationId() ?: ""
                            )
                        )
                        // A tag of false marks the first load rather than paging, so the push
                        // welcome is shown once on top of the initial history; a null or
                        // non-Boolean tag skips it.
                        if (resource.tag == false) {
                            val pushWelcome = pageArguments.pushWelcome
                            if (!pushWelcome.isNullOrBlank()) {
                                showWelcome(pushWelcome)
                            }
                        }
                    } else {
                        resource.showMessage()
                    }
                    hideLoadingView()
                    // Success re-enables loading older pages; an error passes false instead.
                    requireBinding().refreshLayout.V(true)
                }

                is Resource.Error -> {
                    resource.showMessage()
                    hideLoadingView()
                    requireBinding().refreshLayout.V(false)
                }
            }
        }

        chatViewModel.sessionRes.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> if (resource.extra == false) showLoadingView()
                is Resource.Success -> {
                    // The session params travel in the resource tag so the response or error can
                    // be routed back to the request that made it; a missing or foreign tag gives
                    // null.
                    val params = resource.tag as? ChatSessionParams
                    val response = resource.data

                    if (resource.isSuccess) {
                        dispatchConversationResponse(response, params)
                    } else {
                        resource.showMessage()
                        dispatchConversationError(resource, params)
                    }
                    hideLoadingView()
                    requireBinding().refreshLayout.U()
                }

                is Resource.Error -> {
                    resource.showMessage()
                    hideLoadingView()
                    requireBinding().refreshLayout.U()
                }
            }
        }

        requireBinding().refreshLayout.j0 { onRefreshNewer(it) }
        // Pull-to-refresh for newer messages starts disabled even though its listener is set just
        // above.
        setRefreshEnabled(false)
        requireBinding().refreshLayout.P { onLoadOlder(it) }
    }

    /**
     * 无上传、无顶部能力且列表为空时才显示能力列表
     */
    fun refreshCapabilitiesVisible() {
        // The ability list is shown only when neither an upload nor a top capability panel is open
        // and the chat list is empty, so it never overlaps those panels or a conversation.
        val visible = fileUploadFragment == null && capabilityTopFragment == null &&
                requireBinding().chatRecyclerView.mAdapter.isEmptyData()
        requireBinding().inputLayout.setCapabilitiesVisible(visible)
    }

    override fun isSelectBlocked(): Boolean {
        return isInteractionBlocked()
    }

    override fun onLikeClick(answer: ChatItem, position: Int, clickLike: Boolean) {
        // Blocked items ignore the vote entirely; otherwise the vote is sent first and analytics
        // is recorded only if the question for that position can still be found.
        if (isItemBlocked(answer)) {
            return
        }
        chatItemViewModel.likeAnswer(getUserId(), answer, position, clickLike)
        val data = requireBinding().chatRecyclerView.mAdapter.getQuestionData(position)
        if (data != null) {
            if (clickLike) {
                chatAnalytics?.onLike(data.curChatItem(), answer)
            } else {
                chatAnalytics?.onDislike(data.curChatItem(), answer)
            }
        }
    }

    fun updateTtsIcon(view: ImageView) {
        view.setImageResource(
            if (getTtsPlayer().isTtsEnabled()) R.drawable.chat_icon_bar_tts_on
            else R.drawable.chat_icon_bar_tts_off
        )
    }

    override fun isClickBlocked(): Boolean {
        return isInteractionBlocked()
    }

    fun onAiAbilityClick(item: AiAbility, atView: View?, selectImageOrFileUri: String?) {
        if (AbilityStateHelper.intercept(item, requireHostContext())) {
            return
        }
        if (checkIsAnswering()) {
            return
        }
        // cameraSolve opens the upload panel directly without an AiAbility entry; every other AI
        // ability must be HAMBURGER to open the top capability panel.
        if (item.id() == "cameraSolve") {
            requireBinding().inputLayout.setCapabilitiesVisible(false)
            val fragment = ChatFileUploadFragment()
            val bundle = Bundle()
            bundle.putParcelable("AbilityInfo", item)
            val pair = getCameraAbilities()
            if (pair != null) {
                bundle.putParcelableArrayList("Ability4Camera", pair.first)
                bundle.putParcelableArrayList("AiAbility4Camera", pair.second)
            }
            bundle.putBoolean("modifyHint", capabilityTopFragment == null)
            if (selectImageOrFileUri != null) {
                bundle.putString("select_image_or_file", selectImageOrFileUri)
            }
            fragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.layoutFileUploadContainer, fragment).commit()
            fileUploadFragment = fragment
        } else {
            if (item.type() != AbilityType.HAMBURGER) {
                val msg = "不识别的AiAbility：$item"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
                return
            }
            val fragment = ChatCapabilityTopFragment()
            val bundle = Bundle()
            bundle.putParcelable("AiAbilityInfo", item)
            fragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.layoutTopContainer, fragment).commit()
            capabilityTopFragment = fragment
            showView(requireBinding().inputLayout.layoutTopContainer)
            // Delayed by 50ms so the container has been made visible and the fragment transaction
            // has had a chance to run before onTopCapabilityShown is called.
            requireBinding().inputLayout.layoutTopContainer.postDelayed({ onTopCapabilityShown(item) }, 50L)
        }
        // A null id refreshes with an empty string.
        refreshCapabilities(item.id() ?: "")
        requestInputFocus()
        refreshInputState()
    }

    fun getUserId(): String {
        // Empty string when no user is signed in.
        return UserManager.getUserInfo()?.id ?: ""
    }

    override fun onWhiteboardClick(data: ChatWbData) {
        // Marked opened before launching so the view model already knows when the activity
        // returns.
        chatViewModelV2.setWhiteboardOpened(true)
        WhiteboardActivity.start(requireHostActivity(), data)
    }
}
