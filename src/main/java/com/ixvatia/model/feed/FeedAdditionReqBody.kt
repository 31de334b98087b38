/*
 * Request body that wraps a list of card id strings.
 */
package com.ixvatia.model.feed

data class FeedAdditionReqBody(
    val cardIds: List<String>
)
