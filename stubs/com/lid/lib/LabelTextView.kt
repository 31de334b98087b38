// Replacement for LabelView (com.lid.lib): a TextView with a diagonal label ribbon across its top-right corner.
package com.lid.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LabelTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val density = resources.displayMetrics.density
    /**
     * Ribbon colour, corner, distance and band height are fixed in this stub, and no label
     * attribute is read from attrs; the library's LabelTextView sets them through its label_*
     * attributes and setters, other corners included.
     */
    private val ribbon = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4081") }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }
    private var labelText: String? = null

    fun setLabelText(text: String?) {
        labelText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = labelText ?: return
        val distance = 20 * density
        val band = 16 * density
        val w = width.toFloat()
        // band between the lines at `distance` and `distance + band` from the corner, along both edges
        val path = Path().apply {
            moveTo(w - distance - band, 0f)
            lineTo(w - distance, 0f)
            lineTo(w, distance)
            lineTo(w, distance + band)
            close()
        }
        canvas.drawPath(path, ribbon)
        canvas.save()
        val c = distance + band / 2
        canvas.translate(w - c / 2, c / 2)
        canvas.rotate(45f)
        canvas.drawText(text, 0f, -(labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint)
        canvas.restore()
    }
}
