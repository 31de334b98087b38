/*
 * Wraps one child and, while that child can scroll along the axis of the nearest ViewPager2
 * ancestor, asks ancestors not to intercept, so the child scrolls before the pager pages. Each
 * event reaching onInterceptTouchEvent goes to updateParentIntercept. That method finds the pager,
 * checks the child through canChildScroll and keeps the down point. On each move it either hands
 * the gesture to the pager or holds it back.
 */
package com.ixvatia.wanyu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.abs
import kotlin.math.sign

/**
 * 在需要嵌套滚动的视图外围包裹一层FrameLayout，以解决嵌套滚动冲突。
 * 当包裹的视图可以向父容器指定的方向(vertical/horizontal)上滚动，则阻止父组件的滚动。
 */
class NestedScrollableHost : FrameLayout {
    /**
     * Minimum drag distance in pixels from the device configuration, set by both constructors.
     */
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 获取包裹的子视图
     */
    private val child: View?
        get() = if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }

    /**
     * 获取父容器上层的ViewPager2实例。如果没有ViewPager，则返回null。
     */
    private val parentViewPager: ViewPager2?
        get() {
            // Climbs the ancestors until it finds a ViewPager2 or reaches a parent that is not a
            // View, which yields null.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * @param orientation 父容器ViewPager的滚动方向
     * @param delta 值大于0表示向右或向下滑动；等于0表示静止；小于0表示向左或向上滑动
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // 滚动方向与手指滑动方向相反
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical constants; a host with no child
            // gives false.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }


    /**
     * 根据滑动意图判断是否拦截当前事件
     */
    private fun updateParentIntercept(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // 子视图在两个方向上都无法滚动时，不做处理
        val canParentScroll =
            canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)
        // Despite its name, this is true when the child can scroll either way on the pager's axis;
        // otherwise events pass through untouched.
        if (!canParentScroll) {
            return
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                //  down事件默认不拦截，否则子视图无法接受到事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // Halving the pager's own axis biases the test toward the cross axis: in a
                // horizontal pager, dx 30 and dy 20 give 15 and 20.
                val scaledDX = abs(dx) * if (orientation == ORIENTATION_HORIZONTAL) .5f else 1f
                val scaledDY = abs(dy) * if (orientation == ORIENTATION_VERTICAL) .5f else 1f

                if (scaledDX > touchSlop || scaledDY > touchSlop) {
                    // Parses as (pager horizontal) == (scaledDY > scaledDX), which is true when
                    // the dominant move crosses the pager's axis, as with 15 and 20 above.
                    if (orientation == ORIENTATION_HORIZONTAL == scaledDY > scaledDX) {
                        // 父容器和子容器滚动的方向不一致时，不拦截事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 在目标方向该子视图已经无法滚动，则拦截事件
                        if (canChildScroll(
                                orientation,
                                if (orientation == ORIENTATION_HORIZONTAL) dx else dy
                            )
                        ) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // The child is at its edge in the finger's direction, so the pager may
                            // now page.
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        updateParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
