/*
 * Serializable record of one information source; fields are nullable with empty defaults.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class InfoSource(
    val from: String? = "",
    val icon: String? = "",
    val url: String? = "",
    val type: Int? = 0,
    val title: String? = "",
    val summary: String? = "",
    val createTimestamp: Long? = 0,
) : Serializable {
    fun isAuthority(): Boolean {
        // Only type 1 counts; a null type gives false.
        return type == 1
    }
}
