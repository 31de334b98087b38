package com.ixvatia.view.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.i_2
import com.ixvatia.view.R

/**
 * 公共底部Dialog
 * 顶部圆角
 */
open class BottomPopView(context: Context) : BottomPopupView(context) {

    /**
     * applyBackground runs after super.E(), so this background is the last one set in this step.
     */
    override fun E() {
        super.E()
        applyBackground()
    }

    override fun Q() {
        //自定义控件布局
        val lpIndicator = FrameLayout.LayoutParams(
            i_2.p(context, 48.0f),
            i_2.p(context, 4.0f)
        )
        //顶部拖拽蓝
        lpIndicator.topMargin = i_2.p(context, 10.0f)
        val indicatorView = ImageView(context).apply {
            setBackgroundResource(R.drawable.shape_30000000_8)
        }
        //中间承载内容，由子类定义
        val contentView = LayoutInflater.from(context).inflate(implLayoutId, v, false)
        // The wrapper fills the width and wraps its height, stacking the indicator above the
        // subclass content, both centred horizontally.
        val keyboardWrapView = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(indicatorView, lpIndicator)
            addView(contentView)
        }
        v.addView(keyboardWrapView)
    }

    private fun applyBackground() {
        val color = resources.getColor(getBackgroundColorRes())
        // Two cornerRadius values and two zeros are passed so that, as the class comment says,
        // only the top corners are rounded.
        popupImplView.background = i_2.n(
            color,
            PopDimens.cornerRadius,
            PopDimens.cornerRadius,
            0.0f,
            0.0f
        )
    }

    /**
     * 控件背景色
     */
    open fun getBackgroundColorRes() = R.color.common_pop_bg_color_gray
}
