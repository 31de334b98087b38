/*
 * Keeps a global BaseApp reference in a companion object. requireInstance throws if instance is
 * null.
 */
package com.ixvatia.wanyu

import android.app.Application

open class BaseApp : Application() {
    companion object {
        var instance: BaseApp? = null
        fun requireInstance(): BaseApp {
            return instance!!
        }
    }
}
