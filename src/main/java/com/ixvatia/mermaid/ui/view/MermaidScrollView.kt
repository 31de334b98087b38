/*
 * Vertical scroll view that decides, for each drag, whether it or its scrolling parent should own
 * the gesture. On down it stops the parent from intercepting. On each move it compares the
 * finger's change in y with canScrollVertically. When the drag pushes past the top or bottom edge,
 * it lets the parent intercept again. Both touch handlers update lastTouchY, so each move's delta
 * is measured from whichever event came last.
 */
package com.ixvatia.mermaid.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 自定义 ScrollView，解决与父级滚动容器的滑动冲突。
 * 核心逻辑：onInterceptTouchEvent 判断滑动方向，已滚到顶部或底部时把事件交还父级，否则禁止父级拦截。
 */
class MermaidScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ScrollView(context, attrs, defStyle) {

    /**
     * Y of the previous event seen by either handler; reset on down so a new gesture never
     * measures from the old one.
     */
    @JvmField
    var lastTouchY = 0f

    @JvmField
    var interceptPending = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                interceptPending = false
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive dy means the finger moved down; e.g. last 100, now 112 gives dy 12,
                // which releases the parent only when the view is already at the top.
                val dy = ev.y - lastTouchY
                lastTouchY = ev.y
                val scrollUp = canScrollVertically(-1)   // 还能往上滚?
                val scrollDown = canScrollVertically(1)  // 还能往下滚?
                if (dy > 0 && !scrollUp) {
                    // 手指向下拖且已到顶 → 放行给父级，不拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                if (dy < 0 && !scrollDown) {
                    // 手指向上推但已到底 → 放行
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                // 其余情况自身滚动，禁止父级拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                interceptPending = false
                // Lift the block at gesture end so the parent can intercept normally on the next
                // gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Whether this view intercepts is still left to ScrollView; the branches above only change
        // the parent's permission.
        return super.onInterceptTouchEvent(ev)
    }

    // Once dragging, moves arrive here without the intercept hook; keep handing off at the edges.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Super runs first, so the edge checks below see the state after ScrollView has handled
        // this move.
        val handled = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_MOVE) {
            val dy = ev.y - lastTouchY
            lastTouchY = ev.y
            if ((dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return handled
    }
}
