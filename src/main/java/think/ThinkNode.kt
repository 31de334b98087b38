package think

import org.commonmark.node.CustomBlock

/** The bot's thinking, shown as a foldable block above the answer; finished once the answer is complete. */
class ThinkNode(private val title: String, private val content: String, private val finished: Boolean) : CustomBlock() {
    /** Set when an online-search block sits right above, so both draw as one card. */
    var isJoinedAbove = false

    /** (kind, title, text) of the block; null when there is no thinking text. */
    fun contentTriple(): Triple<String, String, String>? = content.takeIf { it.isNotBlank() }?.let { Triple("think", title, it) }
    fun isTopLineVisible() = !isJoinedAbove
    fun isFinished() = finished
    override fun toString() = "think:$finished:$content"
}
