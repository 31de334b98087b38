/*
 * A RecyclerView that snaps items into place after scrolling and can cut short fast flings.
 * onScrolled records the latest vertical delta in scrollDy, and ACTION_DOWN resets it. On finger
 * lift, or when scrolling goes idle, snapToNearest uses the sign of that delta to align the first
 * or last visible item with smoothScrollBy. snapScrolling marks a snap in progress, so the idle
 * state that follows it does not snap again. When enabledHandlerFling is set, fling predicts the
 * travel distance with an OverScroller and swaps the fling for a smooth scroll if the first item
 * would overshoot.
 */
package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CardRV @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {
    /**
     * Holds only the most recent onScrolled dy, not a running total.
     */
    private var scrollDy = 0
    /**
     * Set while a snap started by this view is running. Cleared when dragging starts or when the
     * next idle state arrives.
     */
    private var snapScrolling = false
    /**
     * False by default, so fling behaves exactly as RecyclerView's until a caller turns this on.
     */
    var enabledHandlerFling = false

    /**
     * 速度阈值，大于这个值使用自定义fling，否则使用默认
     * */
    private val flingThreshold = 4000

    /**
     * fling时，第一个item底部超出RV的距离小于flingY减snapThreshold，就自动滑动到其底部
     * */
    private val snapThreshold = 100

    /**
     * fling时，第一item顶部滑动距离大于flingY加上topOffset，就自动RV滑动到顶部
     * */
    private val topOffset = 100

    /**
     * 实现[Interpolator]接口匿名实现，更多差值看[android.animation.TimeInterpolator]子类
     * 根据input，处理input的比率，也就是动画进行比率。可以看作是使用的Y值
     * */
    private val interpolator = Interpolator { input ->
        // 五次多项式缓和曲线
        easeOutQuint(input)
    }

    /**
     * 使用上述插值器计算fling距离的Scroller
     * */
    private val scroller = OverScroller(context, interpolator)

    /**
     * 计算fling y移动距离
     * */
    private fun computeFlingY(velocityY: Int): Int {
        // The fling starts at 0 with unbounded Y limits, so finalY is the signed predicted
        // distance, and it is -1 if an exception is thrown. This scroller only computes the
        // distance and never moves the view.
        return try {
            scroller.fling(0, 0, 0, velocityY, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
            // 只计算竖直方向
            scroller.finalY
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 具体滚动位置动画
     * 第一个item底部超过RV高度的12%时，滚动使其底部与RV底部对齐；否则将其滚出顶部
     * */
    private fun snapFirstItem(firstItemView: View?, lastItemView: View?): Boolean {
        if (firstItemView != null) {
            // 第一个item底部部分
            val firstVisibleViewBottom = firstItemView.bottom
            // Example: with height 1000 and the item's bottom at 300, the ratio 0.3 is above 0.12,
            // so it scrolls by -700 and the item's bottom meets the RV's bottom. With the bottom
            // at 100, it scrolls by 100 and the item leaves the top.
            return if (firstVisibleViewBottom.toFloat() / height > 0.12) {
                smoothScrollBy(0, firstVisibleViewBottom - height)
                true
            } else {
                smoothScrollBy(0, firstVisibleViewBottom)
                true
            }
        }
        return false
    }
    /**
     * 具体滚动位置动画
     * 最后一个item露出部分超过RV高度的12%时，滚动使其顶部与RV顶部对齐；否则回滚到第一个item
     * */
    private fun snapLastItem(firstItemView: View?, lastItemView: View?): Boolean {
        if (lastItemView != null) {
            // 当前item顶部部分
            val lastItemViewTop = lastItemView.top
            // 最后一个item露出的高度
            val remainder = height - lastItemViewTop
            // Example: with height 1000 and the last item's top at 800, remainder is 200 (ratio
            // 0.2), so it scrolls by 800. With the top at 950, remainder is 50 (ratio 0.05), so
            // the first-item branch below runs.
            return if (remainder.toFloat() / height > 0.12) {
                // 最后一个item顶部对齐RV顶部
                smoothScrollBy(0, lastItemViewTop)
                true
            } else {
                if (firstItemView != null) {
                    // When the first item is taller than the RV, it only scrolls back by the
                    // visible strip of the last item instead of jumping to the first item's top.
                    return if (firstItemView.height > height) {
                        // 回滚最后一个item露出的部分
                        smoothScrollBy(0, -remainder)
                        true
                    } else {
                        // 第一个item顶部对齐RV顶部
                        smoothScrollBy(0, firstItemView.top)
                        true
                    }
                }
                false
            }
        }
        return false
    }

    private fun snapToNearest(dy: Int): Boolean {
        // Unlike fling, this cast is unchecked, so any other layout manager type throws here.
        val currentLayoutManager = layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = currentLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = currentLayoutManager.findLastVisibleItemPosition()
        // A single visible item, or NO_POSITION for both values, leaves nothing to snap between.
        if (firstVisibleItemPosition == lastVisibleItemPosition) {
            return false
        }
        val firstItemView = currentLayoutManager.findViewByPosition(firstVisibleItemPosition)
        val lastItemView = currentLayoutManager.findViewByPosition(lastVisibleItemPosition)
        // A dy of 0, meaning no scroll since ACTION_DOWN, snaps nothing.
        if (dy > 0) {
            // 向上滚动，快要到底部时判断自动滚动到底部
            return snapLastItem(firstItemView, lastItemView)
        } else if (dy < 0) {
            // 向下滚动，快要到顶部时自动滚动到顶部
            return snapFirstItem(firstItemView, lastItemView)
        }
        return false
    }

    /**
     * recyclerview传递fling。
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (!enabledHandlerFling) {
            return super.fling(velocityX, velocityY)
        }
        try {
            // y方向速度
            var currentVelocityY = velocityY
            // 最大速度和我们当前的y的滑动列表的速度比较，取最小的（负数和取大，正数取小）
            currentVelocityY = Math.max(-maxFlingVelocity, Math.min(currentVelocityY, maxFlingVelocity))
            // 速度小于阈值，使用默认fling
            if (abs(currentVelocityY) < flingThreshold) {
                return super.fling(velocityX, currentVelocityY)
            }
            val currentLayoutManager =
                layoutManager as? LinearLayoutManager ?: return super.fling(
                    velocityX,
                    currentVelocityY
                )
            val firstVisibleItemPosition = currentLayoutManager.findFirstVisibleItemPosition()
            val currentView = currentLayoutManager.findViewByPosition(firstVisibleItemPosition)
            if (currentView == null) {
                return super.fling(velocityX, currentVelocityY)
            }
            // 当前View底部距离显示区顶部高度
            val currentViewBottom = currentLayoutManager.getDecoratedBottom(currentView)
            // 当前View顶部距离显示区顶部高度
            val currentViewTop: Int = currentLayoutManager.getDecoratedTop(currentView)
            // How far the first item's bottom reaches below the RV's bottom. Example: a bottom of
            // 1300 with height 1000 gives 300.
            val topResidue = currentViewBottom - this.height
            // 根据速度计算y方向滑动距离
            val flingY = computeFlingY(currentVelocityY)
            // Example: flingY 900 minus snapThreshold 100 is 800, which is more than a topResidue
            // of 300. The fling is replaced by a 300 px scroll that lines the item's bottom up
            // with the RV's bottom.
            if (currentVelocityY > 0) {
                // 向上滚动
                // 如果RV内部容不足以fling，就向底部的滚动topResidue
                if (topResidue > 0 && (flingY - snapThreshold) > topResidue) {
                    // 向上滚动
                    stopScroll()
                    smoothScrollBy(0, topResidue)
                    return true
                }
            } else {
                // 向下滚动
                // 如果RV内部容不足以fling，就向顶部的滚动currentViewTop
                if (currentViewTop > flingY + topOffset) {
                    // For downward flings flingY is negative. Example: currentViewTop -400 against
                    // flingY -600 plus 100 (-500) passes, so it scrolls by -400 and the item's top
                    // reaches the RV's top.
                    stopScroll()
                    smoothScrollBy(0, currentViewTop)
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after an exception or when no snap applies, and passes the original velocityY
        // rather than the clamped value.
        return super.fling(velocityX, velocityY)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            SCROLL_STATE_IDLE -> {
                // scrollDy holds the last onScrolled delta, so its sign gives the direction of the
                // final movement. A settled snap is not snapped again.
                if (snapScrolling) snapScrolling = false else snapScrolling = snapToNearest(scrollDy)
            }
            SCROLL_STATE_DRAGGING -> snapScrolling = false
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_DOWN) {
            scrollDy = 0
        }
        if (e?.action == MotionEvent.ACTION_UP) {
            // A successful snap consumes the lift event, so RecyclerView does not start its own
            // fling. snapScrolling then makes the next idle state skip snapping.
            if (snapToNearest(scrollDy)) {
                snapScrolling = true
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        scrollDy = dy
    }

    companion object {
        @JvmName("easeOutQuint")
        private fun easeOutQuint(input: Float): Float {
            val i = input - 1
            return i * i * i * i * i + 1
        }
    }
}
