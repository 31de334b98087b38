/*
 * Hides the footer's loading view while the pull offset is zero and shows it once the list is
 * dragged, then hands the move to the parent footer as usual.
 */
package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.footer.BallPulseFooter

class FeedBallPulseFooter(
    context: Context?,
    attrs: AttributeSet?
) : BallPulseFooter(context, attrs) {

    /**
     * 未拖出时隐藏 加载更多 小球，拖出后再显示
     */
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Any exception while setting visibility is dropped, so the call to super.onMoving below
        // still runs.
        runCatching {
            if (offset == 0) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
    }
}
