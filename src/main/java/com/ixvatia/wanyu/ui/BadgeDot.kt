package com.ixvatia.wanyu.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Adds a hidden red dot at the top end of a bottom-tab item; null if the item can't hold one. */
fun addBadgeDot(target: ViewGroup, marginEndDp: Int, marginTopDp: Int): View? {
    if (target !is FrameLayout) return null
    val density = target.resources.displayMetrics.density
    val size = (8 * density).toInt()
    val dot = View(target.context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        visibility = View.GONE
    }
    target.addView(dot, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
        marginEnd = (marginEndDp * density).toInt()
        topMargin = (marginTopDp * density).toInt()
    })
    return dot
}
