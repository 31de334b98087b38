package com.ixvatia.chat.ui.chat.rv.answer

import android.text.Spanned
import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import org.commonmark.node.Node

/**
 * An answer block's entry: markwon's recycler entry that is bound with the node's rendered text
 * (cached by AItemMdAdapter) and knows the position of the answer row it belongs to.
 */
abstract class MdEntry<N : Node, H : MarkwonAdapter.Holder> : MarkwonAdapter.Entry<N, H>() {

    /** Position of the enclosing answer row in the chat list (set by AItemMdAdapter). */
    @JvmField
    var outerPosition: Int = -1

    /** Binds with the rendered text and the row's callback. */
    open fun bindWithListener(markwon: Markwon, holder: H, node: N, spanned: Spanned, listener: Any?) = bindSpanned(markwon, holder, node, spanned)

    /** Binds with the rendered text. */
    open fun bindSpanned(markwon: Markwon, holder: H, node: N, spanned: Spanned) {}

    override fun bindHolder(markwon: Markwon, holder: H, node: N) = bindWithListener(markwon, holder, node, markwon.render(node), null)
}
