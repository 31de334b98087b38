/*
 * Holds a required show type plus optional ad position, code and type; only adCodeId is
 * reassignable.
 */
package com.ixvatia.core_third.ttadsdk.feed.data

data class CardAdResponse(
    val showType: String,
    val adPosition: String? = null,
    var adCodeId: String? = null,
    val adType: String? = null
)
