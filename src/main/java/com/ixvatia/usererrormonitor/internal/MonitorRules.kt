package com.ixvatia.usererrormonitor.internal

import com.ixvatia.usererrormonitor.entities.ReportingConfig
import kotlin.random.Random

/** Which sessions are traced and which results are kept, from the reporting config. */
object MonitorRules {
    @Volatile
    var config: ReportingConfig = ReportingConfig.createDefault()

    fun isSessionValid(session: String): Boolean = session.isNotBlank()

    /** Session filter, then sampling at the session's rate. */
    fun isSessionEnabled(session: String): Boolean =
        config.shouldReportSession(session) && Random.nextDouble() < config.getSamplingRateForSession(session)

    /** Only failures (non-zero codes) the config asks for are recorded. */
    fun shouldRecord(code: Int): Boolean = code != 0 && config.shouldReportError(code)
}
