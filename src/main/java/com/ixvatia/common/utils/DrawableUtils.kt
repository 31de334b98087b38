package com.ixvatia.common.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Solid and rounded drawables made in code (placeholders, backgrounds). */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: android.content.Context, @androidx.annotation.DrawableRes resId: Int): Drawable? =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun createColorDrawable(color: Int): Drawable = ColorDrawable(color)

    /** A solid shape of [color]: a rectangle with [radius] px corners, or [shape] (e.g. OVAL = 1). */
    fun createRoundRectShapeDrawable(color: Int, radius: Int = 0, shape: Int = GradientDrawable.RECTANGLE): Drawable =
        GradientDrawable().apply { this.shape = shape; setColor(color); cornerRadius = radius.toFloat() }

    /** A rectangle of [color] whose corners are rounded by [radius] px. */
    @JvmStatic
    fun createRoundDrawable(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadius = radius.toFloat()
    }

    /** A gradient through [colors], left to right. */
    @JvmStatic
    fun createGradient(colors: IntArray): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
}
