/*
 * Identifies one attached file by an id and an MD5 value with an optional media type, parcelled as
 * two strings followed by a flagged type.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import androidx.annotation.Keep

@Keep
data class SSEAttachmentFileData(
    var fileId: String,
    var fileMd5: String,
    @Nullable val type: SseMediaType? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are non-null here, so the reader's non-null assertions hold for data written by
     * this method; the type follows a 0 or 1 presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(fileMd5)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type?.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<SSEAttachmentFileData> {
        override fun createFromParcel(parcel: Parcel): SSEAttachmentFileData = SSEAttachmentFileData(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else SseMediaType.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SSEAttachmentFileData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSEAttachmentFileData> = Creator()
    }
}
