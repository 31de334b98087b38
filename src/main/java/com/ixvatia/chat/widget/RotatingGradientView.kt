/*
 * Draws a pill-shaped outline stroked with a cyan-magenta-yellow sweep gradient that turns a
 * little on each frame. The gradient is rebuilt on each size change and rotated through its local
 * matrix in each draw.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * A rounded border whose sweep gradient turns while the view is shown (the styled top capability item).
 */
class RotatingGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f }
    private val matrix = Matrix()
    private val rect = RectF()
    private var angle = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        paint.shader = SweepGradient(w / 2f, h / 2f, intArrayOf(Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.CYAN), null)
    }

    override fun onDraw(canvas: Canvas) {
        matrix.setRotate(angle, width / 2f, height / 2f)
        paint.shader?.setLocalMatrix(matrix)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Half the 3px stroke inward, so the line is not clipped at the view's edges.
        rect.inset(paint.strokeWidth / 2, paint.strokeWidth / 2)
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)
        // Three degrees a frame, so at 60 frames a second one turn takes two seconds. The next
        // frame is requested only while the view is shown.
        angle = (angle + 3f) % 360f
        if (isShown) postInvalidateOnAnimation()
    }
}
