package com.ixvatia.wy.coins

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils

/**
 * The signed-in user's coin count: last value from the backend, kept across starts.
 */
object CoinManager {
    private const val PREFS = "coins"
    private const val KEY_COUNT = "coin_count"
    private val countLiveData = MutableLiveData<Long>()

    private fun prefs() = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getCoinCount(): Long = countLiveData.value ?: prefs().getLong(KEY_COUNT, 0L)

    fun getCoinCountLiveData(): LiveData<Long> = countLiveData

    /** Stores a count the backend returned and tells the observers (from any thread). */
    fun updateCoinCount(count: Long) {
        prefs().edit().putLong(KEY_COUNT, count).apply()
        countLiveData.postValue(count)
    }

    /** A new sign-in: the previous user's count no longer applies until the next sync. */
    fun onLoginSuccess() {
        prefs().edit().remove(KEY_COUNT).apply()
        countLiveData.postValue(0L)
    }
}
