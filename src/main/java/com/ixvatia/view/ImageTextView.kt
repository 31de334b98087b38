/*
 * Shows text with an optional square icon at its top-left. showContent discards and rebuilds both
 * children on each call: a leading-margin span indents the first text line by the icon size plus
 * two to make room for the icon, and after layout the icon is moved down to centre on that line;
 * showText is the text-only case.
 */
package com.ixvatia.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import y00.ScreenAdapter

class ImageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var imageView: ImageView? = null
    var textView: TextView? = null

    private fun centerImageVertically(imageViewSize: Int) {
        imageView?.let { imageView ->
            val lineTop = textView?.layout?.getLineTop(0) ?: return
            val lineBottom = textView?.layout?.getLineBottom(0) ?: return
            val textHeight = lineBottom - lineTop
            // Half the difference between first-line height and icon size: a 60 px line and a 54
            // px icon give a top margin of 3, and a taller icon gives a negative margin.
            val imageTopMargin = (textHeight - imageViewSize) / 2
            (imageView.layoutParams as MarginLayoutParams).topMargin = imageTopMargin
            // Reassigning the same params requests a new layout so the changed margin is applied.
            imageView.layoutParams = imageView.layoutParams
        }
    }

    fun showContent(
        textContent: String,
        textViewSize: Float = 14f,
        @ColorInt textColor: Int = Color.BLACK,
        imageViewSize: Float = 18f
    ) {
        // 清除之前的内容
        removeAllViews()
        textView = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            textSize = textViewSize
            setTextColor(textColor)
            if (imageViewSize > 0f) {
                val text = SpannableString(textContent)
                // Two extra units of gap beside the icon; only the first line is indented, so
                // later lines run under the icon.
                val shiftLeft = 2
                text.setSpan(
                    LeadingMarginSpan.Standard(ScreenAdapter.toScreenAdaptivePx(imageViewSize + shiftLeft), 0),
                    0,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(text)
            } else {
                setText(textContent)
            }
        }
        addView(textView)

        if (imageViewSize > 0f) {
            val imageViewSizePixel = ScreenAdapter.toScreenAdaptivePx(imageViewSize)
            imageView = ImageView(context).apply {
                layoutParams = LayoutParams(imageViewSizePixel, imageViewSizePixel)
            }
            addView(imageView)
            // Posted so the first line is measured only after the TextView has been laid out; if
            // its layout is still null, the icon keeps a zero top margin.
            textView?.post { centerImageVertically(imageViewSizePixel) }
        }
    }

    fun showText(
        textContent: String,
        textViewSize: Float = 14f,
        @ColorInt textColor: Int = Color.BLACK
    ) {
        showContent(textContent, textViewSize, textColor, 0f)
    }
}
