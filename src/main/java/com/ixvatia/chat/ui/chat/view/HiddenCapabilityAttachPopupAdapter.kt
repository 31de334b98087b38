/*
 * Binds each Ability to a row that shows its name and an icon, both in the color_black_90 color.
 * The first row's top corners and the last row's bottom corners are rounded by 16 dp. Rows are
 * inflated from a view-binding layout and held by VH.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemHiddenCapabilityAttachPopupBinding
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityIconHelper
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.Ability
import ext.DpUtils

class HiddenCapabilityAttachPopupAdapter : BaseQuickAdapter<Ability, HiddenCapabilityAttachPopupAdapter.VH>() {

    /**
     * 16 dp is converted to pixels once for each adapter instance and reused for every rounded
     * corner.
     */
    val cornerRadius = DpUtils.dp2px(16).toFloat()

    class VH(val binding: ItemHiddenCapabilityAttachPopupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: Ability?) {
        // A null item binds nothing and leaves the row's views as they were.
        item ?: return
        val binding = holder.binding
        val black90Color = ColorUtils.getColor(R.color.color_black_90)
        binding.tvTitle.setText(item.name())
        binding.tvTitle.setTextColor(black90Color)

        // Loads the remote icon and shows a placeholder while it loads. If loading fails, a local
        // drawable chosen by the ability's id is shown instead.
        binding.ivIcon.loadImage(
            item.icon(),
            error = CapabilityIconHelper.getIconDrawable(context, item.id()),
            placeholder = DrawableHelper.placeholderDrawable(),
            scene = ImageLoader.ImageScene.Chat
        )
        // SRC_IN keeps each icon pixel's alpha but replaces its color. Remote, placeholder and
        // fallback icons therefore all render in the same tint as the title.
        binding.ivIcon.setColorFilter(black90Color, PorterDuff.Mode.SRC_IN)

        // With a single item, position 0 is also lastIndex, so both branches run and all four
        // corners are rounded.
        if (position == 0) {
            binding.root.helper.apply {
                setCornerRadiusTopLeft(cornerRadius)
                setCornerRadiusTopRight(cornerRadius)
            }
        }
        if (position == items.lastIndex) {
            binding.root.helper.apply {
                setCornerRadiusBottomLeft(cornerRadius)
                setCornerRadiusBottomRight(cornerRadius)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // attachToParent is false because RecyclerView adds the row view itself.
        return VH(
            ItemHiddenCapabilityAttachPopupBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
