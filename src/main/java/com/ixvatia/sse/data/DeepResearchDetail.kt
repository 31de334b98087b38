/*
 * Holds one deep-research step (an optional stage, a changeable title and optional content) and
 * lets it travel in a Parcel. Fields are written in a fixed order: stage flag and name, then
 * title, then content. The Parcel constructor must read them back in that same order, or each
 * later field would be read from the wrong position.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeepResearchDetail(
    val stage: DeepResearchStage?,
    var title: String?,
    val content: DeepResearchDetailContent?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { DeepResearchStage.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readParcelable(DeepResearchDetail::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 marks whether a stage name follows, and the reader checks this int
        // before calling valueOf on the name.
        if (stage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(stage.name)
        }
        parcel.writeString(title)
        // writeParcelable records the concrete class, so readParcelable can pick the matching
        // CREATOR, such as the one for StringContent.
        parcel.writeParcelable(content, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepResearchDetail> {
        override fun createFromParcel(parcel: Parcel): DeepResearchDetail {
            return DeepResearchDetail(parcel)
        }

        override fun newArray(size: Int): Array<DeepResearchDetail?> {
            return arrayOfNulls(size)
        }
    }
}
