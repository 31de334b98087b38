/*
 * Binds the rows of a popup list of capabilities that can be chosen when regenerating an answer.
 * The row whose id equals selectedId shows a fixed regenerate icon, and every other row shows its
 * own icon plus an optional label tag. The first and last positions get rounded corners so the
 * list reads as one rounded card.
 */
package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemRegenerateAttachPopupBinding
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.CapabilityI
import ext.DpUtils

class RegenerateAttachPopupAdapter : BaseQuickAdapter<CapabilityI, RegenerateAttachPopupAdapter.VH>() {
    /**
     * Computed once per adapter instance: 10 dp converted to pixels, then to a Float for the
     * corner setters.
     */
    val cornerRadius = DpUtils.dpToPx(10).toFloat()

    class VH(val binding: ItemRegenerateAttachPopupBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Compared with item.id() on every bind, so changing it only affects rows that are bound again
     * afterwards.
     */
    var selectedId: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: VH, position: Int, item: CapabilityI?) {
        if (item == null) {
            return
        }
        holder.binding.apply {
            val iconColor = ColorUtils.getColor(R.color.color_black_90)
            tvTitle.apply {
                setTextColor(iconColor)
                text = item.name()
            }
            tvContent.text = item.description()

            // A selected row skips the label tag and the remote icon, and shows the local
            // regenerate drawable tinted with the title colour.
            if (item.id() == selectedId) {
                ivIcon.apply {
                    setImageResource(com.ixvatia.chat.R.drawable.icon_chat_answer_regenerate_small)
                    ivIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                }
            } else {
                val label = item.label()
                val labelIcon = item.labelIcon()
                val hasLabel = !label.isNullOrBlank()
                val hasLabelIcon = !labelIcon.isNullOrBlank()
                // The tag container is shown when either part exists; for example, a label with no
                // icon shows only tvTag.
                layoutTag.isVisible = hasLabel || hasLabelIcon

                tvTag.isVisible = hasLabel
                tvTag.text = label.orEmpty()
                ivTag.isVisible = hasLabelIcon
                ivTag.loadImage(item.labelIcon())
                ivIcon.loadImage(
                    item.icon(),
                    DrawableHelper.placeholderDrawable(),
                    error = null,
                    scene = ImageLoader.ImageScene.Chat
                )
                // The "auto" capability's loaded icon is tinted like the title; other icons keep
                // their own colours.
                if (item.id() == "auto") {
                    ivIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                }
            }

            // With a single item, position 0 is also lastIndex, so both blocks run and all four
            // corners are rounded.
            if (position == 0) {
                root.helper.apply {
                    setCornerRadiusTopLeft(cornerRadius)
                    setCornerRadiusTopRight(cornerRadius)
                }
            }

            if (position == items.lastIndex) {
                root.helper.apply {
                    setCornerRadiusBottomLeft(cornerRadius)
                    setCornerRadiusBottomRight(cornerRadius)
                }
            }
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemRegenerateAttachPopupBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
        )
    }
}
