package com.ixvatia.base.utils

import com.ixvatia.utils.KeyValueStore
import java.util.UUID

/** This install's id: made once at random and kept, so a tourist login finds the same account. */
object UuidUtils {
    private const val KEY = "install_uuid"

    @Synchronized
    fun getUuid(): String {
        val store = KeyValueStore.getInstance()
        return store.getString(KEY)?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString().also { store.putString(KEY, it) }
    }
}
