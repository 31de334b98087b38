/*
 * Keeps one pending country-pick callback per uuid and delivers at most one result to it: select
 * or cancel calls the callback and then removes it, so later calls for that uuid do nothing.
 * Exceptions thrown by a callback are printed instead of being passed on.
 */
package com.ixvatia.core_third.country_code_picker.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import countrypicker.CountrySelectCallback
import java.util.concurrent.ConcurrentHashMap

object CCPCallbackManager {
    private val callbacks = ConcurrentHashMap<String, CountrySelectCallback>()

    fun cancel(uuid: String) {
        try {
            callbacks[uuid]?.onCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The removal runs even when the callback threw.
        unregister(uuid)
    }

    fun select(uuid: String, country: CCPCountry) {
        try {
            callbacks[uuid]?.onSelect(country)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        unregister(uuid)
    }

    fun register(uuid: String, context: Context?, callback: CountrySelectCallback) {
        try {
            callbacks[uuid] = callback
            // register activity destroy
            registerActivityDestroy(uuid, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun registerActivityDestroy(uuid: String, context: Context?) {
        // A context that is not a LifecycleOwner, including null, gets no observer, so the
        // callback stays until select, cancel or unregister.
        val owner = context as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                unregister(uuid)
            }
        })
    }

    fun unregister(uuid: String) {
        try {
            callbacks.remove(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
