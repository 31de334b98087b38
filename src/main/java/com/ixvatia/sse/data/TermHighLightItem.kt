/*
 * Holds a highlighted term with an id, two int bounds, its text, an optional highlight type and an
 * optional merge level, and flattens them into a Parcel. Each nullable field is preceded by an int
 * flag: 0 for null, 1 for present. createFromParcel must read the fields in exactly the order they
 * are written.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TermHighLightItem(
        val id: String,
        val match_from: Int,
        val match_to: Int,
        val value: String,

        var type: HighLightType? = null,

        @Deprecated("高亮词数组合并时使用")
        var mergeLevel: Int? = null,
): Parcelable  {
    override fun describeContents(): Int {
        return 0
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
            // type and mergeLevel are mutable vars, so Kotlin cannot smart-cast them after the
            // null check. The safe call here and the ?: 0 below are there only so the code
            // compiles. A present type is written as 1 followed by its enum name.
            parcel.writeString(type?.name)
        }
        if (mergeLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mergeLevel ?: 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TermHighLightItem> {
        override fun createFromParcel(parcel: Parcel): TermHighLightItem {
            return TermHighLightItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else HighLightType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TermHighLightItem?> {
            return arrayOfNulls(size)
        }
    }
}
