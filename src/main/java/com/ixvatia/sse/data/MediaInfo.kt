/*
 * Describes one media item (name, type, download URL, thumbnail, size and an optional Uri) and
 * lets it travel in a Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.ixvatia.sse.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MediaInfo(
    val name: String?,
    val type: String?,
    val downloadUrl: String?,
    val thumb: String?,
    val size: Long?,
    @Transient
    val uri: Uri? = null,
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readParcelable(MediaInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(downloadUrl)
        parcel.writeString(thumb)
        // Size is a nullable Long, so a 0 or 1 flag comes first. For example, a size of 2048 is
        // written as 1 then 2048, and null is written as a lone 0.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        // uri is still parcelled here, because @Transient marks only the JVM field and does not
        // affect what Parcel writes.
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaInfo> {
        override fun createFromParcel(parcel: Parcel): MediaInfo {
            return MediaInfo(parcel)
        }

        override fun newArray(size: Int): Array<MediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
