/*
 * Carries a web search block, an optional title and an optional list of items, across Android
 * Parcels. writeToParcel writes the title, then a 1 or 0 flag for whether details exists, and when
 * it does, the item count followed by each item; the Parcel constructor reads the same fields in
 * the same order.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WebSearchContent(
    val title: String?,
    val details: List<WebSearchItem>?

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<WebSearchItem>().apply {
                repeat(parcel.readInt()) {
                    add(WebSearchItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        details?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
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
