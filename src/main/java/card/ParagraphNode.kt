package card

import org.commonmark.node.CustomBlock

/** Cards an answer recommends (JSON: a title and items with an image and a title). */
class ParagraphNode(val json: String) : CustomBlock() {
    override fun toString() = "card:$json"
}
