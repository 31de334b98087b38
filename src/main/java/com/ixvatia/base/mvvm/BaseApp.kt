package com.ixvatia.base.mvvm

import android.content.Context

/**
 * Application base of the modular code: keeps the running application reachable from anywhere
 * and fills the older [com.ixvatia.wanyu.BaseApp.instance] too.
 */
open class BaseApp : com.ixvatia.wanyu.BaseApp() {

    override fun onCreate() {
        super.onCreate()
        current = this
        com.ixvatia.wanyu.BaseApp.instance = this
    }

    companion object {
        @Volatile
        private var current: BaseApp? = null

        @get:JvmName("instanceValue")
        val instance: BaseApp
            get() = requireInstance()

        @JvmStatic
        fun getInstance(): BaseApp = requireInstance()

        @JvmStatic
        fun requireInstance(): BaseApp =
            current ?: throw IllegalStateException("Application not created yet")

        @JvmStatic
        fun appContext(): Context = requireInstance().applicationContext

        @JvmStatic
        fun getContext(): Context = appContext()
    }
}
