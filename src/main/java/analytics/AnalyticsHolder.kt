/*
 * Keeps one swappable tracker for the whole process, and every track call uses whichever tracker
 * is set at that moment.
 */
package analytics

import com.ixvatia.base.utils.UuidUtils
import org.json.JSONObject
import timber.log.Timber

/**
 * The app's analytics sink. Events go to the installed [Tracker]; without one they are only logged.
 */
class AnalyticsHolder private constructor() {

    interface Tracker {
        fun track(event: String, properties: JSONObject?)
        /**
         * onEvent defaults to track, so an implementation only has to provide track.
         */
        fun onEvent(event: String, properties: JSONObject?) = track(event, properties)
    }

    private object LogTracker : Tracker {
        override fun track(event: String, properties: JSONObject?) {
            Timber.tag("Analytics").d("%s %s", event, properties)
        }
    }

    /**
     * Volatile, so a tracker set on one thread is seen by track calls on other threads.
     */
    @Volatile
    private var tracker: Tracker = LogTracker

    fun setTracker(tracker: Tracker?) {
        // Passing null restores the logging tracker, so the field is never null and tracker()
        // always returns a value despite its nullable type.
        this.tracker = tracker ?: LogTracker
    }

    fun tracker(): Tracker? = tracker

    fun track(event: String, properties: JSONObject?) = tracker.track(event, properties)

    companion object {
        @JvmStatic
        val instance: AnalyticsHolder by lazy { AnalyticsHolder() }

        fun tracker(): Tracker? = instance.tracker()

        @JvmStatic
        fun getDeviceId(): String? = UuidUtils.getUuid()
    }
}
