/*
 * Wraps a nullable list of search steps and parcels it with presence flags for the list and for
 * each entry. It also looks up the reference host list from the web search detail step.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OnlineSearchObj(
    val details: ArrayList<OnlineSearchDetail?>?
): Parcelable {
    /**
     * Only the first detail whose stage is webSearchDetail is checked. If that step's content is
     * null or another subclass, the result is null, even when a later step holds a
     * WebSearchListContent. A null details list also gives null.
     */
    fun getRefHostInfoList(): List<RefInfo?>? {
        val webSearchListContent = details?.firstOrNull {
            it?.stage == OnlineSearchStage.webSearchDetail
        }?.let {
            it.content
        } as? OnlineSearchContent.WebSearchListContent
        return webSearchListContent?.refHostName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = details.size
            parcel.writeInt(size)
            // Each detail is written inline with writeToParcel rather than writeParcelable, so no
            // class name is stored and the reader calls OnlineSearchDetail.createFromParcel
            // directly.
            details.forEach { detail ->
                if (detail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnlineSearchObj> {
        override fun createFromParcel(parcel: Parcel): OnlineSearchObj {
            val detailsFlag = parcel.readInt()
            val details = if (detailsFlag == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<OnlineSearchDetail?>(size).apply {
                    repeat(size) {
                        val detailFlag = parcel.readInt()
                        val detail = if (detailFlag == 0) null else OnlineSearchDetail.createFromParcel(parcel)
                        add(detail)
                    }
                }
            }
            return OnlineSearchObj(details)
        }

        override fun newArray(size: Int): Array<OnlineSearchObj?> {
            return arrayOfNulls(size)
        }
    }
}
