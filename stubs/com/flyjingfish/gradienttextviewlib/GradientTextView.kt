// Replacement for GradientTextView (com.flyjingfish.gradienttextviewlib): a TextView whose text is painted with a
// left-to-right gradient from its text colour to the same colour at 60% opacity.
package com.flyjingfish.gradienttextviewlib

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val start = currentTextColor
        val end = (start and 0x00FFFFFF) or (((start ushr 24) * 6 / 10) shl 24)
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, start, end, Shader.TileMode.CLAMP)
    }
}
