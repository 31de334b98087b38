/*
 * Watches the process lifecycle for ConfigManager. On the first resume after a stop, it schedules
 * a sync through the manager unless isSyncStale reports a sync in the last 30 minutes.
 */
package com.ixvatia.core.allconfig.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ov.AppLogger

internal class ConfigManagerLifecycleObserver(
    private val manager: ConfigManager
) : LifecycleEventObserver {
    /**
     * ON_STOP sets this and the next ON_RESUME clears it, so a resume without a prior stop, such
     * as app launch, triggers nothing.
     */
    private var wasInBackground = false
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> wasInBackground = true
            Lifecycle.Event.ON_RESUME -> {
                if (wasInBackground) {
                    AppLogger.log("ConfigManager onStateChanged: app resumed from background")
                    if (manager.isSyncStale()) {
                        AppLogger.log("ConfigManager onStateChanged: synced within 2 seconds, skipping")
                    } else {
                        AppLogger.log("ConfigManager onStateChanged: need sync, triggering")
                        manager.scheduleSync()
                    }
                    wasInBackground = false
                }
            }

            else -> {}
        }
    }
}
