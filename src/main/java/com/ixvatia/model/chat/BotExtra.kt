/*
 * Holds optional bot display settings and turns them into an Android Parcel and back.
 * writeToParcel and the Parcel constructor must keep the same field order. Each nullable
 * non-string field is written after an int presence marker, 0 for null and 1 for present. The two
 * colour strings rely on Parcel's own null handling for strings.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BotExtra(
    val showBubble: Boolean? = null,
    val redPoint: BotRedPoint? = null,
    val openingRemarks: BotOpeningRemarks? = null,
    val queryTextColor: String? = null,
    val queryBgColor: String? = null,
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them. For showBubble, the ints 1,0 give
     * false. A single 0 gives null and uses no second int, so the next read starts on redPoint's
     * marker.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else BotRedPoint.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BotOpeningRemarks.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (showBubble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showBubble) 1 else 0)
        }
        if (redPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redPoint.writeToParcel(parcel, flags)
        }
        if (openingRemarks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openingRemarks.writeToParcel(parcel, flags)
        }
        parcel.writeString(queryTextColor)
        parcel.writeString(queryBgColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BotExtra> {
        override fun createFromParcel(parcel: Parcel): BotExtra {
            return BotExtra(parcel)
        }

        override fun newArray(size: Int): Array<BotExtra?> {
            return arrayOfNulls(size)
        }
    }
}
