package com.ixvatia.feed.network.data

/**
 * Feed 多tab请求体
 */
class FeedTabReq()
