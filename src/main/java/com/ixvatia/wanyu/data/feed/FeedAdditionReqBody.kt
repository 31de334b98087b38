/*
 * Request payload that carries a list of card ids.
 */
package com.ixvatia.wanyu.data.feed

data class FeedAdditionReqBody(
    val cardIds: List<String>
)
