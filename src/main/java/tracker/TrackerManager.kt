/*
 * Keeps running traces in a concurrent map by name, and starting a trace under a name in use
 * replaces the old one. A Trace measures each step from its own creation, stores (key,
 * description, ms) and logs it. It returns itself so steps can be chained. Finishing removes the
 * trace only if it is still the one mapped to its name, so finishing a replaced trace leaves its
 * successor running. Many methods on both levels are plain aliases of track, finish, startTrace
 * and findTrace.
 */
package tracker

import android.os.SystemClock
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Named timing traces (for page loads): a trace records its steps with the time since it started
 * and is dropped when finished.
 */
object TrackerManager {

    class Trace internal constructor(val name: String) {
        /**
         * elapsedRealtime keeps counting in deep sleep and is not moved by wall-clock changes, so
         * step costs never go backwards.
         */
        private val start = SystemClock.elapsedRealtime()
        val steps = ArrayList<Triple<String, String, Long>>()

        fun track(step: String, stepName: String, params: Map<String, Any?>? = null): Trace {
            // Example: a step taken at 1500 ms after a start at 1000 ms records a cost of 500.
            val cost = SystemClock.elapsedRealtime() - start
            steps.add(Triple(step, stepName, cost))
            Timber.tag("Trace").d("%s #%s %s +%dms %s", name, step, stepName, cost, params ?: "")
            return this
        }

        fun trackStep(step: String, stepName: String): Trace = track(step, stepName)

        fun logStage(key: String, desc: String, params: Map<String, Any?>? = null): Trace = track(key, desc, params)

        fun beginStage(key: String, desc: String): Trace = track(key, desc)

        /** Records the failure and ends the trace. */
        fun fail(code: Int, message: String?) {
            Timber.tag("Trace").d("%s failed %d %s", name, code, message ?: "")
            finish()
        }

        fun end() = finish()

        fun stage(step: String, stepName: String): Trace = track(step, stepName)

        fun succeed() = finish()

        fun logEvent(step: String, stepName: String): Trace = track(step, stepName)

        fun addEvent(step: String, stepName: String, params: Map<String, Any?>? = null): Trace = track(step, stepName, params)

        fun finish() {
            traces.remove(name, this)
        }
    }

    private val traces = ConcurrentHashMap<String, Trace>()

    /** Starts (or restarts) the trace of that name. */
    @JvmStatic
    fun startTrace(name: String): Trace? = Trace(name).also { traces[name] = it }

    @JvmStatic
    fun findTrace(name: String): Trace? = traces[name]

    @JvmStatic
    fun getTrace(name: String): Trace? = findTrace(name)

    fun createSession(name: String): Trace? = startTrace(name)

    fun getSession(name: String): Trace? = findTrace(name)

    fun startSpan(name: String): Trace? = createSession(name)

    fun currentSpan(name: String): Trace? = findTrace(name)
}
