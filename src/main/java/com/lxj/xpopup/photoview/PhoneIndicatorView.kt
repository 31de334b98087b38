/*
 * Draws a row of page-indicator dots that shows at most maxVisibleCount at once; with more pages
 * the row slides sideways, and the dots at the window's edges are drawn at 0.6 scale. setCount
 * rebuilds the dots and resets state, and setSelectedIndex then moves the highlight. selectedIndex
 * is the highlighted dot and windowPosition is its slot inside the visible window, so the two have
 * to change together. Single steps animate through moveRight or moveLeft, while longer jumps go
 * through scrollToIndex, which places everything at once. Each dot's TransitionDrawable is started
 * to highlight it and reversed to clear it.
 */
package com.lxj.xpopup.photoview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lxj.xpopup.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 描述：指示器
 */
class PhoneIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val dotDrawableRes = R.drawable.phone_indicator_bg

    private var selectedIndex = 0
    private var windowPosition = 0
    private var count = 0

    /**
     * Sizes come from the system display metrics, not this view's context; one step from dot to
     * dot is dotSize + dotMargin, 8dp with these values.
     */
    private val dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).roundToInt()
    private val dotMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).roundToInt()
    private val dots = ArrayList<ImageView>()

    private fun createDot(position: Int): ImageView {
        val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)

        // Only dots after the first get a left gap, so n dots take n * dotSize + (n - 1) *
        // dotMargin, the same width setCount sets.
        if (position > 0) {
            layoutParams.setMargins(dotMargin, 0, 0, 0)
        }

        val dot = ImageView(context)
        dot.setImageResource(dotDrawableRes)
        dot.layoutParams = layoutParams
        return dot
    }

    private fun setDotSmall(position: Int) {
        if (position < dots.size) {
            dots[position].scaleX = 0.6f
            dots[position].scaleY = 0.6f
        }
    }

    private fun resetDotScale(position: Int) {
        if (position < dots.size) {
            dots[position].scaleX = 1f
            dots[position].scaleY = 1f
        }
    }

    private fun animateDotGrow(position: Int) {
        // The bounds check lets moveRight and moveLeft pass neighbours such as selectedIndex - 2
        // or selectedIndex + 2 near either end without a check of their own.
        if (position >= 0 && position < dots.size) {
            val animatorX = ObjectAnimator.ofFloat(dots[position], "scaleX", 0.6f, 1f)
            val animatorY = ObjectAnimator.ofFloat(dots[position], "scaleY", 0.6f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.duration = 200
            animatorSet.start()
        }
    }

    private fun animateDotShrink(position: Int) {
        if (position >= 0 && position < dots.size) {
            val animatorX = ObjectAnimator.ofFloat(dots[position], "scaleX", 1f, 0.6f)
            val animatorY = ObjectAnimator.ofFloat(dots[position], "scaleY", 1f, 0.6f)
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.duration = 200
            animatorSet.start()
        }
    }

    private fun animateScroll(left: Boolean) {
        // Shifts every dot by one step through translationX; left = true moves them toward
        // negative x so that the next dot on the right comes into view.
        var offset = dotMargin + dotSize

        if (left) {
            offset = -offset
        }

        val animatorSet = AnimatorSet()

        for (i in 0 until count) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(dots[i], "translationX", dots[i].translationX, dots[i].translationX + offset))
        }

        animatorSet.duration = 200
        animatorSet.start()
    }

    private fun moveRight() {
        (dots[selectedIndex].drawable as? TransitionDrawable)?.reverseTransition(200)
        (dots[selectedIndex + 1].drawable as? TransitionDrawable)?.startTransition(200)

        // Slot 3 is the last full-size slot, so stepping past it scrolls the row instead, unless
        // the target is the last dot, which the window already ends on. Example with count 10 from
        // index 5: the row scrolls, dot 7 shrinks as the new right edge, dot 6 grows, and dot 3
        // shrinks at the left edge.
        if (windowPosition == 3 && selectedIndex != count - 2) {
            animateScroll(true)

            if (selectedIndex != count - 3) {
                animateDotShrink(selectedIndex + 2)
            }

            animateDotGrow(selectedIndex + 1)
            animateDotShrink(selectedIndex - 2)
        } else {
            windowPosition++
        }

        selectedIndex++
    }

    private fun moveLeft() {
        (dots[selectedIndex].drawable as? TransitionDrawable)?.reverseTransition(200)
        (dots[selectedIndex - 1].drawable as? TransitionDrawable)?.startTransition(200)

        // Mirrors moveRight: leaving slot 1 scrolls the row right unless the selected dot is 1,
        // where the window already starts at dot 0; from index 2 the left neighbour would be dot
        // 0, which stays full size.
        if (windowPosition == 1 && selectedIndex != 1) {
            animateScroll(false)

            if (selectedIndex != 2) {
                animateDotShrink(selectedIndex - 2)
            }

            animateDotGrow(selectedIndex - 1)
            animateDotShrink(selectedIndex + 2)
        } else {
            windowPosition--
        }

        selectedIndex--
    }

    /**
     * Places the window by absolute x rather than by animation, so translations left over from
     * animateScroll are absorbed.
     */
    private fun scrollToIndex(index: Int) {
        if (index == selectedIndex) {
            return
        }

        if (index < 0 || index >= count) {
            return
        }

        var offset = 0

        // When every dot fits, nothing scrolls and the slot equals the index.
        if (count <= maxVisibleCount) {
            windowPosition = index
            offset = 0
        } else {
            // Example with count 10 and index 7: dots 5 to 9 show, offset is 5 steps, the slot is
            // 7 - 10 + 5 = 2, dot 5 is small and dots 6 to 9 are full size.
            if (index < count && index >= count - 4) {
                offset = (count - 5) * (dotSize + dotMargin)
                windowPosition = index - count + 5

                setDotSmall(count - 5)

                for (i in count - 4 until count) {
                    resetDotScale(i)
                }
            } else if (index >= 2 && index < count - 4) {
                // Example with count 10 and index 4: the window starts at dot 3, so offset is 3
                // steps and the target sits in slot 1. Dots 3 and 7 are the small edges and dots 4
                // to 6 are full size.
                offset = (index - 1) * (dotSize + dotMargin)
                windowPosition = 1

                setDotSmall(index - 1)
                setDotSmall(index + 3)

                for (i in index until index + 3) {
                    dots[i].scaleX = 1f
                    dots[i].scaleY = 1f
                }
            } else if (index in 0..2) {
                // Only index 0 or 1 arrives here, since an index of 2 always matches an earlier
                // branch; the window starts at dot 0 and dot 4 is the small edge.
                offset = 0
                windowPosition = index

                for (i in 0 until maxVisibleCount - 1) {
                    resetDotScale(i)
                }

                setDotSmall(maxVisibleCount - 1)
            }

            // Moves dot 0 to x = -offset and keeps every other dot at its current distance from
            // dot 0.
            val left = -offset - dots[0].x

            for (i in 0 until count) {
                dots[i].x = dots[i].x + left
            }
        }

        (dots[selectedIndex].drawable as? TransitionDrawable)?.reverseTransition(0)
        (dots[index].drawable as? TransitionDrawable)?.startTransition(0)
        selectedIndex = index
    }

    fun setCount(count: Int) {
        // Zero or one page hides the indicator and leaves the earlier dots and state as they were.
        if (count <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        removeAllViews()
        dots.clear()
        windowPosition = 0
        selectedIndex = windowPosition
        this.count = count

        val width: Int

        // Width is capped at maxVisibleCount dots. For example 5 dots of 5dp with 3dp gaps gives
        // 37dp.
        if (count >= maxVisibleCount) {
            width = dotSize * maxVisibleCount + dotMargin * (maxVisibleCount - 1)
        } else {
            width = dotSize * count + dotMargin * (count - 1)
        }

        // Writes into the layout params already attached to this view.
        layoutParams.width = width

        for (i in 0 until count) {
            val dot = createDot(i)
            addView(dot)
            dots.add(dot)
        }

        (dots[selectedIndex].drawable as? TransitionDrawable)?.startTransition(0)

        if (count <= maxVisibleCount) {
            return
        }

        // With more dots than fit, dot 4 at the right edge starts small to show that more follow.
        setDotSmall(maxVisibleCount - 1)
    }

    fun setSelectedIndex(selectedIndex: Int) {
        if (selectedIndex == this.selectedIndex) {
            return
        }

        if (selectedIndex < 0 || selectedIndex >= count) {
            return
        }

        val difference = abs(selectedIndex - this.selectedIndex)

        // Jumps of more than one page skip the animation; single steps animate.
        if (difference > 1) {
            scrollToIndex(selectedIndex)
        } else {
            // In this branch windowPosition always equals this.selectedIndex, so reversing the dot
            // at windowPosition clears the old highlight.
            if (count <= maxVisibleCount) {
                (dots[windowPosition].drawable as? TransitionDrawable)?.reverseTransition(200)
                (dots[selectedIndex].drawable as? TransitionDrawable)?.startTransition(200)

                if (selectedIndex > this.selectedIndex) {
                    this.selectedIndex++
                    windowPosition++
                } else {
                    this.selectedIndex--
                    windowPosition--
                }
            } else {
                if (selectedIndex > this.selectedIndex) {
                    moveRight()
                } else {
                    moveLeft()
                }
            }
        }
    }

    companion object {
        /**
         * The slot checks in moveRight and moveLeft and the count - 4 and count - 5 bounds in
         * scrollToIndex are written for a window of five.
         */
        const val maxVisibleCount = 5
    }

}
