package analytics

import com.ixvatia.base.mvvm.BaseApp
import com.quick.qt.analytics.QtTrackAgent
import org.json.JSONObject

/** The analytics tracker of the app: events with their JSON properties. */
object AnalyticsHolder {
    fun interface Tracker {
        fun onEvent(eventId: String, properties: JSONObject)
    }

    /** Sends to the QuickTracking agent unless another tracker is set. */
    @Volatile
    var tracker: Tracker? = Tracker { eventId, properties ->
        val map = HashMap<String, Any>()
        properties.keys().forEach { key -> map[key] = properties.get(key) }
        QtTrackAgent.onEventObject(BaseApp.getContext(), eventId, map)
    }

    fun tracker(): Tracker? = tracker
}
