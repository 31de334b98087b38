package com.ixvatia.wanyu.init

import android.app.Activity
import timber.log.Timber

/** SDKs that start only once the user is on the main screen without a session. */
object SdkInitializer {
    var initialized = false
        private set

    fun initialize(activity: Activity) {
        if (initialized) return
        initialized = true
        Timber.d("SdkInitializer: initialised from %s", activity.javaClass.simpleName)
    }
}
