package com.ixvatia.common.utils.image

import android.content.Context
import com.bumptech.glide.d
import ra.a_2
import v9.c_2
import vw.g

@c_2
class GlobalGlideModule : a_2() {
    /**
     * Returning false here disables parsing of manifest-declared modules.
     */
    override fun c(): Boolean {
        return false
    }

    override fun a(context: Context, builder: d) {
        // The executor from g.a_5.d() is passed to the builder, so this module decides which
        // threads Glide uses.
        val threads = g.a_5.d()
        builder.a(threads)
    }

}
