/*
 * Shows a horizontal hint row: an optional text that collapses when blank, followed by a 16dp icon
 * loaded with Glide. The icon is loaded only while the view is set VISIBLE and is cleared for any
 * other visibility, so a hidden row holds no image.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ixvatia.common.R
import ext.DpUtils
import common.ToastUtils2
import ext.ViewUtils

class AnswerLoadingViewV2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * 消息文本
     */
    private val textView: TextView

    /**
     * 加载图标
     */
    private val iconView: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        textView = TextView(context)
        val iconSize = DpUtils.dp2px(16f)
        var  layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                weight = 1.0f
            }
        addView(textView, layoutParams)
        iconView = ImageView(context)
        layoutParams =
            LayoutParams(iconSize, iconSize)
        addView(iconView, layoutParams)
        // The text size equals the icon size in pixels, so the text starts at the same 16dp as the
        // icon.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize.toFloat())
        textView.setTextColor(ToastUtils2.getColor(context, R.color.color_black_normal))
        // This color replaces the one set just above, so the text uses chat_answer_hint_color.
        textView.setTextColor(ContextCompat.getColor(context, com.ixvatia.chat.R.color.chat_answer_hint_color))
        setTextOrHide(null)
    }

    /**
     * 显示或隐藏文本
     */
    fun setTextOrHide(text: String?) {
        // Null or blank text sets the text view to GONE, so the centered row shows only the icon.
        if (!text.isNullOrBlank()) {
            textView.text = text
            ViewUtils.visible(textView)
        } else {
            textView.text = ""
            ViewUtils.gone(textView)
        }
    }

    /**
     * 字体尺寸倍率
     */
    fun setTextFontSizeMultiple(multiple: Float) {
        // The value is in sp: a multiple of 1.5 gives 24sp.
        textView.textSize = 16f * multiple
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Every switch to VISIBLE starts a new Glide load into iconView.
            Glide.with(iconView).load(com.ixvatia.chat.R.drawable.icon_chat_star).into(iconView)
        }else{
            iconView.setImageDrawable(null)
        }
    }

}
