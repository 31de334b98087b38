/*
 * A bottom popup base: initPopupContent stacks a small drag-indicator bar above the subclass
 * layout named by implLayoutId inside a vertical wrapper placed in bottomPopupContainer. onCreate
 * calls super.onCreate first, then gives popupImplView a solid color whose top two corners are
 * rounded. Subclasses supply implLayoutId and may override getBackgroundColorRes to change the
 * color.
 */
package com.ixvatia.view.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.lxj.xpopup.core.BottomPopupView
import android.graphics.drawable.GradientDrawable
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.view.R

/**
 * 公共底部Dialog
 * 顶部圆角
 */
open class BottomPopView(context: Context) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        applyBackground()
    }

    /**
     * The indicator is 48 by 4 dp with a 10 dp top margin, each converted to pixels for the
     * current display density.
     */
    override fun initPopupContent() {
        //自定义控件布局
        val lpIndicator = FrameLayout.LayoutParams(
            XPopupUtils.dp2px(context, 48.0f),
            XPopupUtils.dp2px(context, 4.0f)
        )
        //顶部拖拽蓝
        lpIndicator.topMargin = XPopupUtils.dp2px(context, 10.0f)
        val indicatorView = ImageView(context).apply {
            setBackgroundResource(R.drawable.shape_30000000_8)
        }
        //中间承载内容，由子类定义
        val contentView = LayoutInflater.from(context).inflate(implLayoutId, bottomPopupContainer, false)
        // contentView is inflated with attachToRoot false, so it is attached only here; the
        // wrapper fills the width, wraps its height and centers the indicator horizontally.
        val keyboardWrapView = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The indicator is added first so it sits above the content in the vertical stack.
            addView(indicatorView, lpIndicator)
            addView(contentView)
        }
        bottomPopupContainer.addView(keyboardWrapView)
    }

    private fun applyBackground() {
        val color = resources.getColor(getBackgroundColorRes())
        popupImplView.background = GradientDrawable().apply {
            setColor(color)
            val r = PopDimens.cornerRadius
            // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the first four values round anything; with r = 16 the top corners get a 16
            // px radius and the bottom ones stay square.
            cornerRadii = floatArrayOf(r, r, r, r, 0.0f, 0.0f, 0.0f, 0.0f)
        }
    }

    /**
     * 控件背景色
     */
    open fun getBackgroundColorRes() = R.color.common_pop_bg_color_gray
}
