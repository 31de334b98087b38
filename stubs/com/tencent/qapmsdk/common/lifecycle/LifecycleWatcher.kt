// Stand-in for Tencent QAPM (not served): follows activity lifecycles of the application and tells registered callbacks, including foreground/background switches.
package com.tencent.qapmsdk.common.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.qapmsdk.base.meta.BaseInfo
import java.util.concurrent.CopyOnWriteArrayList

object LifecycleWatcher : Application.ActivityLifecycleCallbacks {
    private val callbacks = CopyOnWriteArrayList<LifecycleCallback>()
    private var started = 0
    private var installed = false

    fun register(callback: LifecycleCallback) {
        callbacks.add(callback)
        if (!installed) {
            BaseInfo.application?.let {
                it.registerActivityLifecycleCallbacks(this)
                installed = true
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callbacks.forEach { it.onCreate(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) callbacks.forEach { it.onForeground(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        callbacks.forEach { it.onResume(activity) }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        callbacks.forEach { it.onStop(activity) }
        if (--started == 0) callbacks.forEach { it.onBackground(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.forEach { it.onDestroy(activity) }
    }
}
