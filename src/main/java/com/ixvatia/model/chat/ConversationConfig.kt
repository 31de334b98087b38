/*
 * Holds a conversation's name, avatar and required id, and moves them across Android component or
 * process boundaries as a Parcelable. writeToParcel writes the three strings in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConversationConfig(
    val conversationName: String? = null,
    val conversationAvatar: String? = null,
    val conversationId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationConfig> =
            object : Parcelable.Creator<ConversationConfig> {
                override fun createFromParcel(parcel: Parcel): ConversationConfig {
                    // conversationId is read with !!, so a parcel whose third string is null
                    // throws NullPointerException here. writeToParcel cannot produce that case,
                    // because the property is non-null.
                    return ConversationConfig(
                        conversationName = parcel.readString(),
                        conversationAvatar = parcel.readString(),
                        conversationId = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ConversationConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel (name, avatar, id). Reordering either side would shift
     * every value into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(conversationName)
        dest.writeString(conversationAvatar)
        dest.writeString(conversationId)
    }
}
