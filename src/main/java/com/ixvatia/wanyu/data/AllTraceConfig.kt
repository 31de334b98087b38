/*
 * Holds an optional map of string keys to session sampling rates.
 */
package com.ixvatia.wanyu.data

data class AllTraceConfig(
    val sessionSamplingRates: Map<String, Double>? = null
)
