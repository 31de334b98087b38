/*
 * A Markwon link span whose click reads the text the span covers and passes it, with the link, to
 * a LinkClickHandler resolver. Any other resolver gets a plain resolve call instead.
 */
package com.ixvatia.markdown.span

import android.text.Spanned
import android.view.View
import android.widget.TextView
import linkclick.ClickInfo
import linkclick.LinkClickHandler
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan

open class YUnderlineLinkSpan(
    theme: MarkwonTheme,
    link: String,
    resolver: LinkResolver
) : LinkSpan(theme, link, resolver), ClickInfo {

    val linkResolver = resolver

    override fun onClick(widget: View) {
        val text = if (widget is TextView) {
            // Assumes the TextView's text is Spanned; the span's own start and end bound the
            // extracted label.
            val spanned = widget.text as Spanned
            spanned.subSequence(
                spanned.getSpanStart(this),
                spanned.getSpanEnd(this)
            ).toString()
        } else {
            ""
        }

        // Only a LinkClickHandler receives the label; any other resolver gets just the link.
        if (linkResolver is LinkClickHandler) {
            (linkResolver as LinkClickHandler).handleClick(widget, link, text)
        } else {
            linkResolver.resolve(widget, link)
        }

    }
}
