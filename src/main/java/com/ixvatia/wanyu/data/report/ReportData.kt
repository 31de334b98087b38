/*
 * Builds a report payload of device and source fields; setters fill the optional channel, source
 * and extra fields after construction.
 */
package com.ixvatia.wanyu.data.report

import com.google.gson.Gson
import com.ixvatia.wanyu.App

data class ReportData(
    val oaid: String = "",
    val ua: String = "",
    val ts: String = System.currentTimeMillis().toString(),
    val source: String? = null,
    var source_info: String? = null,
    var sub_channel: String? = null,
    var extra_info: String? = null,
) {

    fun setExtraInfo(flyerExtraInfo: String) {
        extra_info = flyerExtraInfo
        // Each call also sets sub_channel from the session's oversea flag.
        sub_channel = if (App.sessionState.isOversea()) "invite_oversea" else "invite"
    }

    fun setSourceInfo(ssid: String, did: String) {
        // Stores the ids as a serialized JSON string, not as a nested object.
        source_info = Gson().toJson(
            SourceInfo(
                volc_ssid = ssid,
                volc_did = did
            )
        )
    }
}
