/*
 * Pairs an event's type with its parsed body.
 */
package com.ixvatia.wanyu.data.bot

data class SSEResp(
    val type: SSEEventType,
    val body: SSEBody,
)
