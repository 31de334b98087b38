/*
 * Pairs a key and a title with an optional AbilityType and carries them across an Android Parcel,
 * storing the enum by its constant name.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CapabilitySimplify(
    val key: String?,         //type标识
    val capability: AbilityType?,   //点击对应的能力
    val title: String?,        //标题
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        // A 0/1 flag marks whether the enum name follows, so a null capability is read back as
        // null without reading a string.
        if (capability == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(capability.name)
        }
        out.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CapabilitySimplify> {
        override fun createFromParcel(parcel: Parcel): CapabilitySimplify = CapabilitySimplify(
            key = parcel.readString(),
            capability = parcel.readInt().takeIf { it != 0 }?.let { AbilityType.valueOf(parcel.readString()!!) },
            title = parcel.readString(),
        )

        override fun newArray(size: Int): Array<CapabilitySimplify?> = arrayOfNulls(size)
    }

}
