package com.ixvatia.setting.teenmode

import com.ixvatia.utils.KeyValueStore

/** Teen mode switch and its 4-digit password, kept locally. */
object TeenModeSettings {
    private const val KEY_ENABLED = "teen_mode_enabled"
    private const val KEY_PASSWORD = "teen_mode_password"

    fun isEnabled(): Boolean = KeyValueStore.getDefault().getBoolean(KEY_ENABLED, false)

    fun enable() = KeyValueStore.getDefault().putBoolean(KEY_ENABLED, true)

    fun disable() = KeyValueStore.getDefault().putBoolean(KEY_ENABLED, false)

    /** The password set, or "" when none was set. */
    fun getPassword(): String = KeyValueStore.getDefault().getString(KEY_PASSWORD).orEmpty()

    fun savePassword(password: String) = KeyValueStore.getDefault().putString(KEY_PASSWORD, password)
}
