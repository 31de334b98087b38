/*
 * Binds each FeatureCardBean to a card row with a button, name, description and avatar, styled
 * from the item's optional extra colors. onCreateViewHolder inflates the binding, and
 * onBindViewHolder sets the texts and text colors on every bind. Each color has a fixed fallback,
 * so a recycled row does not keep the previous item's values.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.TextTruncator
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.feed.databinding.ItemFeatureRecCardInfoBinding
import com.ixvatia.model.feed.FeatureCardBean
import com.ixvatia.utils.ColorParser
import com.ixvatia.common.utils.DrawableUtils
import ext.ViewUtils

class FeatureRecCardInfoAdapter : BaseQuickAdapter<FeatureCardBean, FeatureRecCardInfoVH>() {
    override fun onBindViewHolder(holder: FeatureRecCardInfoVH, position: Int, item: FeatureCardBean?) {
        // A null item returns early, so the holder keeps whatever it showed before.
        item ?: return
        holder.binding.apply {
            val button = button
            val buttonText = item.buttonText
            // The button is hidden when buttonText is null or empty, but its text is still
            // assigned below, as null in the null case.
            ViewUtils.setVisible(button, !buttonText.isNullOrEmpty())

            // Button text goes through TextTruncator with a limit of 8, and null stays null.
            button.text = item.buttonText?.let { TextTruncator.truncate(it, 8) }
            // Each color is parsed from extra by ColorParser. A null result, including a missing
            // extra, falls back to a resource color so recycled rows are reset.
            val buttonTextColor = ColorParser.parse(item.extra?.buttonTextColor)
            if (buttonTextColor != null) {
                button.setTextColor(buttonTextColor)
            } else {
                button.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.white))
            }

            val buttonColor = ColorParser.parse(item.extra?.buttonColor)
            if (buttonColor != null) {
                // If helper is null, the background is left unchanged in both branches.
                button.helper?.setBackgroundColorNormal(buttonColor)
            } else {
                button.helper?.setBackgroundColorNormal(ColorUtils.getColor(com.ixvatia.common.R.color.black))
            }

            // A missing name or description becomes an empty string so the old text is cleared.
            tvName.text = item.name ?: ""

            val nameColor = ColorParser.parse(item.extra?.nameColor)
            if (nameColor != null) {
                tvName.setTextColor(nameColor)
            } else {
                tvName.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.black))
            }

            tvDescription.text = item.fullDesc ?: ""

            val descColor = ColorParser.parse(item.extra?.descColor)
            if (descColor != null) {
                tvDescription.setTextColor(descColor)
            } else {
                tvDescription.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_8A8A8D))
            }

            // The avatar loads from item.avatar, and the default avatar drawable is used as the
            // error image.
            ivAvatar.loadImage(
                url = item.avatar,
                errorResId = DrawableUtils.getDrawable(context, com.ixvatia.feed.R.drawable.icon_feature_rec_default_avatar)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): FeatureRecCardInfoVH {
        // The binding is inflated against parent without attaching, and RecyclerView adds the item
        // view itself.
        return FeatureRecCardInfoVH(
            ItemFeatureRecCardInfoBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
