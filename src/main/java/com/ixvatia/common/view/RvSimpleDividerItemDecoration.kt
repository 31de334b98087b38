package com.ixvatia.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between list rows: [space] px after every row but the last, [lastSpace] px after the last one. */
class RvSimpleDividerItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val lastSpace: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (last) lastSpace else space
    }
}
