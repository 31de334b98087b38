/*
 * Shows answer text with a fixed body size, color, 6dp extra line spacing and a transparent
 * selection highlight, all set in init. Init also builds two paints in the same resource color,
 * one solid and filled and one dashed, and hands both to LinePainter. On each draw, LinePainter
 * draws lines for the text's spans first, using the text layout, and the normal TextView drawing
 * then paints the text over them.
 */
package com.ixvatia.markdown.view.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixvatia.markdown.R
import dimension.DimensionUtil

/**
 * 显示回答文本
 */
class ChatAnswerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object{
        const val LARGE_TEXT_SIZE = 18f
        const val BODY_TEXT_SIZE = 16f
        const val HIGHLIGHT_COLOR= "#E0000000"
        const val LINE_SPACING_MULTIPLIER = 1f
        /**
         * Computed once, when the companion object is first used; getLineSpacing returns this same
         * value.
         */
        val LINE_SPACING_PX = DimensionUtil.DpConverter.dpToPx(6) //行间距6dp

        fun getLineSpacing(): Int{
            return LINE_SPACING_PX
        }
    }

    val linePainter: LinePainter
    init {
        //绘制实线和虚线的画笔
        val highlightStrokeColor = ContextCompat.getColor(context, R.color.md_answer_making_link_color)
        // Filled style with its width taken from under_line_h; the dashed paint below instead uses
        // STROKE with dash and gap lengths from resources.
        val strokePaint = Paint().apply {
            color = highlightStrokeColor
            style = Paint.Style.FILL
            strokeWidth = context.resources.getDimension(R.dimen.under_line_h)
        }
        val linkPaint = Paint().apply {
            color = highlightStrokeColor
            style = Paint.Style.STROKE
            //设置虚线样式
            pathEffect = DashPathEffect(
                floatArrayOf(
                    context.resources.getDimension(R.dimen.dotted_line_w),
                    context.resources.getDimension(R.dimen.dotted_line_gap_w)
                ), 0f
            )
            strokeWidth = context.resources.getDimension(R.dimen.dotted_line_h)
        }
        linePainter = LinePainter(strokePaint, linkPaint)
        //选中高亮色透明
        highlightColor = Color.TRANSPARENT
        //设置文本颜色
        setTextColor(ContextCompat.getColor(context, R.color.md_answer_text_color)) // 设置文本颜色
        setTextSize(TypedValue.COMPLEX_UNIT_SP, BODY_TEXT_SIZE) // 设置字体大小
        //设置行间距
        setLineSpacing(LINE_SPACING_PX.toFloat(), LINE_SPACING_MULTIPLIER)// 设置行间距
    }
    override fun onDraw(canvas: Canvas) {
        // 获取TextView的文本和布局
        val spanned = text
        val layout = layout

        // Skipped for plain, unstyled text and before the first layout pass, when layout is still
        // null.
        if (spanned is Spanned && layout != null) {
            //在文本偏移处绘制Span的线
            val xOffset = totalPaddingLeft.toFloat()
            val yOffset = totalPaddingTop.toFloat()
            // Layout positions are measured from the text origin, so the canvas is shifted by the
            // total padding; restoreToCount in finally undoes the shift even if drawLines throws.
            val saveCount = canvas.save()
            canvas.translate(xOffset, yOffset)
            try {
                linePainter.drawLines(canvas, spanned, layout)
            }finally {
                canvas.restoreToCount(saveCount)
            }
        }

        // 调用父类的 onDraw 方法以确保其他绘制逻辑正常执行
        super.onDraw(canvas)
    }
}
