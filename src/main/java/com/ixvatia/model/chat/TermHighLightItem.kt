/*
 * Holds one matched text range (an id, start and end offsets, the matched text, an optional
 * HighLightType and an optional merge level) and moves it across Android Parcels. The reading
 * constructor takes fields in exactly the order writeToParcel writes them, and each nullable field
 * is preceded by an int presence flag, so both sides must be changed together.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TermHighLightItem(
    val id: String,
    val match_from: Int,
    val match_to: Int,
    val value: String,
    var type: HighLightType?,
    @Deprecated("高亮词数组合并时使用")
    var mergeLevel: Int?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        if (parcel.readInt() == 0) {
            null
        } else {
            HighLightType.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(match_from)
        parcel.writeInt(match_to)
        parcel.writeString(value)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }
        // Same flag-then-value layout as type: a null mergeLevel writes only 0, while a mergeLevel
        // of 3 writes 1 and then 3.
        if (mergeLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mergeLevel!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermHighLightItem> {
        override fun createFromParcel(parcel: Parcel): TermHighLightItem {
            return TermHighLightItem(parcel)
        }

        override fun newArray(size: Int): Array<TermHighLightItem?> {
            return arrayOfNulls(size)
        }
    }
}
