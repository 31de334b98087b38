/*
 * Wraps a single nullable Long, serverTimeMs, which has no default value.
 */
package com.ixvatia.wanyu.data

data class ServerTimeMsResp(
    val serverTimeMs: Long?
)
