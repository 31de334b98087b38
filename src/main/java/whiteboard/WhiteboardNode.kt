package whiteboard

import org.commonmark.node.CustomBlock

/** A generated whiteboard (an HTML page): its html while it streams, its result once finished. */
class WhiteboardNode(private val html: String, private val finished: Boolean) : CustomBlock() {
    fun html() = html
    fun isFinished() = finished
    fun result(): String? = html.takeIf { finished }
    override fun toString() = "whiteboard:$finished:${html.length}"
}
