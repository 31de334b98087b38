package com.ixvatia.model.trace

import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import java.io.Serializable

/**
 * One tracked card (拨痕) in the trace list.
 */
data class TraceDetailData(
    val cardId: String = "",
    val cardType: Int = FeedType.FeedCardV2.value,
    val traceName: String = "",
    val time: Long = 0L,
    val title: String = "",
    val content: String = "",
    val cover: String = "",
    var unread: Boolean = false,
) : Serializable {
    val isUnread: Boolean get() = unread

    /** The card this trace points at, for opening its detail page. */
    fun createCardItem(): FeedItem {
        val bean = ImageText(title = title, summary = content).also {
            it.cardId = cardId
            it.type = cardType
        }
        return FeedItem(cardId = cardId, type = cardType, imageText = bean, imageTextV2 = bean, imageTextV3 = bean)
    }
}
