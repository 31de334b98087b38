/*
 * Holds optional extra settings for a capability (a filter flag, an icon size and a nested option
 * list) that Gson fills from JSON and that can travel through a Parcel. writeToParcel and the
 * Parcel constructor must agree on field order, and each nullable field is prefixed by a 0 or 1
 * presence int.
 */
package com.ixvatia.chat.data.chat

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MultCapabilityExtraInfoData(
    @SerializedName(value = "isFilter") val isFilter: Boolean? = null,
    @SerializedName(value = "iconSize") val iconSize: Int? = null,
    @SerializedName(value = "options") val options: List<MultCapabilityOptionsData>? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote: for each field a presence int, then the
     * value only when that int is nonzero. For example, isFilter false with iconSize null is
     * stored as 1, 0, 0 and read back the same way.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else ArrayList<MultCapabilityOptionsData>().apply {
            repeat(source.readInt()) {
                add(MultCapabilityOptionsData.CREATOR.createFromParcel(source))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (isFilter == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isFilter) 1 else 0)
        }
        if (iconSize == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(iconSize)
        }
        if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            for (i in options) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MultCapabilityExtraInfoData> {
        override fun createFromParcel(source: Parcel): MultCapabilityExtraInfoData {
            return MultCapabilityExtraInfoData(source)
        }

        override fun newArray(size: Int): Array<MultCapabilityExtraInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
