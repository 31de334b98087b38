package com.ixvatia.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates to subscribers.
 */
class SingleLiveData<T> : MutableLiveData<T>() {

    /**
     * The atomic boolean that determines if LiveData has been edited by the client.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Removes the current value
     */
    fun clear() {
        // This goes through setValue, so observers are notified once with null.
        value = null
    }

    /**
     * Every observer shares one pending flag, so only the first observer to run after a set
     * receives the value. The others skip it until the next set.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    /**
     * The flag is raised before the base call, so observers dispatched synchronously from it see
     * pending as true.
     */
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
