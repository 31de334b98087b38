package chatspan

import android.text.style.AbsoluteSizeSpan
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Node

/** Ends each block with a blank line of the given height (px) instead of a full text line. */
class ParagraphSpacing(private val spacing: Int) : MarkwonVisitor.BlockHandler {
    override fun blockStart(visitor: MarkwonVisitor, node: Node) = visitor.ensureNewLine()

    override fun blockEnd(visitor: MarkwonVisitor, node: Node) {
        if (visitor.hasNext(node)) {
            visitor.ensureNewLine()
            val start = visitor.length()
            visitor.forceNewLine()
            visitor.builder().setSpan(AbsoluteSizeSpan(spacing), start, visitor.length())
        }
    }
}
