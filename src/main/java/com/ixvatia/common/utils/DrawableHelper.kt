package com.ixvatia.common.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Drawables the image loaders show while a picture loads, and how wide a picture may be. */
object DrawableHelper {
    /** A light grey fill shown until the icon arrives. */
    fun placeholderDrawable(): Drawable = ColorDrawable(defaultColor())

    fun defaultColor(): Int = Color.parseColor("#FFF2F3F5")

    /** A rounded rectangle of the colour; radius in px. */
    fun create(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }

    /** The widest a picture in a text may be (px): the screen less a 16dp margin on each side. */
    fun getMaxWidth(): Int {
        val metrics = Resources.getSystem().displayMetrics
        return metrics.widthPixels - (2 * 16 * metrics.density).toInt()
    }
}
