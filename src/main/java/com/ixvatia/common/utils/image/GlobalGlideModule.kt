package com.ixvatia.common.utils.image

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.engine.executor.GlideExecutor

// @GlideModule: the annotation (and its processor) is not on this build's class path.
class GlobalGlideModule : AppGlideModule() {
    /**
     * Returning false here disables parsing of manifest-declared modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The executor from GlideExecutor.newSourceExecutor() is passed to the builder, so this module decides which
        // threads Glide uses.
        val threads = GlideExecutor.newSourceExecutor()
        builder.setSourceExecutor(threads)
    }

}
