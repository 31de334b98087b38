/*
 * Holds three optional strings (key, botId and capability) and parcels them in that order. The
 * Parcel constructor reads them back in the same order, and a null value comes back as null
 * because writeString and readString both accept null.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OldCapability(
    val key: String?,
    val botId: String?,
    val capability: String?,
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(botId)
        parcel.writeString(capability)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OldCapability> {
        override fun createFromParcel(parcel: Parcel): OldCapability {
            return OldCapability(parcel)
        }

        override fun newArray(size: Int): Array<OldCapability?> {
            return arrayOfNulls(size)
        }
    }
}
