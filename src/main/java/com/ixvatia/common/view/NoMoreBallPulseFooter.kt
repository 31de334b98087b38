/*
 * A ball-pulse refresh footer that, once told there is no more data, draws a centred hint text in
 * place of its pulse. setNoMoreData flips a flag and the text's visibility, and dispatchDraw reads
 * that flag on every draw.
 */
package com.ixvatia.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.ixvatia.common.R
import ext.dp

class NoMoreBallPulseFooter constructor(context: Context?, attrs: AttributeSet?) : BallPulseFooter(context, attrs) {
    private var noMoreData = false
    private val noMoreView: TextView = TextView(context)

    init {
        noMoreView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        noMoreView.text = StringUtils.getString(R.string.no_more_data_tips)
        noMoreView.textSize = 12f
        noMoreView.setTextColor(ColorUtils.getColor(R.color.color_black_30))
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(noMoreView)
        val padding = 20.dp
        setPadding(padding, padding, padding, padding)
        noMoreView.visibility = View.GONE
    }

    /**
     * Always returns true whatever the input. Repeating the same value does nothing, and a change
     * calls invalidate so that dispatchDraw switches what it draws.
     */
    override fun setNoMoreData(isNoMoreData: Boolean): Boolean {
        // only react when the state changes
        if (noMoreData != isNoMoreData) {
            noMoreData = isNoMoreData
            noMoreView.apply {
                if (isNoMoreData) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            invalidate()
        }
        return true
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // With the flag set, only the hint child is drawn and the footer's other children stay off
        // screen; save and restoreToCount keep any canvas change from leaking out.
        if (!noMoreData) {
            super.dispatchDraw(canvas)
        } else {
            val high = canvas.save()
            drawChild(canvas, noMoreView, drawingTime)
            canvas.restoreToCount(high)
        }
    }
}
