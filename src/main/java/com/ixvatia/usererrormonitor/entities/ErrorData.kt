/*
 * Error record that ErrorTrace serializes to JSON and stores in its trace row.
 */
package com.ixvatia.usererrormonitor.entities

data class ErrorData(
    val session: String,
    val path: String? = null,
    val errorCode: Int = 0,
    val errorMessage: String? = null,
    val cost: Double? = null,
    val extension: Map<String, Any>? = null,
)
