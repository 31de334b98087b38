/*
 * Holds one push message's fields, which Gson fills from customContent JSON. Any field can be
 * null, extras included, because Gson skips the constructor's default.
 */
package com.ixvatia.push.data

data class PushNotifyData(
    val id: String?,
    val type: String?,
    val icon: String?,
    val title: String?,
    val content: String?,
    val scheme: String?,
    val timestamp: Long?,
    val extras: Map<String, String>? = emptyMap(),
)
