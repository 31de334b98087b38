/*
 * Holds the voice settings for a conversation: an enable flag, a voice id, the conversation id and
 * a supplier. The same fields are written to and read back from a Parcel in a fixed order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson fills voiceID from the JSON key selectedId. Keep stops code shrinking from renaming or
 * removing the fields that Gson sets by reflection.
 */
@Keep
data class SoundInfoConfig(

    val enable: Boolean? = null,
    @SerializedName("selectedId")
    val voiceID: String? = null,
    var conversationId: String? = null,
    val supplier: String? = null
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
        dest.writeString(voiceID)
        dest.writeString(conversationId)
        dest.writeString(supplier)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SoundInfoConfig> {

            override fun createFromParcel(source: Parcel): SoundInfoConfig {
                // Mirrors writeToParcel. The flag value int is read only after a nonzero presence
                // int, so the three strings are read in the order voiceID, conversationId,
                // supplier.
                return SoundInfoConfig(
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<SoundInfoConfig?> = arrayOfNulls(size)
        }
    }
}
