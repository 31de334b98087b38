package com.ixvatia.chat.ui.chat.v1.capability

import android.view.MotionEvent
import android.view.View

/**
 * Gives a view press feedback. On touch down it animates animatedView to the given scale, and on
 * release or cancel it animates back to full size when restoreOnRelease is set. Every event is
 * then passed to touchView's own onTouchEvent, and its result is what this listener returns.
 */
class PressScaleListener(
    private val animatedView: View,
    private val scale: Float,
    private val duration: Long,
    private val restoreOnRelease: Boolean,
    private val touchView: View
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                animatedView.animate()
                    .scaleX(scale).scaleY(scale)
                    .setDuration(duration).start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // When restoreOnRelease is false, the view stays shrunk after release.
                if (restoreOnRelease) {
                    animatedView.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(duration).start()
                }
            }
        }
        // 事件交由 touchView 自身的 onTouchEvent 处理
        return touchView.onTouchEvent(event)
    }
}
