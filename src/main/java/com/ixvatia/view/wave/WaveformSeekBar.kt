/*
 * Draws rounded bars from a copied sample array, each centred vertically in an equal slot across
 * the width. The setters store their values and invalidate the view to redraw.
 */
package com.ixvatia.view.wave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Draws the recording volume as centred vertical bars, one a sample, scaled to the max value. */
class WaveformSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maxValue = 1
    private var samples = IntArray(0)

    fun setMaxValue(max: Int) {
        maxValue = max.coerceAtLeast(1)
        invalidate()
    }

    fun setSampleFrom(values: IntArray) {
        samples = values.copyOf()
        invalidate()
    }

    fun setWaveBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (samples.isEmpty() || width == 0) return
        val slot = width.toFloat() / samples.size
        val barWidth = slot / 2
        val centerY = height / 2f
        samples.forEachIndexed { i, v ->
            val half = (v.coerceIn(1, maxValue).toFloat() / maxValue) * height / 2
            val left = i * slot + (slot - barWidth) / 2
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half, barWidth / 2, barWidth / 2, paint)
        }
    }
}
