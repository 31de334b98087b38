package com.ixvatia.common.permissions

import com.ixvatia.utils.KeyValueStore

/** Remembers permissions the user turned down, so they are not asked for again. */
object PermissionRecords {
    fun canRequest(key: String): Boolean = !KeyValueStore.getInstance().getBoolean(key, false)

    fun markDenied(key: String) = KeyValueStore.getInstance().putBoolean(key, true)
}
