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
import com.ixvatia.chat.ui.chat.v1.capability.isUnread
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.CapabilityI
import engine.LoadException
import request.GlideImageCallback
import source.DataSource
import target.Target
import util.dp

/**
 * Binds capability rows. With isColorFilter set, every icon is tinted to the title color.
 */
class ChatCapabilitySelectPopupAdapter(
    private val isColorFilter: Boolean = true,
) : BaseQuickAdapter<CapabilityI, ChatCapabilitySelectPopupAdapter.VH>() {

    val cornerRadius = 16.dp.toFloat()

    override fun S(holder: VH, position: Int, item: CapabilityI?) {
        // Null items are skipped, so the row keeps whatever the recycled holder last showed.
        item ?: return
        val binding = holder.binding
        val colorOnSurface = ColorUtils.getColor(com.ixvatia.common.R.color.color_black_90)
        binding.ivIcon.loadImage(
            item.icon(),
            DrawableHelper.createDefaultDrawable(),
            placeholder = CapabilityIconHelper.getIcon(context, item.id()),
            scene = ImageLoader.Scene.Chat,
        )
        // The "auto" capability is always tinted, even when isColorFilter is false.
        if (isColorFilter || item.id() == "auto") {
            binding.ivIcon.setColorFilter(colorOnSurface, PorterDuff.Mode.SRC_IN)
        }
        binding.tvTitle.text = item.name().orEmpty()
        binding.tvTitle.setTextColor(colorOnSurface)
        // The tag area shows if either a label or a label icon exists; its text and image children
        // are each toggled on their own.
        binding.layoutTag.visibility = if (!item.label().isNullOrBlank() || !item.labelIcon().isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTag.visibility = if (!item.label().isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTag.text = item.label().orEmpty()
        binding.ivTag.visibility = if (!item.labelIcon().isNullOrBlank()) View.VISIBLE else View.GONE
        // Runs even for a blank label icon; the callback below resizes the tag image once it
        // loads.
        Glide.with(context).load(item.labelIcon()).t1(object : GlideImageCallback<Drawable>() {
            override fun onLoadFailed(
                e: LoadException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false in both callbacks leaves Glide to set the drawable on the target
                // as usual.
                resource ?: return false
                // Tag icon is 14dp high; its width follows the image's aspect ratio
                val ivIconWidth =
                    (14 * (resource.intrinsicWidth.toFloat() / resource.intrinsicHeight) * context.resources.displayMetrics.density).toInt()
                val binding = binding
                val r: () -> Unit = {
                    binding.ivTag.layoutParams.width = ivIconWidth
                }
                // Posted so the width change is applied after Glide hands over the image, not
                // during the callback.
                binding.ivTag.post(r)
                return false
            }
        }).into(binding.ivTag)
        binding.tvContent.text = item.description().orEmpty()
        // INVISIBLE rather than GONE keeps the title column aligned whether or not the check mark
        // shows.
        binding.ivChoose.visibility = if (item.isSelected()) View.VISIBLE else View.INVISIBLE
        binding.unreadDot.visibility = if (item.isUnread()) View.VISIBLE
        else View.GONE

        // The first row rounds its top corners and the last row its bottom ones. A single row
        // matches only the first branch, and middle rows are never reset, so a recycled holder
        // keeps the corners it had.
        when (holder.bindingAdapterPosition) {
            0 -> {
                binding.root.helper.W0(cornerRadius)
                binding.root.helper.X0(cornerRadius)
            }
            items.lastIndex -> {
                binding.root.helper.V0(cornerRadius)
                binding.root.helper.U0(cornerRadius)
            }
        }
    }

    override fun T(
        holder: VH,
        position: Int,
        item: CapabilityI?,
        payloads: List<Any>,
    ) {
        // A Boolean payload only hides the unread dot
        when (payloads.firstOrNull()) {
            is Boolean -> {
                // Only the dot is touched, so the row is not fully rebound and its images are not
                // reloaded.
                holder.binding.unreadDot.visibility = View.GONE
            }
            else -> {
                super.T(holder, position, item, payloads)
            }
        }
    }

    override fun U(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        val binding = ItemChatCapabilitySelectPopupBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        )
        return VH(binding)
    }

    class VH(val binding: ItemChatCapabilitySelectPopupBinding) : RecyclerView.ViewHolder(binding.root)
}
