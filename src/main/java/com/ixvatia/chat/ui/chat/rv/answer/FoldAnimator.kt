/*
 * Shows or hides a block's content and divider, turning its arrow to 180 degrees when hidden and
 * to 0 when shown, either at once or animated over duration milliseconds. The divider and the
 * final content visibility are set only in the end step, which also calls onEnd.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.view.View

/** Folds or unfolds the content of a think / online-search block: its arrow turns, its divider shows while open. */
object FoldAnimator {
    fun fold(hidden: Boolean, isAnimation: Boolean, content: View, arrow: View, divider: View, duration: Long = 200L, onEnd: () -> Unit = {}) {
        val end = Runnable {
            content.visibility = if (hidden) View.GONE else View.VISIBLE
            divider.visibility = if (hidden) View.GONE else View.VISIBLE
            onEnd()
        }
        val rotation = if (hidden) 180f else 0f
        if (!isAnimation) {
            arrow.rotation = rotation
            end.run()
            return
        }
        arrow.animate().rotation(rotation).setDuration(duration).start()
        // Content fades to alpha 0 when hiding and to 1 when showing; when opening, it is made
        // visible at the start so the fade-in can be seen.
        content.animate().alpha(if (hidden) 0f else 1f).setDuration(duration).withStartAction {
            if (!hidden) content.visibility = View.VISIBLE
        }.withEndAction {
            // Alpha is reset to 1 before the content is hidden, so content shown again later
            // without animation is not left transparent.
            content.alpha = 1f
            end.run()
        }.start()
    }
}
