/*
 * Holds three optional media URLs and sends them through Android Parcels: writeToParcel writes
 * them in a fixed order, and the nested Creator, published as CREATOR, reads them back in that
 * same order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VisualMediaAssetsConfig(
    val previewGifAssetUrl: String? = null,
    val backgroundVideoAssetUrl: String? = null,
    val videoFallbackImageUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(previewGifAssetUrl)
        parcel.writeString(backgroundVideoAssetUrl)
        parcel.writeString(videoFallbackImageUrl)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<VisualMediaAssetsConfig> {
        override fun createFromParcel(parcel: Parcel): VisualMediaAssetsConfig {
            // Reads positionally, so the argument order must match the write order above; a null
            // URL round-trips as null.
            return VisualMediaAssetsConfig(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VisualMediaAssetsConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VisualMediaAssetsConfig> = Creator()
    }
}
