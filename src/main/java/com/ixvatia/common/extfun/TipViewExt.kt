/*
 * Builds a small text label in code and pins it to the top end corner of a frame. All sizes are
 * given in dp and turned into px with the screen density.
 */
package com.ixvatia.common.extfun

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** Adds a small rounded label at the top end of this view (a bottom-tab tip); null if it can't hold one. */
fun ViewGroup.addTipView(
    marginEndDp: Int,
    marginTopDp: Int,
    text: String,
    textColor: Int,
    backgroundColor: Int,
): View? {
    // Only a FrameLayout honours the gravity set in the layout params below.
    if (this !is FrameLayout) return null
    val density = resources.displayMetrics.density
    val tip = TextView(context).apply {
        this.text = text
        setTextColor(textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = 8 * density
        }
    }
    val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.TOP or Gravity.END).apply {
        // For example, 6 dp at density 3 gives 18 px; toInt drops any fraction.
        marginEnd = (marginEndDp * density).toInt()
        topMargin = (marginTopDp * density).toInt()
    }
    addView(tip, lp)
    return tip
}
