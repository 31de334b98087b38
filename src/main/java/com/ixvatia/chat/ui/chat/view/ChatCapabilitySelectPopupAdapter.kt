/*
 * Binds capability items to rows of the selection popup. Each row shows a remote icon with a
 * placeholder chosen by id, a title, an optional tag with text and/or an image, a description, a
 * check mark for the selected item and an unread dot. The first row gets rounded top corners and
 * the last row rounded bottom corners. A Boolean payload takes a partial-bind path that only hides
 * the unread dot.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemChatCapabilitySelectPopupBinding
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityIconHelper
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityUnreadChecker
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.CapabilityI
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ext.dp

/**
 * When isColorFilter is true, every icon is tinted; otherwise only the item with id "auto" is.
 */
class ChatCapabilitySelectPopupAdapter(
    private val isColorFilter: Boolean = true,
) : BaseQuickAdapter<CapabilityI, ChatCapabilitySelectPopupAdapter.VH>() {

    /**
     * The radius is converted once to pixels and used for the outer corners of the first and last
     * rows.
     */
    val cornerRadius = 16.dp.toFloat()

    override fun onBindViewHolder(holder: VH, position: Int, item: CapabilityI?) {
        item ?: return
        val binding = holder.binding
        val colorOnSurface = ColorUtils.getColor(com.ixvatia.common.R.color.color_black_90)
        // The placeholder comes from the item's id, so a known capability shows its local icon
        // until the remote one loads. A failed load falls back to the generic placeholder.
        binding.ivIcon.loadImage(
            item.icon(),
            error = DrawableHelper.placeholderDrawable(),
            placeholder = CapabilityIconHelper.getIcon(context, item.id()),
            scene = ImageLoader.ImageScene.Chat,
        )
        // The SRC_IN mode replaces the icon's colours with the text colour and keeps its alpha
        // shape.
        if (isColorFilter || item.id() == "auto") {
            binding.ivIcon.setColorFilter(colorOnSurface, PorterDuff.Mode.SRC_IN)
        }
        binding.tvTitle.text = item.name().orEmpty()
        binding.tvTitle.setTextColor(colorOnSurface)
        // The tag container is shown when either part has content, and each child then shows or
        // hides on its own.
        binding.layoutTag.visibility = if (!item.label().isNullOrBlank() || !item.labelIcon().isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTag.visibility = if (!item.label().isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTag.text = item.label().orEmpty()
        binding.ivTag.visibility = if (!item.labelIcon().isNullOrBlank()) View.VISIBLE else View.GONE
        // The label icon's width is not fixed; the listener below sizes it from the loaded image.
        Glide.with(context).load(item.labelIcon()).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false in both callbacks leaves Glide to set the drawable on the target
                // as usual.
                // Tag icon is 14dp high; its width follows the image's aspect ratio
                val ivIconWidth =
                    (14 * (resource.intrinsicWidth.toFloat() / resource.intrinsicHeight) * context.resources.displayMetrics.density).toInt()
                // For example, a 28×14 image at density 3 gives 14 × 2 × 3 = 84px.
                val binding = binding
                val r: () -> Unit = {
                    binding.ivTag.layoutParams.width = ivIconWidth
                }
                // Posting defers the width change to the view's message queue, so it runs after
                // this callback returns rather than while Glide is still delivering the drawable.
                binding.ivTag.post(r)
                return false
            }
        }).into(binding.ivTag)
        binding.tvContent.text = item.description().orEmpty()
        // INVISIBLE rather than GONE keeps the check mark's space, so the row's layout does not
        // shift with selection.
        binding.ivChoose.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        binding.unreadDot.visibility = if (CapabilityUnreadChecker.hasUnread(item)) View.VISIBLE
        else View.GONE

        // The when takes the first matching branch, so in a one-item list position 0 gets only the
        // top corners.
        when (holder.bindingAdapterPosition) {
            0 -> {
                binding.root.helper.setCornerRadiusTopLeft(cornerRadius)
                binding.root.helper.setCornerRadiusTopRight(cornerRadius)
            }
            items.lastIndex -> {
                binding.root.helper.setCornerRadiusBottomLeft(cornerRadius)
                binding.root.helper.setCornerRadiusBottomRight(cornerRadius)
            }
        }
    }

    /**
     * Hiding only the dot avoids reloading the icons when an item is marked read.
     */
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: CapabilityI?,
        payloads: List<Any>,
    ) {
        // A Boolean payload only hides the unread dot
        when (payloads.firstOrNull()) {
            is Boolean -> {
                holder.binding.unreadDot.visibility = View.GONE
            }
            else -> {
                // Any other first payload, or none at all, goes to the base class's handling.
                super.onBindViewHolder(holder, position, item, payloads)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemChatCapabilitySelectPopupBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        )
        return VH(binding)
    }

    class VH(val binding: ItemChatCapabilitySelectPopupBinding) : RecyclerView.ViewHolder(binding.root)
}
