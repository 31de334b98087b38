package com.ixvatia.backend

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.shadows.ShadowLooper

/** A finger tap at this view's centre as the host laid it out: down and up dispatched through its window's root view. */
fun View.tapByFinger() {
    check(isShown && width > 0 && height > 0) { "not tappable: ${width}x$height shown=$isShown" }
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    ShadowLooper.idleMainLooper()
}
