package com.ixvatia.chat.ui.chat.v1.capability

import android.os.Parcelable
import android.view.View
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityTopBinding
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.model.chat.AbilityI

/**
 * The panel above the chat input for the chosen AI ability (ChatFragment.onAiAbilityClick puts it
 * in layoutTopContainer with "AiAbilityInfo"): its icon and name, and a close button.
 */
class ChatCapabilityTopFragment : ChatCapabilityBaseFragment<FragmentChatV2InputCapabilityTopBinding>() {

    private val aiAbility by lazy { arguments?.getParcelable<Parcelable>("AiAbilityInfo") as AbilityI? }

    override fun getAbility(): AbilityI? = aiAbility

    override fun loadData() {
        viewBinding.apply {
            ivIcon.loadImage(getCapabilityIcon(), DrawableHelper.placeholderDrawable())
            tvName.text = getCapabilityName().orEmpty()
            // This version's AI abilities carry no sub-options, so the option list stays hidden.
            rvGroup.visibility = View.GONE
            ivClose.setOnClickListener { closeAbility(true) }
        }
        setAbilityShowing(getAbilityTag(), true)
    }

    fun getSelectedAbility(): AbilityI? = aiAbility

    /** No sub-option is picked: see loadData. */
    fun getExtendSelected(): Map<String, String>? = null

    /** An ability that works on a photo (shown in the camera) needs a parsed file before sending. */
    fun isReady(): Boolean = aiAbility?.isInCamera() == true

    fun isFileSelected(): Boolean = false
}
