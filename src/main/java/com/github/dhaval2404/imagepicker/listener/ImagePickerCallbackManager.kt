/*
 * Keeps image picker callbacks in one process-wide concurrent map keyed by a string id, so code
 * that holds only the id can look the callback up later. register stores the callback, and when
 * the given activity is a LifecycleOwner it also removes the callback again on that activity's
 * destroy. Otherwise the entry stays until unregister is called. Exceptions inside each call are
 * printed and swallowed.
 */
package com.github.dhaval2404.imagepicker.listener

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.github.dhaval2404.imagepicker.listener.ImagePickerCallback
import java.util.concurrent.ConcurrentHashMap

object ImagePickerCallbackManager {
    private val callbacks = ConcurrentHashMap<String, ImagePickerCallback>()

    fun register(activity: Activity?, uuid: String, imagePickerCallback: ImagePickerCallback) {
        try {
            // Registering an existing uuid replaces its callback, and any destroy observer for
            // that uuid then removes whichever callback is stored.
            callbacks[uuid] = imagePickerCallback
            registerActivityDestroy(uuid = uuid, activity = activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCallback(uuid: String): ImagePickerCallback? {
        return try {
            callbacks[uuid]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Drops the callback once the hosting activity is destroyed
    private fun registerActivityDestroy(uuid: String, activity: Activity?) {
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    unregister(uuid)
                }
            })
        }
    }

    fun unregister(uuid: String) {
        try {
            callbacks.remove(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
