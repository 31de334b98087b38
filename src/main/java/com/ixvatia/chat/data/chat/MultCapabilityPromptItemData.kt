/*
 * Wraps an optional list of MultCapabilityBasicData items for Gson parsing and Parcel transport.
 * The list is written as a presence int, a size, then each element, and the Parcel constructor
 * reads the same sequence.
 */
package com.ixvatia.chat.data.chat

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MultCapabilityPromptItemData(
    @SerializedName(value = "basic") val basic: List<MultCapabilityBasicData>? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else ArrayList<MultCapabilityBasicData>().apply {
            repeat(source.readInt()) {
                // The element creator is obtained with kotlinx.parcelize's parcelableCreator
                // rather than a named CREATOR, so each element is rebuilt from the data its own
                // writeToParcel left.
                add(parcelableCreator<MultCapabilityBasicData>().createFromParcel(source))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (basic == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(basic.size)
            for (i in basic) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MultCapabilityPromptItemData> {
        override fun createFromParcel(source: Parcel): MultCapabilityPromptItemData {
            return MultCapabilityPromptItemData(source)
        }

        override fun newArray(size: Int): Array<MultCapabilityPromptItemData?> {
            return arrayOfNulls(size)
        }
    }
}
