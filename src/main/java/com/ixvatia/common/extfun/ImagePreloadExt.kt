package com.ixvatia.common.extfun

import android.content.Context
import com.bumptech.glide.Glide

/** Starts loading this image URL into Glide's caches without showing it. */
fun String.preloadImage(context: Context) {
    if (isBlank()) return
    Glide.with(context.applicationContext).load(this).preload()
}
