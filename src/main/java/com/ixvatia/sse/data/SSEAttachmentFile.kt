/*
 * Wraps an optional list of attached file entries and parcels it as a presence flag, then the
 * element count, then each entry in list order through its own writeToParcel.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import androidx.annotation.Keep

@Keep
data class SSEAttachmentFile(
    @Nullable var infoList: MutableList<SSEAttachmentFileData>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only flag 0, while an empty list writes flag 1 and count 0, so null
        // and empty stay distinct after a round trip.
        if (infoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(infoList!!.size)
            infoList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<SSEAttachmentFile> {
        override fun createFromParcel(parcel: Parcel): SSEAttachmentFile =
            SSEAttachmentFile(
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    SSEAttachmentFileData.CREATOR.createFromParcel(parcel)
                }.toMutableList()
            )

        override fun newArray(size: Int): Array<SSEAttachmentFile?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSEAttachmentFile> = Creator()
    }
}
