/*
 * Stores the last display day as a yyyy-MM-dd string in the key-value store, and the page is due
 * whenever it differs from today's string.
 */
package com.ixvatia.wanyu.ui.splash

import com.ixvatia.utils.KeyValueStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The tourist's full-screen login page is shown once a calendar day. */
object TouristGuideHelper {
    const val KEY_LAST_SHOWN_DAY = "sp_key_tourist_guide_day"

    /**
     * Locale.US keeps the digits ASCII so stored and fresh strings compare equal; the day follows
     * the device's default time zone.
     */
    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun shouldDisplayToday(): Boolean = KeyValueStore.getInstance().getString(KEY_LAST_SHOWN_DAY) != today()

    fun markDisplayedToday() {
        KeyValueStore.getInstance().putString(KEY_LAST_SHOWN_DAY, today())
    }
}
