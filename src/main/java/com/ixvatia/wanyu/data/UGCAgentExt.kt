/*
 * Extension properties that pick the image or video URL for a UGC agent, preferring its
 * visualMediaAssets, then UgcDefaults, then for images its image info.
 */
package com.ixvatia.wanyu.data

import com.ixvatia.model.chat.UGCAgentExtra
import config.UgcDefaults

val UGCAgentExtra.coverImageUrl: String?
    get() {
        val previewGifAssetUrl = visualMediaAssets?.previewGifAssetUrl ?: UgcDefaults.get().previewGifAssetUrl
        // Only a null asset URL falls back to the default; a blank one skips both and goes on to
        // the image info.
        return previewGifAssetUrl.takeIf { it?.isNotBlank() == true }
            ?: coverImageInfo?.imageUrl
            ?: backgroudImageInfo?.imageUrl
    }

val UGCAgentExtra.backgroundImageUrl: String?
    get() {
        val videoFallbackImageUrl = visualMediaAssets?.videoFallbackImageUrl ?: UgcDefaults.get().videoFallbackImageUrl
        return videoFallbackImageUrl.takeIf { it?.isNotBlank() == true }
            ?: backgroudImageInfo?.imageUrl
    }

val UGCAgentExtra.backgroundVideoUrl: String?
    get() {
        return visualMediaAssets?.backgroundVideoAssetUrl ?: UgcDefaults.get().backgroundVideoAssetUrl
    }
