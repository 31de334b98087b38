/*
 * Adapter entry that renders a markdown node into one TextView from a given layout and attaches
 * the AItemMdHolder pop menus to it. c inflates the layout into a Holder. a sets the parsed
 * markdown and calls bindTextListeners. e runs the superclass handling and then unregisters the
 * holder from b_2, undoing the registration made by bindTextListeners.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter.answer

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import fm.e_2
import io.noties.markwon.recycler.MarkwonAdapter
import jh.b_2
import kotlin.jvm.JvmStatic
import node.MarkdownNode
import span.SpannableFactory

class AItemSimpleEntry(
    @LayoutRes private val layoutRes: Int,
    @IdRes private val textViewId: Int
) : MarkwonAdapter.b_2<MarkdownNode, AItemSimpleEntry.Holder>() {

    override fun c(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): Holder {
        // attachToRoot is false because the RecyclerView, not the inflater, adds the item view to
        // the parent.
        return Holder(textViewId, inflater.inflate(layoutRes, parent, false))
    }

    override fun a(markwon: e_2, holder: Holder, markdownNode: MarkdownNode, markdown: Spanned) {
        markwon.setParsedMarkdown(holder.textView, markdown)
        // Runs on every bind; the registration inside bindTextListeners is guarded, so a recycled
        // holder is not registered again.
        holder.bindTextListeners(holder.textView)
    }

    override fun b() {

    }

    override fun e(holder: Holder) {
        super.e(holder)
        b_2.getInstance().unregister(holder)
    }

    class Holder(@IdRes textViewIdRes: Int, itemView: View) :
            AItemMdHolder(itemView) {

        val textView: TextView

        init {
            // an id of 0 means the layout root itself is the TextView
            textView = if(textViewIdRes == 0){
                if (itemView !is TextView) {
                    // Fails at holder creation, not at bind time, so a mismatched layout surfaces
                    // as soon as the first row is built.
                    throw IllegalStateException(
                        "TextView is not root of layout " +
                                "(specify TextView ID explicitly): $itemView"
                    )
                }
                itemView
            }else{
                requireView<TextView>(textViewIdRes)
            }
            textView.setSpannableFactory(SpannableFactory.getInstance())
        }
    }

    companion object {
        @JvmStatic
        fun create(@LayoutRes layoutRes: Int, @IdRes textViewId: Int): AItemSimpleEntry {
            return AItemSimpleEntry(layoutRes, textViewId)
        }

        /**
         * Passing 0 makes Holder use the layout root as the TextView and throw if the root isn't
         * one.
         */
        fun createWithoutId(@LayoutRes layoutRes: Int): AItemSimpleEntry {
            return AItemSimpleEntry(layoutRes, 0)
        }
    }
}
