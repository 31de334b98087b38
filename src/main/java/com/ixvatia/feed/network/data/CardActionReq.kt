/*
 * Carries a card id and action string, with a report reason that is null unless given.
 */
package com.ixvatia.feed.network.data

data class CardActionReq(
    val cardId: String,
    val action: String,
    val reason: ReportReason? = null
)
