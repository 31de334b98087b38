/*
 * Lists the stream kinds a feed request can target, passed along when filtering cards.
 */
package com.ixvatia.model.feed

enum class FeedRequestType {
    inner_stream,
    outer_stream,
    profile_stream,
    news_stream, //新闻卡片
    baike_stream, //百科卡片
    topic_stream,
    hashtag_stream,
}
