/*
 * Mutable builder target for ErrorTrace.report; unset fields keep these defaults, code being -1.
 */
package com.ixvatia.usererrormonitor.entities

data class ReportParams(
    var path: String = "",
    var code: Int = -1,
    var message: String = "",
    var session: String = "",
    var cost: Double? = null,
    var extension: Map<String, Any>? = null
)
