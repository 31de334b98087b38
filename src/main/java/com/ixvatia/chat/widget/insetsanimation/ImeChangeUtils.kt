/*
 * Turns the soft keyboard's window-insets animation on one root view into calls on an
 * ImeVisibilityListener. A single animation callback is installed on the root. Its start reports
 * the direction, and each progress frame reports the keyboard's bottom inset whenever it moved up
 * or down. Its end reports the settled visible or hidden state. Between frames the callback keeps
 * the last bottom inset, so direction is judged against the previous frame, not against the
 * animation's start.
 */
package com.ixvatia.chat.widget.insetsanimation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import ime.ImeVisibilityListener

object ImeChangeUtils {
    /**
     * Registers a [WindowInsetsAnimationCompat.Callback] to receive IME animation callbacks, including:
     *
     * - Finished visibility transitions
     * - Animation progress during expand/collapse
     * - Start of expand/collapse animations
     *
     * @param root The root view to attach the IME animation callback to.
     * @param listener The [ImeVisibilityListener] instance to receive keyboard animation events.
     */
    fun registerImeChangeCallback(root: View, listener: ImeVisibilityListener) {
        // DISPATCH_MODE_STOP keeps this animation from being dispatched on to the root's child
        // views.
        ViewCompat.setWindowInsetsAnimationCallback(
            root,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                // Keyboard bottom inset seen at the last progress frame; it starts at 0 and is
                // never reset, so it carries over from one animation to the next.
                var previousBottom = 0

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    // 1. 动画开始 (IME ANIMATION START)
                    ViewCompat.getRootWindowInsets(root)?.let { windowInsets ->
                        // 检查当前状态，判断动画方向
                        if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                            // 键盘正在展开 (Expand Start)
                            "SoftInputChanged>>>开始上滑：键盘准备弹出".logI()
                            listener.onImeAnimationStart(true) // 触发展开开始回调
                        } else {
                            // 键盘正在收起 (Collapse Start)
                            "SoftInputChanged>>>开始下滑：键盘准备收起".logI()
                            listener.onImeAnimationStart(false) // 触发收起开始回调
                        }
                    }
                    return super.onStart(animation, bounds)
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    super.onEnd(animation)
                    val insets = ViewCompat.getRootWindowInsets(root)
                    // Missing insets count as hidden, so onEnd always reports one of the two
                    // states.
                    if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                        "SoftInputChanged>>>完全展开".logI()
                        listener.onImeVisibilityChanged(true)
                    } else {
                        "SoftInputChanged>>>完全收起".logI()
                        listener.onImeVisibilityChanged(false)
                    }
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    val currentBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    // Example: frames at 0, 150 and 300 report rising with 150 and then 300; a
                    // repeated 300 reports nothing; a following 120 reports falling with 120.
                    if (currentBottom > previousBottom) {
                        "SoftInputChanged>>>键盘正在上升，当前进度: $currentBottom".logI()
                        listener.onImeHeightChanged(true, currentBottom)
                    } else if (currentBottom < previousBottom) {
                        "SoftInputChanged>>>键盘正在下降，当前进度: $currentBottom".logI()
                        listener.onImeHeightChanged(false, currentBottom)
                    }
                    previousBottom = currentBottom
                    return insets
                }
            }
        )
    }
}
