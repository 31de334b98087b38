/*
 * Wraps one SharedPreferences file, app_kv_store opened in private mode, behind typed getters and
 * setters that each commit asynchronously with apply. The companion creates the store once, with
 * double-checked locking on a volatile field. getInstance routes to getDefault, and getValueByKey
 * and setValueByKey route to getString and putString.
 */
package com.ixvatia.utils

import android.content.Context
import android.content.SharedPreferences
import com.ixvatia.base.mvvm.BaseApp

/**
 * The app's key-value store, kept in SharedPreferences. [getInstance] and [getDefault] give the
 * same default store.
 */
class KeyValueStore private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    /**
     * A null value passed to putString removes the key in SharedPreferences.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)

    /** Stores [value] under its own type; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Null is checked first. Any type not listed, Double included, is stored as its toString
        // text, so reading it back needs getString.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getValueByKey(key: String): String? = getString(key)

    fun setValueByKey(key: String, value: String?) = putString(key, value)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        private const val DEFAULT_NAME = "app_kv_store"

        @Volatile
        private var default: KeyValueStore? = null

        @JvmStatic
        fun getDefault(): KeyValueStore = default ?: synchronized(this) {
            // The second check inside the lock stops two threads that both saw null from each
            // building a store.
            default ?: KeyValueStore(
                BaseApp.appContext().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE)
            ).also { default = it }
        }

        @JvmStatic
        fun getInstance(): KeyValueStore = getDefault()
    }
}

/** Older name of [KeyValueStore]. */
typealias KvStore = KeyValueStore
