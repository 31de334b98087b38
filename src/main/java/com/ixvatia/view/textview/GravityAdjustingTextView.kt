/*
 * An AppCompatTextView that reports every touch as unhandled, so its own touch handling, such as
 * clicks, never runs and the parent view gets the gesture instead.
 */
package com.ixvatia.view.textview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

class GravityAdjustingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 不消费触摸事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
