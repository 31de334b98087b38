package launcher

import android.content.Context
import android.content.Intent

object ActivityStarter {
    /** Starts the given intents as a new task; null entries are skipped. */
    fun startActivities(context: Context, intents: Array<Intent?>) {
        val list = intents.filterNotNull().map { Intent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        if (list.isNotEmpty()) context.startActivities(list.toTypedArray())
    }
}
