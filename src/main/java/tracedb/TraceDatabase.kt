/*
 * Keeps trace rows in memory as a StateFlow and mirrors every change to SharedPreferences as one
 * JSON list. Each change goes through the synchronized write function. It computes the new list
 * from the current one, publishes it to the flow, then saves it with apply(). Rows are keyed by
 * the (id, name) pair, and insert and update replace any row with that pair. TraceDatabase builds
 * one TraceDao lazily from the application context and returns null if building it throws.
 */
package tracedb

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvatia.base.mvvm.BaseApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import trace.TraceEvent
import trace.TraceStatus

/** Stored traces, one per (session, path), kept in SharedPreferences across runs. */
class TraceDao internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("trace_db", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val listType = object : TypeToken<List<TraceEvent>>() {}.type
    /**
     * Loads the saved list once; a missing key, unreadable JSON or a stored JSON null all give an
     * empty list.
     */
    private val rows = MutableStateFlow<List<TraceEvent>>(
        runCatching { gson.fromJson<List<TraceEvent>>(prefs.getString(KEY, null) ?: "[]", listType) }.getOrNull() ?: emptyList()
    )

    val all: StateFlow<List<TraceEvent>> get() = rows

    /**
     * Synchronized so two concurrent changes cannot both read the same old list and lose one
     * update; apply() writes the preferences in the background.
     */
    @Synchronized
    private fun write(change: (List<TraceEvent>) -> List<TraceEvent>) {
        val next = change(rows.value)
        rows.value = next
        prefs.edit().putString(KEY, gson.toJson(next)).apply()
    }

    /**
     * Replaces the row of that (session, path) pair with a fresh PENDING row and a new createTime,
     * so the row moves to the end of the list.
     */
    fun insertTrace(path: String, session: String, data: String) = write { list ->
        list.filterNot { it.id == session && it.name == path } + TraceEvent(path, session, data)
    }

    fun updateTrace(session: String, path: String, data: String, status: TraceStatus) = write { list ->
        list.filterNot { it.id == session && it.name == path } + TraceEvent(path, session, data, status)
    }

    fun removeTrace(session: String, path: String) = write { list ->
        list.filterNot { it.id == session && it.name == path }
    }

    /**
     * Rows match events by (id, name) only, so a row's status changes even if its data differs
     * from the event's; unmatched rows stay as they are.
     */
    fun setStatus(events: List<TraceEvent>, status: TraceStatus) = write { list ->
        list.map { row -> if (events.any { it.id == row.id && it.name == row.name }) row.copy(status = status) else row }
    }

    private companion object {
        const val KEY = "traces"
    }
}

object TraceDatabase {
    @Volatile
    private var dao: TraceDao? = null

    /** The store; null while the application is not up. */
    fun traceDao(): TraceDao? = dao ?: synchronized(this) {
        // A failed construction is not cached, so the next call tries again.
        dao ?: runCatching { TraceDao(BaseApp.appContext()) }.getOrNull()?.also { dao = it }
    }
}
