package imageloading

import image.ImageNode
import org.commonmark.node.CustomBlock

/** Placeholders for images still being generated. */
class LoadingImageNode(val imageInfo: ImageNode.ImageInfo?) : CustomBlock() {
    override fun toString() = "image_loading:${imageInfo?.imageCount}"

    companion object {
        const val FENCE = "image_loading"

        /** True when the answer so far is only the loading placeholder. */
        fun matches(raw: String) = raw.trimStart().startsWith("```$FENCE")
    }
}
