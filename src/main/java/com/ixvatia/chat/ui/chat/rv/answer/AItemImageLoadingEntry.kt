/*
 * Sizes the placeholder shown while an image node is still loading. It gives loadingView the same
 * box that AItemImageEntry computes for a single image. bindWithListener reads the content width
 * from the ChatThemeSpan plugin, calls buildImageTheme and writes both dimensions into the view's
 * layout params.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.res.Resources
import android.text.Spanned
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import chattheme.ChatThemeSpan
import com.ixvatia.chat.databinding.ChatItemAnswerImgLoadingBinding
import ext.dp
import ext.dpToPx
import io.noties.markwon.recycler.MarkwonAdapter
import imageloading.LoadingImageNode
import io.noties.markwon.Markwon

class AItemImageLoadingEntry : MdEntry<LoadingImageNode, AItemImageLoadingEntry.Holder>() {

    companion object {
        @JvmStatic
        fun create(): AItemImageLoadingEntry {
            return AItemImageLoadingEntry()
        }
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(ChatItemAnswerImgLoadingBinding.inflate(inflater, parent, false))
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: LoadingImageNode,
        spanned: Spanned,
        payload: Any?
    ) {
        // With no image info, the loading view keeps its current layout size.
        val nodeInfo = node.imageInfo ?: return

        val config = markwon.getPlugin(ChatThemeSpan::class.java)?.config
        val messageWidth = (config?.contentWidth ?: 0f)
        val theme = buildImageTheme(messageWidth, nodeInfo.sizes)

        val params = holder.binding.loadingView.layoutParams as ViewGroup.MarginLayoutParams
        params.height = theme.h.toInt()
        // Both dimensions are set here, and on loadingView rather than on the root.
        params.width = theme.w.toInt()
        holder.binding.loadingView.layoutParams = params
    }

    fun buildImageTheme(
        messageWidth: Float,
        sizes: List<Size>
    ): AItemImageEntry.ImageTheme {
        // This mirrors the single-image branch of AItemImageEntry.buildImageTheme, so an 800x600
        // source with maxWidthPx 1000 gets a 1000x750 box here too.
        sizes.firstOrNull()?.let {
            if (it.width > 0 && it.height > 0) {
                val density = Resources.getSystem().displayMetrics.scaledDensity
                val maxWidthPx = messageWidth.coerceAtMost(dp(AItemImageEntry.MAX_WIDTH).toFloat())
                // Small images keep their own size, large ones are scaled to the width
                if (it.width < messageWidth / density) {
                    val space = if (it.width < messageWidth / density / 2) 0 else dp(12)
                    val width = it.width * density
                    val height = (it.height * density).coerceAtMost(width)
                    return AItemImageEntry.ImageTheme(width, height, space, realWH = true)
                } else {
                    val width = maxWidthPx
                    val height = (it.height * width / it.width.toFloat()).coerceAtMost(width)
                    return AItemImageEntry.ImageTheme(width, height, dp(20), realWH = true)
                }
            }
        }
        // Without a positive first size, the box is a fixed 280 dp square rather than the
        // content-width box that AItemImageEntry falls back to.
        return AItemImageEntry.ImageTheme(280.dpToPx().toFloat(), 280.dpToPx().toFloat(), dp(20))
    }

    class Holder(val binding: ChatItemAnswerImgLoadingBinding) : AItemMdHolder(binding.root)
}
