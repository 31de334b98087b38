/*
 * Holds a bot creator's id, nickname and avatar, and writes them to a Parcel by hand so the object
 * can pass between Android components. writeToParcel and Creator.createFromParcel must keep the
 * same field order: the int first, then nickname, then avatar.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 智能体的制作人
 *
 */
@Deprecated("废弃")
@Keep
data class BotCreatorUser(
    val creatorUserId: Int = 0,
    val creatorUserNickname: String = "",
    val creatorAvatar: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.creatorUserId)
        parcel.writeString(this.creatorUserNickname)
        parcel.writeString(this.creatorAvatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BotCreatorUser> = Creator()
    }

    class Creator : Parcelable.Creator<BotCreatorUser> {
        override fun createFromParcel(parcel: Parcel): BotCreatorUser {
            return BotCreatorUser(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BotCreatorUser?> {
            return arrayOfNulls(size)
        }
    }
}
