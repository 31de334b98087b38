package onlinesearch

import com.ixvatia.sse.data.OnlineSearchObj
import org.commonmark.node.CustomBlock

/** The online-search progress and sources of an answer, shown as a block above it. */
class TextNode(private val details: OnlineSearchObj) : CustomBlock() {
    /** Set when a think block follows, so both draw as one card. */
    var isJoinedBelow = false
    fun payload(): Any = details
    override fun toString() = "search:$details"
}
