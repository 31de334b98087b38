package whiteboard

import org.commonmark.node.CustomBlock

/**
 * A generated whiteboard: its html while it streams, and as its result the address of the board's
 * page once the answer names one ([url], the answer's ChatItem.whiteBoardUrl).
 */
class WhiteboardNode(private val html: String, private val finished: Boolean) : CustomBlock() {
    var url: String? = null
    fun html() = html
    fun isFinished() = finished
    fun result(): String? = url
    override fun toString() = "whiteboard:$finished:${html.length}"
}
