/*
 * Decides, per gesture, whether this nested horizontal list or its vertical parent scrolls.
 */
package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** A horizontal list inside a vertical one: keeps horizontal drags for itself. */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x; downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // The parent stays blocked while the finger has moved at least as far sideways as
            // vertically since the down. For example, 30 px right and 10 px down keeps the drag,
            // while 5 px right and 20 px down hands it over.
            MotionEvent.ACTION_MOVE ->
                parent?.requestDisallowInterceptTouchEvent(abs(ev.x - downX) >= abs(ev.y - downY))
        }
        return super.dispatchTouchEvent(ev)
    }
}
