/*
 * Wraps a FeedVideoBean as a TUI player source, turning a null cover or path into an empty string
 * and exposing the bean as ext info.
 */
package com.ixvatia.wanyu.ui.feed.shortvideo.data

import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.ixvatia.wanyu.data.card.FeedVideoBean

data class FeedShortVideoPlaySource(
    val bean: FeedVideoBean
) : TUIVideoSource() {
    override fun getCoverPictureUrl() = bean.coverImage ?: ""

    override fun getVideoURL() = bean.path ?: ""

    override fun getExtInfo(): Any = bean
}
