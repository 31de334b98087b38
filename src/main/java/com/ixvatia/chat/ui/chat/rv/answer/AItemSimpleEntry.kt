/*
 * Shows a pre-rendered Markdown `Spanned` in one `TextView` for a recycler entry keyed by a
 * commonmark `Node`. `createHolder` inflates the layout, and the holder then finds its `TextView`,
 * either as the layout root or by id. `bindSpanned` applies the theme's text size and line spacing
 * when available, sets the markdown, and attaches the holder's listeners. On recycle, base
 * handling runs first and then the holder is reported to `EventBusHelper`.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import chattheme.ChatThemeConfig
import chattheme.ChatThemeSpan
import io.noties.markwon.utils.NoCopySpannableFactory
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.Markwon
import org.commonmark.node.Node
import bus.EventBusHelper

class AItemSimpleEntry(
    @param:LayoutRes @JvmField val layoutRes: Int,
    @param:IdRes @JvmField val textViewIdRes: Int
) : MdEntry<Node, AItemSimpleEntry.Holder>() {

    class Holder(@IdRes textViewIdRes: Int, itemView: View) : AItemMdHolder(itemView) {

        val textView: TextView

        init {
            // An id of 0 means no explicit id, which is what `createDefault` passes, so the
            // inflated root itself must be the `TextView`.
            if (textViewIdRes == 0) {
                if (itemView is TextView) {
                    this.textView = itemView
                } else {
                    throw IllegalStateException("TextView is not root of layout (specify TextView ID explicitly): $itemView")
                }
            } else {
                // if explicitly defined -> obtain a TextView and report an error if null
                this.textView = requireView(textViewIdRes)
            }
            // With Markwon's no-copy factory, the view keeps the `Spannable` it is given instead
            // of wrapping a copy.
            this.textView.setSpannableFactory(NoCopySpannableFactory.getInstance())
        }
    }

    override fun clear() {

    }

    override fun bindSpanned(markwon: Markwon, holder: Holder, node: Node, spanned: Spanned) {
// 处理主题样式
        val themeSpan: ChatThemeSpan? = markwon.getPlugin(ChatThemeSpan::class.java)
        // Styling is optional: with no plugin or no config, the view keeps the size and spacing
        // from its layout.
        if (themeSpan != null) {
            val themeConfig: ChatThemeConfig? = themeSpan.config()
            if (themeConfig != null) {
                // 设置正文字号
                holder.textView.setTextSize(themeConfig.textSize())
                // 设置行间距
                holder.textView.setLineSpacing(themeConfig.lineSpacingExtra(), themeConfig.lineSpacingMultiplier())

            }
        }

        // The text is already parsed into `spanned`, so nothing is parsed here; this only binds
        // the text to the view.
        markwon.setParsedMarkdown(holder.textView, spanned)
        // Listeners are bound on every bind with the current `outerPosition`, so a reused holder
        // reports its new position.
        holder.bindListeners(holder.textView, outerPosition)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        // `attachToRoot` is false because the RecyclerView attaches item views itself.
        return Holder(textViewIdRes, inflater.inflate(layoutRes, parent, false))
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)

        // Runs after the base recycle handling, so the bus sees the holder once the base class has
        // released it.
        EventBusHelper.getInstance().onViewRecycled(holder.itemView.getContext(), holder)
    }

    companion object {
        /**
         * Factory method to create an instance of this class
         */
        @JvmStatic
        fun create(@LayoutRes layoutRes: Int, @IdRes textViewIdRes: Int): AItemSimpleEntry {
            return AItemSimpleEntry(layoutRes, textViewIdRes)
        }

        /**
         * Creates an entry whose layout root is the TextView itself
         */
        fun createDefault(@LayoutRes layoutRes: Int): AItemSimpleEntry {
            // Passing 0 selects the root-is-`TextView` branch in `Holder`, which throws if the
            // root is not a `TextView`.
            return AItemSimpleEntry(layoutRes, 0)
        }
    }
}
