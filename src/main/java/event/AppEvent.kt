package event

import org.greenrobot.eventbus.EventBus

/** An app-wide event with a name, posted on the EventBus. */
data class AppEvent(val name: String)

class AppEventBus private constructor() {
    fun post(event: AppEvent) = EventBus.getDefault().post(event)

    /** Drops the events still kept on the bus (sticky ones). */
    fun clear() = EventBus.getDefault().removeAllStickyEvents()

    companion object {
        private val instance = AppEventBus()
        fun getInstance(): AppEventBus = instance
    }
}
