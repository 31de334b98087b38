/*
 * Turns a feed response into playable short-video sources: it asks the response for displayable
 * items of the video type in the inner-stream request context, then wraps each item's video bean.
 */
package com.ixvatia.feed.ui.video.data

import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.FeedVideoBean

fun FeedResp.buildFeedShortVideoList(): List<FeedShortVideoPlaySource> {
    val supportDisplayFeedList = this.getSupportDisplayFeedList(
        mutableListOf(FeedType.FeedVideo),
        FeedRequestType.inner_stream
    )
    val list = mutableListOf<FeedShortVideoPlaySource>()
    supportDisplayFeedList.forEach {
        val video = it.video
        // Items with no video, or whose type value is not FeedVideo, are skipped, so the result
        // may be shorter than the filtered list or empty.
        if (video != null && it.type == FeedType.FeedVideo.value) {
            list.add(video.buildFeedShortVideo())
        }
    }
    return list
}


fun FeedVideoBean.buildFeedShortVideo(): FeedShortVideoPlaySource {
    return FeedShortVideoPlaySource(this)
}
