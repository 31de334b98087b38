package nosupport

import org.commonmark.node.CustomBlock

/** A block of a kind this version cannot show ("update the app"). */
class NoSupportNode(val kind: String) : CustomBlock() {
    override fun toString() = "nosupport:$kind"
}
