/*
 * Shows an optional hint text next to a 16 dp star icon. The icon is loaded with Glide only while
 * the view is set VISIBLE, and its drawable is cleared otherwise. The text size matches the icon
 * size in pixels.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Dimension
import com.bumptech.glide.Glide
import com.ixvatia.chat.R
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import utils.dp

class AnswerLoadingViewV2(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val textView: TextView
    private val iconView: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // 初始化组件
        textView = TextView(context)
        iconView = ImageView(context)
        val iconSizePx = dp(16F)

        // 设置布局参数
        val textViewParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // 添加视图到LinearLayout
        addView(textView, textViewParams)
        addView(iconView, LayoutParams(iconSizePx, iconSizePx))

        // 设置文字大小
        textView.setTextSize(Dimension.PX, iconSizePx.toFloat())
        textView.setTextColor(Color.parseColor("#E0000000"))

        // 设置默认提示文字
        setHintText(null)
    }

    /// 设置提示文案
    fun setHintText(text: String?) {
        // Null, empty or whitespace-only text is cleared and the TextView hidden, leaving only the
        // icon.
        if (text.isNullOrBlank()) {
            //隐藏
            textView.setText("")
            textView.gone()
        } else {
            //显示
            textView.setText(text)
            textView.visible()
        }
    }

    /**
     * Every VISIBLE call issues a new Glide load, and any other value drops the image.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            Glide.with(iconView).load(R.drawable.icon_chat_star).into(iconView)
        } else {
            iconView.setImageDrawable(null)
        }
    }

}
