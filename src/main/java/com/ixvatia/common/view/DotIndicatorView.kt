/*
 * Draws a row of small dots that marks the selected page, showing at most MAX_DOTS of them at once
 * inside a fixed-width window. setCount builds the dots and sizes the view. setSelectedIndex then
 * picks a path: a one-step move in a short list only swaps the highlight, a one-step move in a
 * longer list goes through moveForward or moveBack, which may slide every dot by one step and
 * rescale the edge dots, and a longer jump goes through moveTo, which repositions all dots at
 * once. The selected dot is marked by starting its TransitionDrawable, and the previous one is
 * reversed. currentIndex, windowIndex and dotCount are shared by all these paths and must stay in
 * step.
 */
package com.ixvatia.common.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixvatia.common.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 圆点指示器
 */
class DotIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, def: Int = 0
) : LinearLayout(context, attrs, def) {

    /**
     * Dot diameter and gap are converted from dp with the system display metrics; one step between
     * dot positions is dotSize + dotMargin, the distance used by slide and moveTo.
     */
    private val dotSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
    ).roundToInt()

    private val dotMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics
    ).roundToInt()
    /**
     * Dots in display order, so a list index equals a page index; setCount fills it.
     */
    private val dots = mutableListOf<ImageView>()
    /**
     * Selection only shows if this resource inflates to a TransitionDrawable; otherwise the as?
     * casts below yield null and no highlight changes.
     */
    private val dotDrawable = R.drawable.indicator_bg

    // 当前选中的index
    private var currentIndex = 0

    // 当前控件中用于显示的小圆点的序号
    private var windowIndex = 0

    // 小圆点总数
    private var dotCount = 0

    /**
     * Every dot but the first gets a left margin, so n dots take n*dotSize + (n-1)*dotMargin, the
     * width setCount computes.
     */
    private fun createDot(index: Int): ImageView {
        val lp = LayoutParams(dotSize, dotSize).apply {
            if (index > 0) {
                setMargins(dotMargin, 0, 0, 0)
            }
        }
        val view = ImageView(context)
        view.setImageResource(dotDrawable)
        view.layoutParams = lp
        return view
    }

    /**
     * Indexes past the end are ignored; a negative index is not checked.
     */
    private fun resetScale(index: Int) {
        if (index < dots.size) {
            dots[index].scaleX = 1f
            dots[index].scaleY = 1f
        }
    }

    /**
     * 跳转到指定的index
     */
    private fun moveTo(dest: Int) {
        if (dest == currentIndex) return
        if (dest < 0 || dest >= dotCount) return
        // Chooses the window start in pixels (offset) and windowIndex, the dest's slot among the
        // five visible ones, and shrinks the window's edge dots to hint at more dots beyond.
        // Example with dotCount 8: dest 6 takes the tail branch, giving offset 3 steps and
        // windowIndex 3, shrinking dot 3 and resetting dots 4 to 7; dest 3 takes the middle
        // branch, giving offset 2 steps and windowIndex 1, shrinking dots 2 and 6 and resetting
        // dots 3 to 5.
        val offset = if (dotCount <= MAX_DOTS) {
            // 总数不超过5个，直接移动即可
            windowIndex = dest
            0
        } else if (dest in (dotCount - MAX_DOTS + 1) until dotCount) {
            // 目标位置进入了最后4个小圆点
            val p = (dotCount - MAX_DOTS) * (dotSize + dotMargin)
            windowIndex = dest - dotCount + MAX_DOTS
            // 最左侧的圆点变小
            setSmall(dotCount - MAX_DOTS)
            // 目标重置
            for (i in (dotCount - MAX_DOTS + 1) until dotCount) {
                resetScale(i)
            }
            p
        } else if (dest in 2 until (dotCount - MAX_DOTS + 2)) {
            // 目标位于中间区域
            val p = (dest - 1) * (dotSize + dotMargin)
            windowIndex = 1
            // 距离目标1个位置变小
            setSmall(dest - 1)
            // 右侧空白位置变小
            setSmall(dest + 3)
            // 重置目标的Scale
            for (i in dest until dest + 3) {
                dots[i].scaleX = 1f
                dots[i].scaleY = 1f
            }
            p
        } else if (dest in 0..2) {
            // Start of the list: the window begins at dot 0, the first four dots are full size and
            // dot 4 at the right edge is shrunk.
            for (i in 0 until 4) {
                resetScale(i)
            }
            setSmall(4)
            windowIndex = dest
            0
        } else 0
        // Shifts every dot by the same amount so dot 0 lands at x = -offset, putting the window's
        // first dot at the view's left edge; setting x rewrites translationX, so earlier slides
        // are absorbed.
        if (dotCount > MAX_DOTS) {
            val reverse = -offset - dots[0].x
            for (i in 0 until dotCount) {
                dots[i].x = dots[i].x + reverse
            }
        }
        (dots[currentIndex].drawable as? TransitionDrawable)?.reverseTransition(0)
        (dots[dest].drawable as? TransitionDrawable)?.startTransition(0)
        // The highlight swap above reads the old currentIndex, so it must run before this update.
        currentIndex = dest
    }

    /**
     * 移动效果
     */
    private fun slide(slideLeft: Boolean) {
        // Animates every dot's translationX by one step over 200 ms, leftwards when slideLeft is
        // true; each playTogether call adds to the same set, so all dots move at once. Starting
        // from the current translationX makes successive slides add up.
        val animatorSet = AnimatorSet()
        val offset = if (slideLeft) (-dotMargin - dotSize) else (dotMargin + dotSize)
        for (i in 0 until dotCount) {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    dots[i], "translationX", dots[i].translationX, dots[i].translationX + offset
                )
            )
        }
        animatorSet.duration = 200
        animatorSet.start()
    }

    /**
     * A 0.6 scale marks a window edge that has hidden dots beyond it.
     */
    private fun setSmall(pos: Int) {
        if (pos < dots.size) {
            dots[pos].scaleX = 0.6f
            dots[pos].scaleY = 0.6f
        }
    }

    /**
     * Animated form of resetScale over 200 ms; indexes outside the list are skipped, so callers
     * pass edge positions such as currentIndex - 1 without checks.
     */
    private fun animateGrow(index: Int) {
        if (index in dots.indices) {
            val dex = ObjectAnimator.ofFloat(dots[index], "scaleX", 0.6f, 1f)
            val dey = ObjectAnimator.ofFloat(dots[index], "scaleY", 0.6f, 1f)
            val lastAnim = AnimatorSet()
            lastAnim.play(dex).with(dey)
            lastAnim.duration = 200
            lastAnim.start()
        }
    }

    private fun animateShrink(index: Int) {
        if (index in dots.indices) {
            val dex = ObjectAnimator.ofFloat(dots[index], "scaleX", 1f, 0.6f)
            val dey = ObjectAnimator.ofFloat(dots[index], "scaleY", 1f, 0.6f)
            val lastAnim = AnimatorSet()
            lastAnim.play(dex).with(dey)
            lastAnim.duration = 200
            lastAnim.start()
        }
    }

    /**
     * Steps the selection one dot left with 200 ms highlight transitions and requires currentIndex
     * of at least 1. The window slides only when the selection sits in slot 1 and is not dot 1:
     * dots move right one step, dot currentIndex - 2 becomes the left edge and shrinks unless it
     * is dot 0, the new selection grows, and dot currentIndex + 2 becomes the shrunken right edge,
     * while windowIndex stays 1.
     */
    private fun moveBack() {
        (dots[currentIndex].drawable as? TransitionDrawable)?.reverseTransition(200)
        (dots[currentIndex - 1].drawable as? TransitionDrawable)?.startTransition(200)
        if (windowIndex == 1 && currentIndex != 1) {
            slide(false)

            if (currentIndex != 2) {
                animateShrink(currentIndex - 2)
            }

            animateGrow(currentIndex - 1)

            animateShrink(currentIndex + 2)
        } else {
            windowIndex--
        }
        currentIndex--
    }

    /**
     * Mirror of moveBack with slot 3 as the trigger. Example with dotCount 8 and currentIndex 3 in
     * slot 3: the dots slide left, dot 5 shrinks as the new right edge, dot 4 grows, dot 1 shrinks
     * as the new left edge, and windowIndex stays 3. When currentIndex is dotCount - 3 the new
     * right edge is the last dot and keeps full size.
     */
    private fun moveForward() {
        (dots[currentIndex].drawable as? TransitionDrawable)?.reverseTransition(200)
        (dots[currentIndex + 1].drawable as? TransitionDrawable)?.startTransition(200)
        if (windowIndex != 3 || currentIndex == dotCount - 2) {
            windowIndex++
        } else {
            slide(true)

            if (currentIndex != dotCount - 3) {
                animateShrink(currentIndex + 2)
            }

            animateGrow(currentIndex + 1)

            animateShrink(currentIndex - 2)
        }
        currentIndex++
    }

    /**
     * A count of 0 or 1 only hides the view and leaves the old dots and state as they were.
     * Otherwise the dots are rebuilt and dot 0 is selected. The width fits min(count, MAX_DOTS)
     * dots, e.g. 8 dots give 5*dotSize + 4*dotMargin, and it is written into the existing
     * layoutParams, so the view must already have them, as when inflated.
     */
    fun setCount(count: Int) {
        if (count <= 1) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        removeAllViews()
        dots.clear()
        currentIndex = 0
        windowIndex = 0
        dotCount = count
        val w1 = if (count >= MAX_DOTS) {
            MAX_DOTS * dotSize + (MAX_DOTS - 1) * dotMargin
        } else {
            count * dotSize + (count - 1) * dotMargin
        }
        layoutParams.width = w1
        for (i in 0 until count) {
            val view = createDot(i)
            addView(view)
            dots.add(view)
        }
        (dots[0].drawable as? TransitionDrawable)?.startTransition(0)
        if (count <= MAX_DOTS) return
        setSmall(MAX_DOTS - 1)
    }

    /**
     * Repeats and out-of-range indexes are ignored, which includes every index while dotCount is
     * still 0.
     */
    fun setSelectedIndex(index: Int) {
        if (index == currentIndex) return
        if (index < 0 || index >= dotCount) return
        if (abs(index - currentIndex) > 1) {
            // 情况1: 需要移动数大于1，直接跳转
            moveTo(index)
        } else {
            // With no more than MAX_DOTS dots nothing slides, so windowIndex equals currentIndex
            // here and dots[windowIndex] is the highlighted dot.
            if (dotCount <= MAX_DOTS) {
                // 情况2: 点的总数不超过5
                (dots[windowIndex].drawable as? TransitionDrawable)?.reverseTransition(200)
                (dots[index].drawable as? TransitionDrawable)?.startTransition(200)
                if (index > currentIndex) {
                    currentIndex += 1
                    windowIndex += 1
                } else {
                    currentIndex -= 1
                    windowIndex -= 1
                }
            } else {
                // 情况3: 点的总数大于5，移动一位
                if (index > currentIndex) {
                    moveForward()
                } else {
                    moveBack()
                }
            }
        }
    }


    /**
     * The hard-coded slots 1 and 3, dot 4 and the four-dot loops in this class are written for a
     * window of five.
     */
    companion object {
        // 最多显示5个小圆点
        const val MAX_DOTS = 5
    }
}
