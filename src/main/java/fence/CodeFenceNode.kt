package fence

import org.commonmark.node.CustomBlock

/**
 * A fenced block an answer shows as a diagram (```mermaid): its info string, its code and
 * whether the closing fence has arrived.
 */
class CodeFenceNode(val info: String, val code: String?, val blockClosingFence: Boolean) : CustomBlock() {
    override fun toString() = "fence:$info:$blockClosingFence:${code?.length}"
}
