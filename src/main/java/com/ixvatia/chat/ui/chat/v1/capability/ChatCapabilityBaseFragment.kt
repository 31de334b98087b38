package com.ixvatia.chat.ui.chat.v1.capability

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.model.chat.AbilityI
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.BotCapabilityInfo

abstract class ChatCapabilityBaseFragment<T: ViewBinding> : CommBindFragment<T>() {
    companion object{
        const val BOT_CAPABILITY_INFO_KEY = "BotCapabilityInfo"
        const val MODIFY_HINT_KEY = "modifyHint"
    }

    var capabilityInfo: BotCapabilityInfo? = null
    /**
     * A blank defaultQuery is treated as no query and gives null.
     */
    val defaultQuery get() = capabilityInfo?.run {
        defaultQuery.takeIf { !it.isNullOrBlank() }
    }
    val capabilityKey get() = capabilityInfo?.capabilityKey
    var modifyHint: Boolean? = null

    private var clickedClose = false
    private var callBack = true

    val viewBinding: T get() = binding

    /** The ability this panel works for; the upload and top panels say which. */
    open fun getAbility(): AbilityI? = null
    open fun getAbilityId(): String? = getAbility()?.id()
    open fun getCapabilityName(): String? = getAbility()?.name()
    open fun getCapabilityIcon(): String? = getAbility()?.icon()
    open fun getAbilityType2(): AbilityType? = getAbility()?.type()
    fun getAbilityTag(): String? = getAbilityId()

    /** A shown panel puts its ability's placeholder in the input; onDestroy puts the default back. */
    fun setAbilityShowing(tag: String?, showing: Boolean) {
        if (showing && tag == getAbilityTag()) modifyChatInputHint(getAbility()?.defaultPlaceholder())
    }

    fun closeAbility(isClickClose: Boolean = false) = removeSelf(isClickClose)

    /** Closed by the chat page itself: without a call back, the page is not told again. */
    fun close(isCallBack: Boolean) {
        callBack = isCallBack
        removeSelf()
    }

    /**
     * Clears the hint with the default arguments before telling the parent. Both steps are skipped
     * when the fragment is not attached to a ChatFragment.
     */
    override fun onDestroy() {
        modifyChatInputHint()
        if (callBack) (parentFragment as? ChatFragment)?.closeAbility(getAbility(), clickedClose)
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read only here, so capabilityInfo stays null if the view was never
        // created, and onDestroy then reports null.
        capabilityInfo = arguments?.getParcelable(BOT_CAPABILITY_INFO_KEY)
        // A missing key reads as true. Only false blocks hint changes, so null also allows them.
        modifyHint = arguments?.getBoolean(MODIFY_HINT_KEY,true)
    }
    fun dispatchChatState(state: ChatState) {
        (parentFragment as? ChatFragment)?.setChatState(state)
    }
    fun modifyChatInputHint(hint:String? = null,clearInput:Boolean = false){
        if (modifyHint == false)return
        (parentFragment as? ChatFragment)?.setInputHint(hint,clearInput)
    }

    fun removeSelf(isClickClose: Boolean = false) {
        // Returns early when detached, so clickedClose is only set for a removal that is actually
        // committed. commitAllowingStateLoss lets the removal run even after state has been saved.
        if (host == null) return
        if (!isAdded) return
        clickedClose = isClickClose
        parentFragmentManager.beginTransaction().remove(this@ChatCapabilityBaseFragment)
            .commitAllowingStateLoss()
    }

    /** The view that shows or hides the panel: its root. */
    fun getCapabilityContainer(): View = binding.root

    fun showCapability(container: View, show: Boolean) {
        container.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideCapability() = showCapability(getCapabilityContainer(), false)

    fun closeCapability(isClickClose: Boolean) = closeAbility(isClickClose)

    /** A panel of the "live web page" capability shows itself here; other panels load their own data. */
    open fun showWebCapability() {}

    override fun loadData() {
        showWebCapability()
    }

    fun updateUploadState(state: FileUploadState?) {
        (parentFragment as? ChatFragment)?.onFileUploadStateChanged(state)
    }
}
