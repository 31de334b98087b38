/*
 * Draws link underlines from the spans of laid-out text. drawLines walks both span types over the
 * whole text, and drawUnder turns each span's character range into one segment per layout line.
 */
package com.ixvatia.markdown.view.textview

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import com.ixvatia.markdown.span.YLinkSpan
import com.ixvatia.markdown.span.YUnderlineLinkSpan

/**
 * Draws the lines under link spans: a solid line under [YUnderlineLinkSpan]s and a dashed one
 * under [YLinkSpan]s, on every text line a span covers.
 */
class LinePainter(private val solidPaint: Paint, private val dashPaint: Paint) {

    fun drawLines(canvas: Canvas, spanned: Spanned, layout: Layout) {
        spanned.getSpans(0, spanned.length, YUnderlineLinkSpan::class.java).forEach {
            drawUnder(canvas, layout, spanned.getSpanStart(it), spanned.getSpanEnd(it), solidPaint)
        }
        spanned.getSpans(0, spanned.length, YLinkSpan::class.java).forEach {
            drawUnder(canvas, layout, spanned.getSpanStart(it), spanned.getSpanEnd(it), dashPaint)
        }
    }

    private fun drawUnder(canvas: Canvas, layout: Layout, start: Int, end: Int, paint: Paint) {
        // getSpanStart gives -1 for a span that is no longer attached; such spans and empty ranges
        // draw nothing.
        if (start < 0 || end <= start) return
        val firstLine = layout.getLineForOffset(start)
        val lastLine = layout.getLineForOffset(end)
        for (line in firstLine..lastLine) {
            val left = if (line == firstLine) layout.getPrimaryHorizontal(start) else layout.getLineLeft(line)
            val right = if (line == lastLine) layout.getPrimaryHorizontal(end) else layout.getLineRight(line)
            // The line sits below the baseline by the stroke width plus 2 pixels, so thicker
            // strokes move further down.
            val y = layout.getLineBaseline(line) + paint.strokeWidth + 2f
            canvas.drawLine(left, y, right, y, paint)
        }
    }
}
