/*
 * An image view that fades and slides itself in and out instead of switching visibility at once.
 * show() and hide() record the requested state in visibilityState. When animations are enabled and
 * ready is set, each one starts its own AnimatorSet and cancels the opposite one, while
 * animatedVisibility tracks the state the animations last aimed for. disable() turns animation off
 * and hides the view, and enable() or reset() turn it back on, replaying show() if that was last
 * requested. postReadyAfter blocks new animations for a delay.
 */
package com.ixvatia.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ext.dp

class ChatHistoryEndView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    /**
     * When hidden, the view ends this far below its layout position at 20% alpha before becoming
     * GONE.
     */
    val distancePx = 60.dp.toFloat()

    private fun createHideAnimator(): AnimatorSet {
        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f)
        val moveDownAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, distancePx)
        return AnimatorSet().apply {
            duration = 200
            playTogether(alphaAnimator, moveDownAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Animator.cancel() also fires onAnimationEnd. Because show() sets
                    // animatedVisibility to VISIBLE before cancelling, a cancelled hide leaves the
                    // view visible.
                    visibility = animatedVisibility
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }

    private fun createShowAnimator(): AnimatorSet {
        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f)
        val moveUpAnimator = ObjectAnimator.ofFloat(this, "translationY", distancePx, 0f)
        return AnimatorSet().apply {
            duration = 400
            playTogether(alphaAnimator, moveUpAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set when the animation starts, so the view appears before it
                    // fades in. Showing takes 400 ms, while hiding takes 200 ms.
                    visibility = animatedVisibility
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }

    private val showAnimator = createShowAnimator()

    private val hideAnimator = createHideAnimator()

    /**
     * Starts from the view's visibility at construction. Only the animator listeners read it, and
     * only after an animation runs.
     */
    private var animatedVisibility = visibility

    private var visibilityState = animatedVisibility

    private var animationsEnabled = true

    private var ready = true

    @Deprecated("使用show 或者 hide", ReplaceWith("show/hide"))
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    fun show() {
        visibilityState = VISIBLE
        if (!animationsEnabled) {
            return
        }
        // While ready is false, this call only updates visibilityState. A later enable() or
        // reset() can replay it.
        if (animatedVisibility != VISIBLE && ready) {
            animatedVisibility = VISIBLE
            this.hideAnimator.cancel()
            if (!showAnimator.isRunning) {
                showAnimator.start()
            }
        }
    }

    fun hide() {
        visibilityState = GONE
        if (!animationsEnabled) {
            return
        }
        if (GONE != animatedVisibility && ready) {
            animatedVisibility = GONE
            this.showAnimator.cancel()
            if (!hideAnimator.isRunning) {
                hideAnimator.start()
            }
        }
    }

    fun disable() {
        animationsEnabled = false
        // Calls the deprecated override directly. show() and hide() stay inert until reset() turns
        // animation back on.
        setVisibility(View.GONE)
    }

    fun enable() {
        ready = true
        if (visibility != VISIBLE) {
            // The view is reset only when it is not visible. reset() then replays show() if
            // visibilityState is VISIBLE.
            reset()
        }
    }

    fun reset() {
        animationsEnabled = true
        // 置为无效值，保证下次show会重新执行动画
        animatedVisibility = -100
        if (visibilityState == VISIBLE) {
            show()
        }
    }

    fun postReadyAfter(delayTime: Long? = null) {
        ready = false
        // A null delay means 500 ms. enable() can set ready earlier, and this runnable still sets
        // it again when it runs.
        postDelayed({ ready = true }, delayTime ?: 500L)
    }
}
