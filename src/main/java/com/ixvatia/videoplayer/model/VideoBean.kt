/*
 * Video metadata held as nullable strings and made Parcelable so it can be passed in Intents or
 * Bundles. The parcel constructor and writeToParcel must handle the seven fields in the same
 * order.
 */
package com.ixvatia.videoplayer.model

import android.os.Parcel
import android.os.Parcelable

data class VideoBean(
    var name: String? = "",
    var videoUrl: String? = "",
    var width: String? = "",
    var height: String? = "",
    var duration: String? = "",
    var requestId: String? = "",
    var coverUrl: String? = "",
) : Parcelable {
    /**
     * Reads the fields in declaration order, matching writeToParcel; a null that was written is
     * read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Adding or reordering a field here needs the same change in the parcel constructor, or values
     * shift into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(videoUrl)
        parcel.writeString(width)
        parcel.writeString(height)
        parcel.writeString(duration)
        parcel.writeString(requestId)
        parcel.writeString(coverUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static creator field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<VideoBean> {
        override fun createFromParcel(parcel: Parcel): VideoBean {
            return VideoBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoBean?> {
            return arrayOfNulls(size)
        }
    }


}
