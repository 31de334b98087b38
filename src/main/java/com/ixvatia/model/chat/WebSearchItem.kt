/*
 * Holds the id, index, title and url of one web search entry, each possibly null, and parcels them
 * as four strings in declaration order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WebSearchItem(
    val id: String?,
    val index: String?,
    val title: String?,
    val url: String?
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; readString returns null for a
     * string written as null, so nulls survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(index)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebSearchItem> {
        override fun createFromParcel(parcel: Parcel): WebSearchItem {
            return WebSearchItem(parcel)
        }

        override fun newArray(size: Int): Array<WebSearchItem?> {
            return arrayOfNulls(size)
        }
    }
}
