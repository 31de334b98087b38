/*
 * Walks commonmark trees. compareNodes checks a node's class and its own content, as content()
 * extracts it, then recurses into the children pair by pair. printTree logs one tree with branch
 * marks. content() reports text, code, destinations, heading levels and list starts. Any other
 * commonmark node counts as empty, and a node from outside commonmark falls back to toString().
 */
package debug

import org.commonmark.node.Code
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Text
import timber.log.Timber

/** Compares and prints markdown trees (answer blocks are re-parsed on every streamed chunk). */
object ItemDiffHelper {

    /** What a node shows by itself, without its children. */
    private fun content(node: Node): String = when (node) {
        is Text -> node.literal
        is Code -> node.literal
        is FencedCodeBlock -> node.info + "\n" + node.literal
        is IndentedCodeBlock -> node.literal
        is HtmlBlock -> node.literal
        is HtmlInline -> node.literal
        is Heading -> node.level.toString()
        is Link -> node.destination
        is Image -> node.destination
        is OrderedList -> node.startNumber.toString()
        is ListItem -> ""
        else -> if (node.javaClass.name.startsWith("org.commonmark")) "" else node.toString()
    }

    /** True when both trees have the same node types and contents. */
    fun compareNodes(old: Node, new: Node, isDebug: Boolean): Boolean {
        // A different class or different own content fails at once. With isDebug on, only this
        // first differing pair is logged.
        if (old.javaClass != new.javaClass || content(old) != content(new)) {
            if (isDebug) Timber.d("md node changed: %s -> %s", old, new)
            return false
        }
        var a = old.firstChild
        var b = new.firstChild
        // Children are paired by position, so one inserted child shifts every later pair and the
        // trees compare unequal.
        while (a != null && b != null) {
            if (!compareNodes(a, b, isDebug)) return false
            a = a.next
            b = b.next
        }
        // Both child lists must run out together. An extra child on either side counts as a
        // change.
        return a == null && b == null
    }

    fun printTree(node: Node, indent: String, isLast: Boolean) {
        // isLast picks └ for the final sibling and ├ otherwise, and content is cut to 40
        // characters.
        Timber.d("%s%s %s", indent, if (isLast) "└" else "├", node.javaClass.simpleName + " " + content(node).take(40))
        var child = node.firstChild
        while (child != null) {
            // Each level deeper adds two spaces of indent.
            printTree(child, "$indent  ", child.next == null)
            child = child.next
        }
    }
}
