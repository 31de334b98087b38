/*
 * Holds one feed card whose type code picks the live payload: imageText for text and old cards,
 * images for photo cards, video for video cards. getFeedBaseBean returns that payload as a
 * FeedBaseBean, and the FeedVideoSource overrides let a player read and update the video payload
 * directly.
 */
package com.ixvatia.wanyu.data.card

import com.ixvatia.videoplayer.feed.FeedVideoSource
import com.ixvatia.wanyu.data.feed.FeedAdditionSubject
import java.io.Serializable

data class FeedItem (
    var cardId: String,
    var type: Int = 0,
    var imageText: ImageText? = null,
    var images: FeedMultiImage? = null,
    var video: FeedVideoBean? = null,
    var streamId: String? = "",
    var requestId: String? = "",
    var localCache: Boolean? = false,
) : Serializable, FeedVideoSource {
    /**
     * Marked transient, so Java serialization of the card skips this field and the next two.
     */
    @Transient
    var feedFollow: FeedAdditionSubject? = null

    @Transient
    var feedLabelInfoList: List<FeedLabelInfo>? = null

    @Transient
    var analyticsIndex: String = ""

    /**
     * Accepts four type codes; any other code makes this false.
     */
    fun curVersionSupportFeedType(): Boolean {
        return type == FeedType.FeedText.value || type == FeedType.FeedOld.value ||
                type == FeedType.FeedPhoto.value || type == FeedType.FeedVideo.value
    }

    fun feedType(): Int {
        return when {
            type == FeedType.FeedText.value -> FeedType.FeedText.value
            type == FeedType.FeedPhoto.value -> FeedType.FeedPhoto.value
            type == FeedType.FeedVideo.value -> FeedType.FeedVideo.value
            else -> FeedType.FeedUnKnow.value
        }
    }

    /**
     * Returns null for any other code, or when the matching payload is itself null.
     */
    fun getFeedBaseBean(): FeedBaseBean? {
        return when {
            type == FeedType.FeedOld.value -> imageText
            type == FeedType.FeedText.value -> imageText
            type == FeedType.FeedPhoto.value -> images
            type == FeedType.FeedVideo.value -> video
            else -> null
        }
    }

    override fun getVideoUrl(): String? {
        return video?.path
    }

    override fun getVideoWidth(): Int? {
        return video?.width
    }

    override fun getVideoHeight(): Int? {
        return video?.height
    }

    /**
     * Does nothing when the card has no video payload.
     */
    override fun setVideoPlayProgress(progress: Int) {
        video?.maxPlayProgress = progress
    }
}
