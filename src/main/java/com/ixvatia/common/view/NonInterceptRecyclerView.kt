/*
 * A RecyclerView that neither intercepts nor consumes touches: both hooks return false, so taps
 * and drags go to the enclosing layouts.
 */
package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 此控件不处理任何触摸事件，交给外层布局进行事件拦截。
 */
class NonInterceptRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
