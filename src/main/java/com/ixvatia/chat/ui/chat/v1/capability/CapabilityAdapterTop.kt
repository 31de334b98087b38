/*
 * Shows each AiAbility as a cell with its icon, name, optional label tag, style background and
 * unread dot. Full binds go through the three-argument onBindViewHolder, while a rebind whose
 * first payload is a Boolean only hides the unread dot. Clicks are forwarded to
 * ChatFragment.onTopAbilityItemClick, with this adapter passed in both of the first two slots.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilitiesItemTopBinding
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.AiAbility

/**
 * The AI abilities above the chat input (ChatFragment.initAiAbilities): icon, name, label tag, and
 * the rotating border for abilities with a background style.
 */
class CapabilityAdapterTop : BaseQuickAdapter<AiAbility, CapabilityAdapterTop.VH>() {

    /**
     * The binding is inflated by a default argument from the parent, so onCreateViewHolder only
     * passes the parent; inflating with attach set to false leaves attaching to the RecyclerView.
     */
    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputCapabilitiesItemTopBinding = FragmentChatV2InputCapabilitiesItemTopBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: AiAbility?, payloads: List<Any>) {
        // A Boolean payload (sent after a click) only hides the unread dot, as in CapabilityAdapterH.
        if (payloads.firstOrNull() is Boolean) {
            holder.binding.unreadDot.visibility = View.GONE
        } else {
            // Empty payloads, or a first payload that is not a Boolean, are handed to the
            // superclass.
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: AiAbility?) {
        item ?: return
        holder.binding.apply {
            tvTitle.text = item.name()
            ivIcon.loadImage(
                item.icon(),
                DrawableHelper.placeholderDrawable(),
                loadFailedDrawable = CapabilityIconHelper.getIconDrawable(context, item.id()),
                viewScene = ImageLoader.ImageScene.Chat,
            )
            tvTag.text = item.label()
            // A null or blank label hides the tag; for example, a label of "  " hides it.
            tvTag.visibility = if (item.label().isNullOrBlank()) View.GONE else View.VISIBLE
            // Both null and 0 count as no style, so the style background shows only for a nonzero
            // value.
            styleBg.visibility = if (item.backgroudStyle != null && item.backgroudStyle != 0) View.VISIBLE else View.GONE
            // The dot is read again from CapabilityUnreadChecker on every full bind, so a
            // Boolean-payload rebind hides it only until the next full bind.
            unreadDot.visibility = if (CapabilityUnreadChecker.hasUnread(item)) View.VISIBLE else View.GONE
        }
    }

    /**
     * The clicked cell's adapter position is passed unchanged, and the fragment receives this
     * adapter twice.
     */
    fun onCapabilityTopClick(view: View, fragment: ChatFragment, position: Int) {
        fragment.onTopAbilityItemClick(this, this, view, position)
    }
}
