package com.ixvatia.core.allconfig.manager

import org.json.JSONObject

/**
 * Reads of the merged remote config (all providers, or one Apollo namespace).
 */
interface IConfigInstance {
    fun getAllConfig(namespace: String?): JSONObject
    fun getConfig(key: String, namespace: String?): Any?
    fun <T> getConfig(key: String, defaultValue: T, namespace: String?): T?
}

/** Told when a sync starts and ends. */
interface SyncCallback {
    fun onSyncStarted()
    fun onSyncFinished(success: Boolean, error: Exception?)
}

/** The keys whose values a newly applied config changed (added, changed or removed). */
data class ConfigChangeEvent(val source: String, val changedKeys: Set<String>)

fun interface ConfigChangeListener {
    fun onChange(changeEvent: ConfigChangeEvent)
}
