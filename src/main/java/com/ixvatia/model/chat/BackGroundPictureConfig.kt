/*
 * Parcelable background-image settings with a clamped aspect ratio and equality based only on
 * image URL and theme color.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BackGroundPictureConfig(
    val imageId: String? = null,
    var imageUrl: String? = null,
    val themeColor: String? = null,
    var conversationId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
) : Parcelable {

    /**
     * Width over height, clamped to [0.75, 1.333]; e.g. 1080×1920 gives 0.5625, returned as 0.75.
     * A missing size or zero height yields 1.
     */
    fun aspectRatio(): Float {
        if (width == null || height == null || height == 0) return 1f
        return (width.toFloat() / height).coerceIn(0.75f, 1f.div(0.75f))
    }

    /**
     * imageId, conversationId and the dimensions are ignored, so configs that differ only there
     * compare equal; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackGroundPictureConfig) return false
        return imageUrl == other.imageUrl && themeColor == other.themeColor
    }

    override fun hashCode(): Int {
        return 31 * (imageUrl?.hashCode() ?: 0) + (themeColor?.hashCode() ?: 0)
    }
}
