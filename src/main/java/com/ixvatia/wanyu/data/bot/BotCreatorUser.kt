/*
 * Bot creator's id, nickname and avatar, written to a Parcel as an int followed by two strings.
 */
package com.ixvatia.wanyu.data.bot

import android.os.Parcel
import android.os.Parcelable
import marker.Keep

@Keep
data class BotCreatorUser(
    val creatorUserId: Int = 0,
    val creatorUserNickname: String = "",
    val creatorAvatar: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(creatorUserId)
        parcel.writeString(creatorUserNickname)
        parcel.writeString(creatorAvatar)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BotCreatorUser> {
        /**
         * The reads must follow writeToParcel's order of int, nickname, avatar, or the fields get
         * swapped; a null string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel): BotCreatorUser {
            return BotCreatorUser(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BotCreatorUser?> {
            return arrayOfNulls(size)
        }
    }
}
