/*
 * Holds one recent chat session's identifiers, title and timestamps, and writes and reads it
 * through an Android Parcel so it can travel in Bundles and Intents. Each nullable number is
 * written as an int flag followed by the value only when present. createFromParcel must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.ixvatia.chat.data.model.session

import android.os.Parcel
import android.os.Parcelable
import ne.c_2
import pn.d_2

@d_2
data class RecentSessionData(
    @c_2("conversationId")
    val sessionId: String? = "",

    @c_2("name")
    var sessionTitle: String? = "",

    @c_2("updateTime")
    var time: Long? = 0,

    val id: Int? = 0,
    val userId: Int? = 0,
    val botId: String? = "",
    val createTime: Long? = 0
) : IRecentSessionData, Parcelable {

    /**
     * The write order is sessionId, sessionTitle, time, id, userId, botId, createTime. Each
     * nullable number is preceded by 0 for null or 1 for present, so time = null writes a single
     * int 0 and no long.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(sessionTitle)
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // time is a var property, so the null check above gives no smart cast and !! is
            // needed.
            parcel.writeLong(time!!)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(botId)
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentSessionData> {
        override fun createFromParcel(parcel: Parcel): RecentSessionData {
            // Arguments follow constructor order, which matches writeToParcel. Each flag read
            // decides whether the next value is read, so swapping any two reads shifts every later
            // field.
            return RecentSessionData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RecentSessionData?> {
            return arrayOfNulls(size)
        }
    }
}
