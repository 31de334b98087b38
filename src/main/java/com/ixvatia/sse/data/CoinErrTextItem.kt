/*
 * Holds an optional title, content and button label, and parcels them as three nullable strings
 * written and read in that order; CoinErrTextConfigObj embeds these items in its own parcel.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep as Keep2

@Keep2
data class CoinErrTextItem(
    val title: String? = null,
    val content: String? = null,
    val button: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so no presence int is written here, unlike the int fields
     * elsewhere.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(button)
    }

    companion object CREATOR : Parcelable.Creator<CoinErrTextItem> {
        override fun createFromParcel(parcel: Parcel): CoinErrTextItem {
            return CoinErrTextItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CoinErrTextItem?> {
            return arrayOfNulls(size)
        }
    }
}
