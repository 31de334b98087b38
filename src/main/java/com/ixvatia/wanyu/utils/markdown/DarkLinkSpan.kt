/*
 * Link span that keeps YLinkSpan's drawing setup, then overwrites the paint's text color with one
 * fixed parsed color.
 */
package com.ixvatia.wanyu.utils.markdown

import android.graphics.Color
import android.text.TextPaint
import com.ixvatia.markdown.span.YLinkSpan
import gm.c_2

internal class DarkLinkSpan(
    theme: c_2,
    link: String,
    resolver: fm.c_2,
) : YLinkSpan(theme, link, resolver) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#1a1a1a")
    }
}
