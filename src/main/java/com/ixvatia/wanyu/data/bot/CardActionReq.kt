/*
 * Request body naming a card and the action taken on it, with an optional ReportReason that
 * defaults to null.
 */
package com.ixvatia.wanyu.data.bot

data class CardActionReq(
    val cardId: String,
    val action: String,
    val reason: ReportReason? = null,
)
