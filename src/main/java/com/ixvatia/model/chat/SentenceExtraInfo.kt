/*
 * Wraps an optional web search result for a sentence. It writes it to a parcel as a presence int,
 * 0 for null and 1 otherwise, followed by the WebSearchContent payload only when present.
 * createFromParcel reads the int first and calls WebSearchContent.CREATOR only when it is nonzero,
 * matching the write order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SentenceExtraInfo(
    val webSearchDetail: WebSearchContent?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (webSearchDetail == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            webSearchDetail.writeToParcel(parcel,flags)
        }
    }

    class Creator : Parcelable.Creator<SentenceExtraInfo> {
        override fun createFromParcel(source: Parcel): SentenceExtraInfo {
            // A null detail still yields a SentenceExtraInfo object; only its field is null.
            return SentenceExtraInfo(if (source.readInt() == 0){
                null
            }else{
                WebSearchContent.CREATOR.createFromParcel(source)
            })
        }

        override fun newArray(size: Int): Array<SentenceExtraInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SentenceExtraInfo> = Creator()
    }
}
