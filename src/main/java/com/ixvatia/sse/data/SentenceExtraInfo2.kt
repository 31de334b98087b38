/*
 * Carries two optional request snapshots through Android Parcels. Each snapshot is written as an
 * int presence flag followed by its own parcel data, and the private constructor reads both back
 * in the same order, first chatReqSnapshot, then answerChatReqSnapshot.
 */
package com.ixvatia.sse.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SentenceExtraInfo2(
    val chatReqSnapshot: SSEReq?,
    val answerChatReqSnapshot: SSEReq?,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<SSEReq>().createFromParcel(parcel),
        if (parcel.readInt() != 0) parcelableCreator<SSEReq>().createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chatReqSnapshot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chatReqSnapshot.writeToParcel(parcel, flags)
        }
        if (answerChatReqSnapshot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            answerChatReqSnapshot.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SentenceExtraInfo2> {
        override fun createFromParcel(parcel: Parcel): SentenceExtraInfo2 {
            return SentenceExtraInfo2(parcel)
        }

        override fun newArray(size: Int): Array<SentenceExtraInfo2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SentenceExtraInfo2> = Creator()
    }
}
