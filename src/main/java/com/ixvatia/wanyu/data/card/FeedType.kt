/*
 * Maps feed card kinds to the integer codes compared against FeedItem.type.
 */
package com.ixvatia.wanyu.data.card

enum class FeedType(val value: Int) {
    FeedUnKnow(-1),
    FeedOld(0),
    FeedText(1),
    FeedPhoto(2),
    FeedVideo(3),
    FeedTextSmallImage(101),
    FeedTextBigImage(102);
}
