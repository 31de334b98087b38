/*
 * Holds a short and a full description string, both mutable and empty by default. It passes them
 * through a Parcel as two strings, desc then fullDesc. A null written by writeString comes back
 * from readString as null, not as the empty default.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BotOpeningRemarks(
    var desc: String? = "",
    var fullDesc: String? = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(fullDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BotOpeningRemarks> {
        override fun createFromParcel(parcel: Parcel): BotOpeningRemarks {
            return BotOpeningRemarks(parcel)
        }

        override fun newArray(size: Int): Array<BotOpeningRemarks?> {
            return arrayOfNulls(size)
        }
    }
}
