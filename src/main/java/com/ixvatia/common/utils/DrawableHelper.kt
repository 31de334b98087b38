package com.ixvatia.common.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Drawables the image loaders show while a picture loads. */
object DrawableHelper {
    /** A light grey fill shown until the icon arrives. */
    fun placeholderDrawable(): Drawable = ColorDrawable(Color.parseColor("#FFF2F3F5"))
}
