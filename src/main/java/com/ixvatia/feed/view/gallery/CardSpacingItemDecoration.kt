/*
 * Gives each RecyclerView card side padding and vertical padding, so the first and last items get
 * a full outer gap while neighbours each add half a gap. For example, a verticalSpacing of 16
 * gives 8 + 8 = 16 between two cards.
 */
package com.ixvatia.feed.view.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardSpacingItemDecoration(
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int = verticalSpacing / 2,
    private val topBottomSpacing: Int = verticalSpacing
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        if (itemPosition == 0) {
            outRect.top = topBottomSpacing
            // A single item is both first and last, so it takes the full outer gap on top and
            // bottom.
            outRect.bottom = if (itemCount != 1) verticalSpacing / 2 else topBottomSpacing
        } else if (itemPosition == itemCount - 1) {
            outRect.top = verticalSpacing / 2
            outRect.bottom = topBottomSpacing
        } else {
            outRect.top = verticalSpacing / 2
            outRect.bottom = verticalSpacing / 2
        }

        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
    }
}
