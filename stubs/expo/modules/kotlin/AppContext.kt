// Replacement for expo-modules-core's AppContext: what a module sees of its host (context, activity, event sink).
package expo.modules.kotlin

import android.app.Activity
import android.content.Context

class AppContext(
    val reactContext: Context?,
    var currentActivity: Activity? = null,
    /** Receives the events modules send: (module name, event name, body). */
    var eventSink: ((String, String, Map<String, Any?>?) -> Unit)? = null
)
