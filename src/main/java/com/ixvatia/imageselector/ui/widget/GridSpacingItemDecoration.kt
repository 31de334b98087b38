/*
 * Sets the gaps between the cells of a grid-laid RecyclerView. The column comes from the adapter
 * position modulo the span count, outer columns get no side gap, and every item gets the same top
 * and bottom gap.
 */
package com.ixvatia.imageselector.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int
) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
                val childPosition = parent.getChildAdapterPosition(view)
                // This cast throws unless the RecyclerView uses a GridLayoutManager.
                val layoutManager = parent.layoutManager as GridLayoutManager
                val spanCount = layoutManager.spanCount

                // With spanCount 3, positions 0, 3 and 6 form the first column and 2, 5 and 8 the
                // last. Inner neighbours sit 2×horizontalSpacing apart.
                val isFirstColumn = childPosition % spanCount == 0
                val isLastColumn = childPosition % spanCount == spanCount - 1
                if (isFirstColumn) {
                        outRect.left = 0
                } else {
                        outRect.left = horizontalSpacing
                }

                if (isLastColumn) {
                        outRect.right = 0
                } else {
                        outRect.right = horizontalSpacing
                }

                // 设置垂直间距
                outRect.top = verticalSpacing
                // Adjacent rows likewise end up 2×verticalSpacing apart.
                outRect.bottom = verticalSpacing
        }
}
