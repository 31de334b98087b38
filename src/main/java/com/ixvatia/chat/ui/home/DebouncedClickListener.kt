/*
 * Opens AppNavigator with the fragment's host context and ignores clicks that come within 600 ms
 * of the last accepted one; that time is kept in the anchor view's click tag, not in the clicked
 * view's.
 */
package com.ixvatia.chat.ui.home

import android.os.SystemClock
import android.view.View

import com.ixvatia.base.R

import navigation.AppNavigator

internal class DebouncedClickListener(
    private val anchor: View,
    private val fragment: HomeMessageFragment
) : View.OnClickListener {
    @Override
    override fun onClick(v: View): Unit {
        // 600ms 内的重复点击会被忽略
        val last: Any? = anchor.getTag(R.id.id_tag_click)
        if (last == null || SystemClock.elapsedRealtime() - last.toString().toLong() > 600) {
            anchor.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            AppNavigator.open(HomeMessageFragment.hostContext(fragment))
        }
    }
}
