package com.ixvatia.common.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between list rows: [space] px after every row but the last, [firstTopSpace] px above the
 * first one; the spaces are filled with [dividerColor] (none while it is transparent), from
 * [marginStart] px in.
 */
class RvSimpleDividerItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val firstTopSpace: Int = 0,
    private val dividerColor: Int = Color.TRANSPARENT,
    private val marginStart: Int = 0,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = firstTopSpace
        if (position < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (Color.alpha(dividerColor) == 0) return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val left = (bounds.left + marginStart).toFloat()
            if (child.top > bounds.top) c.drawRect(left, bounds.top.toFloat(), bounds.right.toFloat(), child.top.toFloat(), paint)
            if (bounds.bottom > child.bottom) c.drawRect(left, child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }
}
