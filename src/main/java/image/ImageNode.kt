package image

import android.util.Size
import org.commonmark.node.CustomBlock

/** Images an answer shows in a row (up to three), with their sizes when known. */
class ImageNode(val imageInfo: ImageInfo?) : CustomBlock() {
    class ImageInfo(val urls: List<String>, val sizes: List<Size>) {
        val imageCount get() = urls.size
    }
    override fun toString() = "image:${imageInfo?.urls}"
}
