/*
 * Describes one web search hit with nullable text fields and an optional list of citation
 * highlights, and carries it across Android Parcels. The eight strings are written and read in
 * constructor order, followed by a presence flag for the list, its size and, for each entry, a
 * flag plus the highlight when present.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WebSearchItem(
    val id: String?,
    val index: String?,
    val title: String?,
    val summary: String?,
    val url: String?,
    val hostName: String?,
    val hostLogo: String?,
    val cTime: String?,
    val citationHighlights: List<CitationHighlight?>? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            mutableListOf<CitationHighlight?>().apply {
                repeat(parcel.readInt()) {
                    // Each entry has its own flag, so null entries survive the round trip in
                    // place; a list [h, null] is written as 1, 2, 1, h, 0.
                    val exist = parcel.readInt() != 0
                    if (exist) {
                        add(CitationHighlight.CREATOR.createFromParcel(parcel))
                    } else {
                        add(null)
                    }

                }
            }
        }
    )

    /**
     * Returns null when the list is absent or empty, when its first entry is null, or when that
     * entry has no urlHighlight; later entries are never checked.
     */
    fun getFirstCitationHighlight(): String? {
        return this.citationHighlights?.firstOrNull()?.urlHighlight
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(index)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(url)
        parcel.writeString(hostName)
        parcel.writeString(hostLogo)
        parcel.writeString(cTime)
        citationHighlights?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { c ->
                if (c == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    c.writeToParcel(parcel, flags)
                }
            }
        } ?: parcel.writeInt(0)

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
