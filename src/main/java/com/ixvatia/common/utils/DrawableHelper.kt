package com.ixvatia.common.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Placeholder drawables for images while they load. */
object DrawableHelper {
    fun defaultColor(): Int = 0xFFF2F3F5.toInt()

    /** A rounded rectangle of the colour; radius in px. */
    fun create(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}
