/*
 * Wraps a nullable list of nullable RefInfo entries. It parcels the list as a presence flag, then
 * a size, then a flag before each entry, the same layout WebSearchListContent uses for its
 * refHostName.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RefHostNameContent(
    val refHostName: List<RefInfo?>? = emptyList()
) : Parcelable {

    /**
     * For example, null writes only 0, an empty list writes 1, 0, and [null, b] writes 1, 2, 0, 1,
     * followed by b's fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (refHostName == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(refHostName.size)
            refHostName.forEach { info ->
                if (info == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    info.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RefHostNameContent> {
        override fun createFromParcel(parcel: Parcel): RefHostNameContent {
            val refHostNameFlag = parcel.readInt()
            val refHostName = if (refHostNameFlag == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is presized to the read count and keeps null entries in place, so
                // positions match the written list.
                ArrayList<RefInfo?>(size).apply {
                    repeat(size) {
                        val infoFlag = parcel.readInt()
                        val info = if (infoFlag == 0) null else RefInfo.CREATOR.createFromParcel(parcel)
                        add(info)
                    }
                }
            }
            return RefHostNameContent(refHostName)
        }

        override fun newArray(size: Int): Array<RefHostNameContent?> {
            return arrayOfNulls(size)
        }
    }

}
