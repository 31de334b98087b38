package media

import org.commonmark.node.CustomBlock

/**
 * A video an answer shows as a card (```video fence): its media item (a ChatYsMdVideo) and the
 * card's width / height ratio.
 */
class VideoNode(val data: Any?, val aspectRatio: Float) : CustomBlock() {
    override fun toString() = "video:$aspectRatio:$data"
}
