/*
 * Pairs a show-type string with its CardAdConfig payload.
 */
package com.ixvatia.wanyu.ui.ad.data

data class CardResponse(
    val showType: String,
    val adPayload: CardAdConfig,
)
