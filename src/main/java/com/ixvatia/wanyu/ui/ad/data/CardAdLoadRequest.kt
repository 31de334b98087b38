/*
 * Pairs a numeric user id with a string card id.
 */
package com.ixvatia.wanyu.ui.ad.data

data class CardAdLoadRequest(
    val userId: Long,
    val cardId: String,
)
