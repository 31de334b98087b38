/*
 * A ball-pulse refresh footer that stays invisible while its offset is zero and becomes visible
 * once pulled, before the normal movement handling.
 */
package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.footer.BallPulseFooter

class DefaultGoneBallPulseFooter(context: Context?, attrs: AttributeSet?) :
    BallPulseFooter(context, attrs) {
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Wrapped so that a failure while changing visibility never skips the super call.
        runCatching {
            getView().visibility = if (offset == 0) View.INVISIBLE else View.VISIBLE
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
    }
}
