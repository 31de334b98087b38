/*
 * Ties a subscriber's registration on the default EventBus to a screen. Registering also adds a
 * lifecycle observer when the context is a LifecycleOwner, so the owner's destroy unregisters the
 * subscriber. A recycled holder can unregister sooner.
 */
package bus

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/** Registers view holders on the event bus for as long as their screen lives. */
class EventBusHelper private constructor() {

    fun isRegistered(context: Context, subscriber: Any) = EventBus.getDefault().isRegistered(subscriber)

    fun register(context: Context, subscriber: Any, eventClass: Class<*>) {
        EventBus.getDefault().register(subscriber)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = unregister(subscriber)
        })
    }

    /** A recycled holder stops listening. */
    fun onViewRecycled(context: Context, subscriber: Any) = unregister(subscriber)

    private fun unregister(subscriber: Any) {
        // The guard lets the recycle path and the later destroy observer both run, in either
        // order, without unregistering twice.
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    companion object {
        private val instance = EventBusHelper()
        fun getInstance() = instance
    }
}
