/*
 * Pairs a URL with a file id, which defaults to an empty string when not given, and parcels both
 * as strings.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SSEAttachmentUrlData(
    var url: String,
    var fileId: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Url is written before fileId, and createFromParcel reads them in that order with non-null
     * assertions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(fileId)
    }

    class Creator : Parcelable.Creator<SSEAttachmentUrlData> {
        override fun createFromParcel(parcel: Parcel): SSEAttachmentUrlData = SSEAttachmentUrlData(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SSEAttachmentUrlData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSEAttachmentUrlData> = Creator()
    }
}
