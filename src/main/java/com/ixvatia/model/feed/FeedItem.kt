/*
 * Models one feed card, where the integer type picks which nullable payload field holds the
 * content. feedType narrows type to a known set, getDisplayType refines it for layout, and
 * feedBaseBean returns the matching payload. writeBack stamps request context onto that payload
 * and the item. Transient fields are skipped by Java serialization and, by default, by Gson.
 */
package com.ixvatia.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedItem(
    var cardId: String, // Card id
    var type: Int = 0,
    val cardType: Int? = null, // Card type
    var imageText: ImageText? = null, // Text image type
    var imageTextV2: ImageText? = null, // Text image type
    var imageTextV3: ImageText? = null, // Text image type
    var images: FeedMultiImage? = null, // Multi image type
    var video: FeedVideoBean? = null, // Video type
    var imageVideo: FeedImageVideoBean? = null, // Multi image type+Video
    @SerializedName("bots")
    var featureRecCard: FeatureRecommendationCard? = null, // Feature Rec card type
    var streamId: String? = "",
    var requestId: String? = "",
    var localCache: Boolean? = false,
) : Serializable {

    @Transient
    var feedFollow: FeedAdditionSubject? = null

    @Transient
    var feedLabelInfoList: List<FeedLabelInfo>? = null

    @Transient
    var analyticsIndex = ""

    /**
     * True only for the text and V2/V3 card types; photo, video and all other types give false.
     */
    fun curVersionSupportFeedType(): Boolean {
        return type == FeedType.FeedText.value ||
                type == FeedType.FeedCardV2.value ||
                type == FeedType.FeedCardV3.value
    }

    /**
     * Unlisted types, including FeedVideo and FeedOld, collapse to FeedUnKnow, so callers see only
     * known values.
     */
    fun feedType(): Int {
        return if (
            type == FeedType.FeedText.value ||
            type == FeedType.FeedPhoto.value ||
            type == FeedType.FeatureRecCard.value ||
            type == FeedType.FeedImageVideo.value ||
            type == FeedType.FeedCardV2.value ||
            type == FeedType.FeedCardV3.value ||
            type == FeedType.FeedUrl.value
        ) {
            type
        } else {
            FeedType.FeedUnKnow.value
        }
    }

    fun getDisplayType(): Int {
        var displayType = feedType()
        // Text cards defer to imageText's own display type; if imageText is null they stay
        // FeedText.
        if (displayType == FeedType.FeedText.value) {
            imageText?.let {
                displayType = it.getDisplayType()
            }
        } else if (displayType == FeedType.FeedCardV2.value || displayType == FeedType.FeedCardV3.value || displayType == FeedType.FeedUrl.value) {
            // V2, V3 and URL cards all share the V2 text-image layout.
            displayType = FeedType.FeedCardTextImageV2.value
        }
        return displayType
    }

    /**
     * Returns the payload field matching type; FeedOld and FeedText both read imageText.
     */
    val feedBaseBean: FeedBaseBean? get() {
        return if (type == FeedType.FeedOld.value) {
            imageText
        } else if (type == FeedType.FeedText.value) {
            imageText
        } else if (type == FeedType.FeedPhoto.value) {
            images
        } else if (type == FeedType.FeedVideo.value) {
            video
        } else if (type == FeedType.FeatureRecCard.value) {
            featureRecCard
        } else if (type == FeedType.FeedImageVideo.value) {
            imageVideo
        } else if (type == FeedType.FeedCardV2.value) {
            imageTextV2
        } else if (type == FeedType.FeedCardV3.value) {
            imageTextV3
        } else if (type == FeedType.FeedUrl.value) {
            // URL cards prefer the V3 payload and fall back to V2.
            imageTextV3 ?: imageTextV2
        } else {
            null
        }
    }

    fun writeBack(
        feedRequestType: FeedRequestType,
        index: Any,
        streamId: String = "",
        requestId: String = "",
    ): FeedItem? {
        val feedBaseBean = this.feedBaseBean
        // The payload and this item receive the same stream id, request id and index; e.g. index 3
        // becomes analyticsIndex "3" on both.
        feedBaseBean?.apply {
            this.streamId = streamId
            this.requestId = requestId
            this.analyticsIndex = index.toString()
            this.type = this@FeedItem.type
            this.cardType = this@FeedItem.cardType
            this.feedRequestType = feedRequestType

            this@FeedItem.streamId = streamId
            this@FeedItem.requestId = requestId
            this@FeedItem.analyticsIndex = index.toString()
        } ?: return null
        return this
    }
}
