/*
 * Flattens a parsed markdown tree to its top-level blocks. Each fenced block whose trimmed info
 * names a known kind is swapped for that kind's node, and other blocks stay as they are. Only the
 * last block can still be streaming, so it counts as unfinished until forceRender is set. Image
 * and video JSON is parsed leniently, without throwing.
 */
package parser

import android.util.Size
import bot.HeadingNode
import card.ParagraphNode
import com.ixvatia.sse.data.ChatYsMdVideo
import fence.CodeFenceNode
import image.ImageNode
import imageloading.LoadingImageNode
import io.noties.markwon.MarkwonReducer
import media.VideoNode
import nosupport.NoSupportNode
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node
import org.json.JSONObject
import think.ThinkNode
import whiteboard.WhiteboardNode

/**
 * Splits an answer into its blocks: markdown blocks as they are, and the answer's own fenced
 * blocks (```think, ```bot, ```card, ```whiteboard, ```image, ```image_loading, ```video,
 * ```mermaid, other ```ys_*) as the nodes their entries show.
 */
interface AnswerNodeParser {

    class Impl(private val suffix: String) : MarkwonReducer() {
        /** True once the answer is complete: its last block is finished too. */
        var forceRender = false

        override fun reduce(root: Node): List<Node> {
            val blocks = directChildren().reduce(root)
            return blocks.mapIndexed { i, node ->
                val code = node as? FencedCodeBlock ?: return@mapIndexed node
                // With 3 blocks and forceRender false, blocks 0 and 1 are finished and block 2 is
                // not.
                val finished = forceRender || i < blocks.lastIndex
                val text = code.literal.orEmpty().trimEnd()
                // The info string is trimmed, so "think " still matches. An unknown kind starting
                // with ys_ becomes a NoSupportNode, and any other kind stays a plain code block.
                when (val kind = code.info.orEmpty().trim()) {
                    "think" -> ThinkNode("", text, finished)
                    "bot" -> HeadingNode(text)
                    "card" -> ParagraphNode(text)
                    "whiteboard" -> WhiteboardNode(text, finished)
                    "image" -> ImageNode(imageInfo(text))
                    LoadingImageNode.FENCE -> LoadingImageNode(imageInfo(text))
                    "video" -> videoNode(text)
                    "mermaid" -> CodeFenceNode(kind, text, finished)
                    else -> if (kind.startsWith("ys_")) NoSupportNode(kind) else node
                }
            }
        }

        /** {"id":..,"videoURL":..,"coverURL":..,"status":..,"width":..,"height":..}; a fence still streaming has no data yet. */
        private fun videoNode(json: String): VideoNode {
            // Any parse failure yields a node with no data and ratio 1 instead of throwing.
            val o = runCatching { JSONObject(json) }.getOrNull() ?: return VideoNode(null, 1f)
            val w = o.optDouble("width", 0.0).toFloat()
            val h = o.optDouble("height", 0.0).toFloat()
            // Falls back to 1 when either side is missing or zero; width 1280 and height 720 give
            // about 1.78.
            val ratio = if (w > 0 && h > 0) w / h else 1f
            val video = ChatYsMdVideo(
                id = o.optString("id"), type = "video", videoURL = o.optString("videoURL"), coverURL = o.optString("coverURL"),
                status = o.optInt("status", ChatYsMdVideo.STATUS_LOADING), turnId = o.optString("turnId"), sentenceId = o.optString("sentenceId"),
                width = w, height = h, aspectRatio = ratio,
            )
            return VideoNode(video, ratio)
        }

        /** {"urls":[...], "sizes":[{"width":..,"height":..}]} */
        private fun imageInfo(json: String): ImageNode.ImageInfo? = runCatching {
            val o = JSONObject(json)
            val urls = o.optJSONArray("urls")
            val sizes = o.optJSONArray("sizes")
            // A missing array gives an empty list, but one bad entry fails the whole parse and
            // yields null.
            ImageNode.ImageInfo(
                (0 until (urls?.length() ?: 0)).map { urls!!.getString(it) },
                (0 until (sizes?.length() ?: 0)).map { sizes!!.getJSONObject(it).let { s -> Size(s.optInt("width"), s.optInt("height")) } },
            )
        }.getOrNull()
    }

    companion object {
        /**
         * Built through this factory, so callers hold only a MarkwonReducer.
         */
        fun create(suffix: String): MarkwonReducer = Impl(suffix)
    }
}
