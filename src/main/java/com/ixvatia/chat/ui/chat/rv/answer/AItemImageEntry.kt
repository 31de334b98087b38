/*
 * Shows a markdown image node in a chat answer as one, two or three image views in one row.
 * bindWithListener asks buildImageTheme for the box size, corner radius and gaps, based on the
 * content width from the ChatThemeSpan plugin; that call also sets which views are visible. It
 * then sets the row height and loads each URL with a matching size and transforms. Each view gets
 * an ImageClickListener with its index and the turn and sentence ids of the item at outerPosition.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.res.Resources
import android.text.Spanned
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import chattheme.ChatThemeSpan
import com.ixvatia.chat.databinding.ChatItemAnswerImgsBinding
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.utils.resizeImageUrl
import ext.dp
import ext.dpToPx
import ext.hide
import ext.pxToDp
import ext.show
import image.ImageNode
import io.noties.markwon.recycler.MarkwonAdapter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.noties.markwon.Markwon
import com.bumptech.glide.request.RequestOptions

class AItemImageEntry : MdEntry<ImageNode, AItemImageEntry.Holder>() {

    companion object {
        /**
         * Cap passed to dp() for a large single image's width; AItemImageLoadingEntry reuses it.
         */
        const val MAX_WIDTH = 400

        @JvmStatic
        fun create(): AItemImageEntry {
            return AItemImageEntry()
        }
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(ChatItemAnswerImgsBinding.inflate(inflater, parent, false))
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: ImageNode,
        spanned: Spanned,
        payload: Any?
    ) {
        val nodeInfo = node.imageInfo ?: return
        val itemCallback = payload as? ChatAnswerMdItemCallback
        val config = markwon.getPlugin(ChatThemeSpan::class.java)?.config
        // This is 0 when the plugin or its config is missing, and every size below scales from
        // this width.
        val messageWidth = (config?.contentWidth ?: 0f)
        val theme = buildImageTheme(messageWidth, nodeInfo.imageCount, nodeInfo.sizes, holder)
        val params = holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only the root height is set here; theme.w reaches only the image request below.
        params.height = theme.h.toInt()
        holder.binding.root.layoutParams = params
        // At most three images are shown
        for (index in 0..2) {
            val url = nodeInfo.urls.getOrNull(index) ?: break
            val imageView = when (index) {
                0 -> holder.binding.ivImg1
                1 -> holder.binding.ivImg2
                else -> holder.binding.ivImg3
            }
            // The URL is resized to the box size converted back with pxToDp, while ImageLoader
            // gets the pixel size.
            val urlB = url.resizeImageUrl(Size(theme.w.toInt().pxToDp(), theme.h.toInt().pxToDp()))
            val placeholder = DrawableHelper.create(DrawableHelper.defaultColor(), theme.radius)
            // Images with their own aspect ratio get only rounded corners; square grid cells are
            // center-cropped first with CenterCrop before rounding.
            val reqOp = if (theme.realWH) {
                RequestOptions()
                    .transform(RoundedCorners(theme.radius))
            } else {
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(theme.radius))
            }
            ImageLoader.load(
                view = imageView,
                url = urlB,
                placeholder = placeholder,
                options = reqOp,
                width = theme.w.toInt(),
                height = theme.h.toInt(),
                scene = ImageLoader.ImageScene.Chat,
            )

            // A missing callback or item gives empty ids, which are passed on as they are.
            val item = itemCallback?.getChatItem(outerPosition)
            val turnId = item?.turnId ?: ""
            val sentenceId = item?.sentenceId ?: ""
            imageView.setOnClickListener(
                ImageClickListener(imageView, index, nodeInfo, itemCallback, this, url, turnId, sentenceId)
            )
        }
    }

    /**
     * One image is sized from the first entry of sizes, two give two squares, and any other count,
     * 0 included, gives three squares. Each branch also sets view visibility and the middle view's
     * margins.
     */
    fun buildImageTheme(messageWidth: Float, size: Int, sizes: List<Size>, holder: Holder): ImageTheme {
        return when (size) {
            1 -> {
                holder.binding.ivImg1.show()
                holder.binding.ivImg2.hide()
                holder.binding.ivImg3.hide()
                sizes.firstOrNull()?.let {
                    if (it.width > 0 && it.height > 0) {
                        // Image sizes are scaled by scaledDensity, so a width of 1000 and a
                        // density of 2.5 give a threshold of 400.
                        val density = Resources.getSystem().displayMetrics.scaledDensity
                        val maxWidthPx = messageWidth.coerceAtMost(dp(MAX_WIDTH).toFloat())
                        // Small images keep their own size, large ones are scaled to the width
                        if (it.width < messageWidth / density) {
                            val space = if (it.width < messageWidth / density / 2) 0 else dp(12)
                            val width = it.width * density
                            val height = (it.height * density).coerceAtMost(width)
                            return ImageTheme(width, height, space, realWH = true)
                        } else {
                            // Wider images take maxWidthPx and keep the source ratio, capped to a
                            // square: 800x600 with maxWidthPx 1000 gives 1000x750.
                            val width = maxWidthPx
                            val height = (it.height * width / it.width.toFloat()).coerceAtMost(width)
                            return ImageTheme(width, height, dp(20), realWH = true)
                        }
                    }
                }
                // Used when sizes is empty or its first size is not positive. It gives a 219:358
                // box, so a width of 716 gives a height of 438, and the image is center-cropped
                // because realWH is false.
                ImageTheme(messageWidth, (messageWidth * 219 / 358).coerceAtMost(messageWidth), dp(12))
            }

            2 -> {
                val space = 10.dpToPx()
                holder.binding.ivImg1.show()
                holder.binding.ivImg2.show()
                holder.binding.ivImg3.hide()
                holder.binding.ivImg2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = space
                    marginEnd = 0
                }
                // With a width of 1000 and a 30 px gap, each square side is 485.
                val side = ((messageWidth - space) / 2).toInt()
                ImageTheme(side.toFloat(), side.toFloat(), dp(10), space)
            }

            else -> {
                val space = 6.dpToPx()
                holder.binding.ivImg1.show()
                holder.binding.ivImg2.show()
                holder.binding.ivImg3.show()
                holder.binding.ivImg2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = space
                    marginEnd = space
                }
                // Two gaps are taken out: a width of 1000 and an 18 px gap give sides of 321.
                val side = ((messageWidth - space * 2) / 3).toInt()
                ImageTheme(side.toFloat(), side.toFloat(), dp(8), space)
            }
        }
    }

    class Holder(val binding: ChatItemAnswerImgsBinding) : AItemMdHolder(binding.root)

    /**
     * Holds the pixel box size, the corner radius and the gap; realWH is true only when the size
     * came from the image's own dimensions.
     */
    data class ImageTheme(
        val w: Float,
        val h: Float,
        val radius: Int = 0,
        val space: Int = 0,
        var realWH: Boolean = false
    )
}
