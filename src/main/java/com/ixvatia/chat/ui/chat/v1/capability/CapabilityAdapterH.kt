/*
 * Renders capability buttons in a row, each with an icon, an optional title, an unread dot and a
 * press animation. The full bind takes the title and icon from the selected sub-ability when there
 * is one. Popup-type abilities that have sub-abilities switch to an icon-only layout, and selected
 * toggles get their own colours. Colours resolve through color(), which can force the light or
 * dark resources whatever the app's theme is. A Boolean payload only hides the unread dot and
 * leaves the rest of the item as it is.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilitiesItemHBinding
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityType

import android.content.res.Configuration
import androidx.core.content.ContextCompat
import ext.DpUtils

class CapabilityAdapterH(
    isDarkMode: Boolean? = null,
) : BaseQuickAdapter<Ability, CapabilityAdapterH.VH>() {
    /**
     * Shared by all holders: the time of the most recent ACTION_DOWN on any item, used to time the
     * release animation.
     */
    private var lastTouchTime = 0L
    /**
     * By default the binding is inflated against parent without attaching, so each holder gets its
     * own item view.
     */
    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputCapabilitiesItemHBinding = FragmentChatV2InputCapabilitiesItemHBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)
    private var darkMode = isDarkMode

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        return VH(parent)
    }

    /**
     * Existing holders keep their colours until they are bound again.
     */
    fun setDarkMode(isDarkMode: Boolean?) {
        this.darkMode = isDarkMode
    }

    /** A colour from the light or dark resources as darkMode says; null follows the app. */
    private fun color(res: Int): Int {
        val mode = darkMode ?: return ContextCompat.getColor(context, res)
        // The configuration is copied so the context's own one is not changed. Only the night bits
        // of uiMode are replaced: a uiMode holding NIGHT_NO with mode true ends up with NIGHT_YES,
        // and its type bits stay as they were.
        val config = Configuration(context.resources.configuration)
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            if (mode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        return ContextCompat.getColor(context.createConfigurationContext(config), res)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Ability?,
        payloads: List<Any>,
    ) {
        // Only the first payload is checked. A Boolean of either value hides the dot, and anything
        // else goes to the base adapter's payload handling.
        val payload = payloads.firstOrNull()
        when (payload) {
            is Boolean -> {
                holder.binding.unreadDot.visibility = View.GONE
            }

            else -> super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Ability?,
    ) {
        item ?: return
        val selectSubAbility = item.subAbilityList?.firstOrNull { it.isSelected }
        // Media-gather or popup-select abilities with at least one sub-ability are drawn with the
        // icon only.
        val isPopup = (item.type() == AbilityType.MEDIA_GATHER || item.type() == AbilityType.POPUP_SELECT) &&
                !item.subAbilityList.isNullOrEmpty()
        // A selected sub-ability overrides the ability's own name and icon.
        val title = selectSubAbility?.name() ?: item.name()
        val displayIcon = selectSubAbility?.icon() ?: item.icon()
        val selectedIcon = item.selectedIcon()
        // Both the selected icon and the normal icon are preloaded, so either is cached when the
        // toggle state changes.
        if (selectedIcon != null) {
            selectedIcon.preloadImage(context)
        }
        val iconUrl = item.icon()
        if (iconUrl != null) {
            iconUrl.preloadImage(context)
        }
        holder.binding.tvTitle.apply {
            text = title
            visibility = if (!isPopup) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        holder.binding.ivIcon.apply {
            // Popup items pin the icon's end to the parent with 6dp margins on both sides. Other
            // items leave the end unset and use only a 10dp start margin.
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            params.endToEnd = if (!isPopup) {
                ConstraintLayout.LayoutParams.UNSET
            } else {
                ConstraintLayout.LayoutParams.PARENT_ID
            }
            if (isPopup) {
                params.marginStart = DpUtils.dpToPx(6)
                params.marginEnd = DpUtils.dpToPx(6)
            } else {
                params.marginStart = DpUtils.dpToPx(10)
                params.marginEnd = 0
            }
            layoutParams = params
        }
        // Selected styling applies only to TOGGLE abilities; a selected ability of any other type
        // is drawn like an unselected one. Selected toggles load selectedIcon untinted, while the
        // other branch loads displayIcon tinted with the text colour.
        if (item.isSelected && item.type() == AbilityType.TOGGLE) {
            holder.binding.apply {
                itemBg.helper.setBackgroundColorNormal(
                    color(R.color.chat_capability_item_selected_bg),
                )
                tvTitle.setTextColor(
                    color(R.color.chat_capability_item_selected_text_color),
                )
                ivIcon.loadImage(
                    item.selectedIcon(),
                    DrawableHelper.placeholderDrawable(),
                    loadFailedDrawable = null,
                    viewScene = ImageLoader.ImageScene.Chat,
                )
                ivIcon.clearColorFilter()
            }
        } else {
            val txtColor = color(com.ixvatia.common.R.color.color_black_90)
            holder.binding.apply {
                itemBg.helper.setBackgroundColorNormal(
                    color(com.ixvatia.common.R.color.transparent),
                )
                tvTitle.setTextColor(txtColor)
                ivIcon.loadImage(
                    displayIcon,
                    DrawableHelper.placeholderDrawable(),
                    loadFailedDrawable = CapabilityIconHelper.getIconDrawable(context, item.id()),
                    viewScene = ImageLoader.ImageScene.Chat,
                )
                ivIcon.setColorFilter(txtColor, PorterDuff.Mode.SRC_IN)
            }
        }

        // Selected toggles have no border, and all others get a 0.5dp light border. Both branches
        // set the width because holders are recycled.
        if (item.isSelected && item.type() == AbilityType.TOGGLE) {
            holder.binding.itemBg.helper.setBorderWidthNormal(0)
        } else {
            holder.binding.itemBg.helper.setBorderColorNormal(
                color(com.ixvatia.common.R.color.color_black_10),
            )
            holder.binding.itemBg.helper.setBorderWidthNormal(DpUtils.dpToPx(0.5))
        }
        holder.binding.unreadDot.visibility = if (CapabilityUnreadChecker.hasUnread(item)) View.VISIBLE else View.GONE

        // Press feedback: shrink on touch, restore after release
        holder.binding.root.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Kept in the adapter-wide field, so if two items are pressed at once the
                    // later press decides the restore delay for both.
                    lastTouchTime = System.currentTimeMillis()
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                    holder.binding.animationBg.animate().alpha(1f).setDuration(200).start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val currentTime = System.currentTimeMillis()
                    // The restore waits as long as the press lasted, so a 40 ms tap stays shrunk
                    // for another 40 ms after release. A negative difference caused by a
                    // wall-clock change is clamped to 0.
                    var duration = currentTime - lastTouchTime
                    if (duration < 0) {
                        duration = 0L
                    }
                    v.postDelayed({
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                        holder.binding.animationBg.animate().alpha(0f).setDuration(200).start()
                    }, duration)
                }
            }
            // The listener returns whatever the view's own onTouchEvent returns, so normal click
            // and pressed-state handling still run alongside the animation.
            v.onTouchEvent(event)
        }
    }
}
