/*
 * Wraps a nullable forceFile flag that defaults to false and carries it across an Android Parcel.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CapabilityThemeExtInfo(
    val forceFile: Boolean? = false,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Two ints encode three states: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        if (forceFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (forceFile) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CapabilityThemeExtInfo> =
            object : Parcelable.Creator<CapabilityThemeExtInfo> {

                override fun createFromParcel(parcel: Parcel): CapabilityThemeExtInfo =
                    CapabilityThemeExtInfo(
                        forceFile = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    )

                override fun newArray(size: Int): Array<CapabilityThemeExtInfo?> = arrayOfNulls(size)
            }
    }
}
