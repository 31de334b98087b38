/*
 * Holds the roleplay mode flag, a capability string and a conversation id, and flattens them into
 * a Parcel so they can travel between Android components.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RoleplayModeConfig(

    val enable: Boolean? = null,
    val roleplayModeCapbility: String? = null,
    var conversationId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Boolean: presence flag, then the value
        if (enable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enable) 1 else 0)
        }
        dest.writeString(roleplayModeCapbility)
        dest.writeString(conversationId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoleplayModeConfig> {
            // Reads fields in the same order writeToParcel wrote them: the presence int, then the
            // flag only if presence is nonzero, then the two strings. Changing one side alone
            // shifts every later field.
            override fun createFromParcel(source: Parcel) = RoleplayModeConfig(
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<RoleplayModeConfig?> = arrayOfNulls(size)
        }
    }
}
