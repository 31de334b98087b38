package com.ixvatia.wanyu

import com.ixvatia.wanyu.manager.FeatureManager

/** Start-up work that waits for the login page (after the agreement is shown): the stored remote settings. */
object AppBootstrap {
    @Volatile
    private var done = false

    fun initialize() {
        if (done) return
        done = true
        FeatureManager.initialize()
    }
}
