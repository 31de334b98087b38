package com.ixvatia.common.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Drawables the image loaders show while a picture loads. */
object DrawableHelper {
    /** A light grey fill shown until the icon arrives. */
    fun placeholderDrawable(): Drawable = ColorDrawable(defaultColor())

    fun defaultColor(): Int = Color.parseColor("#FFF2F3F5")

    /** A rounded rectangle of the colour; radius in px. */
    fun create(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}
