/*
 * Tags an entry item by type code: 0 is a card, 1 is an image, any other value is neither.
 */
package com.ixvatia.model.chat

import com.ixvatia.model.feed.FeedItem

data class BaikeItem(
    val type: Int?,
    val card: FeedItem?,
    val image: BaikeImage?
) {
    fun isCard() = this.type == 0
    fun isImage() = this.type == 1
}
