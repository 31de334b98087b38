/*
 * Shifts the drawing so the left drawable and the text sit centred as one block.
 */
package com.ixvatia.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that centres its text together with its left drawable, as one block. */
class DrawableCenterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val content = paint.measureText(text.toString()) + compoundDrawablePadding + left.intrinsicWidth
            canvas.save()
            // Block width is the text width, plus the drawable padding, plus the drawable width.
            // For example, 300 px wide with 10 px padding per side, 100 px of text, an 8 px gap
            // and a 24 px icon: (280 - 132) / 2 gives a 74 px shift. Wider content gets no shift.
            canvas.translate(((width - paddingLeft - paddingRight - content) / 2f).coerceAtLeast(0f), 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
