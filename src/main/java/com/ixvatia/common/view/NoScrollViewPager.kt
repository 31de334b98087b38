/*
 * A ViewPager whose paging can be switched off: while scrollEnabled is false, both touch hooks
 * return false without calling the base class.
 */
package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可设置不可滑动的 ViewPager
 */
class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    //是否可以滑动
    private var scrollEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // An IllegalArgumentException from the base handler is printed and swallowed, and the
        // event is reported as unhandled.
        return try {
            if (scrollEnabled) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } catch (x: IllegalArgumentException) {
            x.printStackTrace()
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            if (scrollEnabled) {
                super.onTouchEvent(ev)
            } else {
                false
            }
        } catch (x: IllegalArgumentException) {
            x.printStackTrace()
            false
        }
    }

    /**
     * 设置其是否能滑动换页
     *
     * @param enable false 不能换页， true 可以滑动换页
     */
    fun setCanScroll(enable: Boolean) {
        // Takes effect from the next touch event; the current page stays as it is.
        this.scrollEnabled = enable
    }
}
