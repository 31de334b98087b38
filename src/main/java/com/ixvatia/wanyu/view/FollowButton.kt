/*
 * A FrameLayout with one centred text child built in init; applySelected swaps that child between
 * two background and text-colour styles and records the choice in selected. It starts unselected
 * and GONE, so callers must set the label and the visibility themselves.
 */
package com.ixvatia.wanyu.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.wanyu.R
import ext.DpUtils

class FollowButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both secondary constructors reach the primary one, so init runs on every construction path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Writing this field directly leaves the visuals unchanged; only applySelected keeps the two
     * in step.
     */
    @JvmField
    var selected: Boolean = false

    @JvmField
    var textView: AppCompatTextView? = null

    init {
        val textViewNew = AppCompatTextView(context)
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        textViewNew.layoutParams = lp
        // The 13 by 6 dp padding around 12sp text sets the button's size, since the child wraps
        // its content.
        textViewNew.setPadding(
            DpUtils.dp2px(13),
            DpUtils.dp2px(6),
            DpUtils.dp2px(13),
            DpUtils.dp2px(6)
        )
        textViewNew.textSize = 12f
        textView = textViewNew
        removeAllViews()
        addView(textView)
        applySelected(false)
        visibility = GONE
    }

    fun applySelected(selected: Boolean) {
        this.selected = selected
        val backgroundResId: Int
        val textColorResId: Int
        if (selected) {
            backgroundResId = R.drawable.bg_50ffffff_r32
            textColorResId = com.ixvatia.common.R.color.color_50000000
        } else {
            backgroundResId = R.drawable.bg_ffffff_r32
            textColorResId = com.ixvatia.common.R.color.black
        }
        textView?.setBackgroundResource(backgroundResId)
        textView?.setTextColor(ColorUtils.getColor(textColorResId))
    }

    fun setButtonText(text: String) {
        textView?.text = text
    }
}
