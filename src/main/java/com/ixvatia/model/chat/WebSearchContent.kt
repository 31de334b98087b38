/*
 * Holds an optional title and an optional list of WebSearchItem entries and moves them across
 * Parcels. The layout is the title, then a presence flag for details, then the item count and each
 * item in order, so a null list reads back as null and an empty list reads back as empty.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WebSearchContent(
    val title: String?,
    val details: List<WebSearchItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            mutableListOf<WebSearchItem>().apply {
                repeat(size) {
                    add(WebSearchItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(details.size)
            details.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebSearchContent> {
        override fun createFromParcel(parcel: Parcel): WebSearchContent {
            return WebSearchContent(parcel)
        }

        override fun newArray(size: Int): Array<WebSearchContent?> {
            return arrayOfNulls(size)
        }
    }
}
