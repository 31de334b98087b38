/*
 * Groups optional URL and file attachment parts and parcels each behind a presence flag, handing
 * the body to that part's own writeToParcel and CREATOR. The companion separately classifies a URL
 * as an endpoint by looking only at its path.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import androidx.annotation.Keep

@Keep
data class SSEAttachmentData(
    @Nullable var url: SSEAttachmentUrl? = null,
    @Nullable var file: SSEAttachmentFile? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 marks a missing part and nothing follows it; flag 1 is followed by that part's
        // own fields.
        if (url == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            url?.writeToParcel(parcel, flags)
        }
        if (file == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            file?.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<SSEAttachmentData> {
        /**
         * Arguments are evaluated left to right, so the url flag and body are consumed before the
         * file flag, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): SSEAttachmentData = SSEAttachmentData(
            if (parcel.readInt() == 0) null else SSEAttachmentUrl.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SSEAttachmentFile.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SSEAttachmentData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSEAttachmentData> = Creator()

        /** An API address rather than a web page: its content is not fetched for the question. */
        fun isEndpointUrl(url: String): Boolean {
            val path = url.substringAfter("://").substringAfter('/', "").substringBefore('?').lowercase()
            return path.startsWith("api/") || path.endsWith(".json") || path.endsWith(".xml")
        }
    }
}
