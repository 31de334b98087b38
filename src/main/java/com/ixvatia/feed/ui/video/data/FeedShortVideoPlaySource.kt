/*
 * Wraps a FeedVideoBean as a player video source, taking the URL and cover from its fields (empty
 * when null) and returning the whole bean as extra info.
 */
package com.ixvatia.feed.ui.video.data

import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.ixvatia.model.feed.FeedVideoBean

data class FeedShortVideoPlaySource(
    val bean: FeedVideoBean,
) : TUIVideoSource() {
    override fun getVideoURL(): String = bean.path.orEmpty()
    override fun getCoverPictureUrl(): String = bean.coverImage?.url.orEmpty()
    override fun getExtInfo(): Any = bean
}
