/*
 * Names the stream a feed request belongs to; FeedResp stores it on each card.
 */
package com.ixvatia.wanyu.data.card

enum class FeedRequestType {
    inner_stream,

    outer_stream,

    profile_stream
}
