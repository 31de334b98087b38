package com.ixvatia.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between list rows: [space] px after every row but the last, [lastSpace] px after the last one. */
class RvSimpleDividerItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val lastSpace: Int = 0,
    /** Colour of a line drawn in each gap; 0 leaves the gap empty. */
    private val dividerColor: Int = 0,
    private val marginStart: Int = 0,
) : RecyclerView.ItemDecoration() {
    private val paint = android.graphics.Paint().apply { color = dividerColor }

    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerColor == 0) return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == count - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft + marginStart.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + space, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (last) lastSpace else space
    }
}
