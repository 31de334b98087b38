package richtext

import android.util.Size
import com.ixvatia.sse.data.SseEventItem
import org.commonmark.node.CustomBlock

/**
 * An image still being generated inside an answer. In the answer text it stands as one
 * placeholder line `<loading-image wh="WxH"/>`, which [toPlainText] removes again.
 */
class LoadingImageNode(val imageInfo: ImageInfo?) : CustomBlock() {

    data class ImageInfo(val sizes: List<Size>)

    companion object {
        private val PLACEHOLDER = Regex("""<loading-image wh="(\d+)x(\d+)"/>\n?""")

        fun placeholder(width: Int, height: Int): String = "<loading-image wh=\"${width}x$height\"/>\n"

        /** The text holds at least one placeholder. */
        fun matches(text: String?): Boolean = text != null && PLACEHOLDER.containsMatchIn(text)

        /** The sizes of the placeholders in [text]. */
        fun parse(text: String?): LoadingImageNode? {
            val sizes = PLACEHOLDER.findAll(text ?: return null).map {
                Size(it.groupValues[1].toInt(), it.groupValues[2].toInt())
            }.toList()
            return if (sizes.isEmpty()) null else LoadingImageNode(ImageInfo(sizes))
        }

        fun toPlainText(text: String?): String? = text?.replace(PLACEHOLDER, "")
    }
}

/** The placeholder for an image loading event, or null for other loading events. */
fun buildLoadingPlaceholder(loading: SseEventItem.Loading?): String? {
    loading ?: return null
    if (loading.subType != SseEventItem.Loading.LoadingSubType.loading.name) return null
    val (w, h) = loading.imageWHOrDefault.split('x', '*', 'X').mapNotNull { it.trim().toIntOrNull() }
        .takeIf { it.size == 2 } ?: listOf(1024, 1024)
    return LoadingImageNode.placeholder(w, h)
}
