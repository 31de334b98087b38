/*
 * Draws a dimming layer over a LinearLayout and cuts a transparent rounded-rectangle hole in it at
 * bounds given to setOverlayBounds. The colour and corner radius are read on each onDraw; setBg
 * and setOverlayBounds request a redraw, while assigning the public properties directly does not.
 */
package com.ixvatia.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.common.R
import ext.dp

class TransparentOverlayLinearLayout : LinearLayout {

    var cornerRadius = 10.dp
    var bgColor = ColorUtils.getColor(R.color.color_dialog_shadow_bg)
    /**
     * Holds left, top, right and bottom in this view's own pixel coordinates.
     */
    private var overlayBounds = IntArray(4, { _ -> 0 })

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Without this a LinearLayout with no background skips onDraw, and the overlay would never
        // appear.
        setWillNotDraw(false)
    }

    fun setOverlayBounds(left: Int, top: Int, right: Int, bottom: Int) {
        overlayBounds = intArrayOf(left, top, right, bottom)
        invalidate()
    }

    // 绘制蒙层背景，并在 overlayBounds 区域挖出一个圆角透明区域
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // White means no overlay. Because onDraw runs before the children are drawn, the overlay
        // always sits beneath the child views.
        if (bgColor == Color.WHITE) {
            return
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The offscreen layer makes CLEAR erase only the dim fill drawn into it, not the pixels
        // under the view; restoreToCount then composites the holed layer back.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        paint.color = bgColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val path = Path()
        val rectF =
            RectF(
                overlayBounds[0].toFloat(),
                overlayBounds[1].toFloat(),
                overlayBounds[2].toFloat(),
                overlayBounds[3].toFloat()
            )
        path.addRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(path, paint)
        paint.setXfermode(null)
        canvas.restoreToCount(count)
    }

    fun setBg(@ColorInt color: Int) {
        bgColor = color
        invalidate()
    }
}
