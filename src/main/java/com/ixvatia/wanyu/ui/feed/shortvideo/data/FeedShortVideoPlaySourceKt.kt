/*
 * Turns feed video data into player sources, either one bean at a time or a whole FeedResp at
 * once. The list form starts from getSupportDisplayFeedList and wraps each usable video through
 * the single-bean builder.
 */
@file:JvmName("FeedShortVideoPlaySourceKt")

package com.ixvatia.wanyu.ui.feed.shortvideo.data

import com.ixvatia.wanyu.data.card.FeedRequestType
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.FeedVideoBean

/**
 * 单个的 FeedVideoBean 转短视频实体类
 */
fun FeedVideoBean.buildFeedShortVideo(): FeedShortVideoPlaySource {
    return FeedShortVideoPlaySource(this)
}

/**
 * desc: 短视频列表转换
 */
fun FeedResp.buildFeedShortVideoList(): List<FeedShortVideoPlaySource> {
    val result = ArrayList<FeedShortVideoPlaySource>()
    getSupportDisplayFeedList(FeedType.FeedVideo, FeedRequestType.inner_stream).forEach {
        // Entries with no video or a different type are skipped, so the result keeps the source
        // order and is empty when nothing qualifies.
        if (it.video != null && it.type == FeedType.FeedVideo.value) {
            result.add(it.video!!.buildFeedShortVideo())
        }
    }
    return result
}
