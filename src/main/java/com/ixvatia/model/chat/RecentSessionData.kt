/*
 * Models one recent chat session, filled by Gson through the serialized names and passed between
 * Android components as a Parcelable. The title lives in the private name field and is capped at
 * 1000 characters by both the setter and the getter, with the getter trimming the stored value in
 * place. writeToParcel and CREATOR must list fields in the same order. Each nullable number,
 * boolean or BotItem is preceded by an int flag, where 0 means null and nothing follows.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RecentSessionData(
    @SerializedName("conversationId") @Nullable
    val sessionId: String? = "",
    @SerializedName("name") @Nullable
    private var name: String? = "",
    @SerializedName("updateTime") @Nullable
    var time: Long? = 0L,
    @SerializedName("notRead") @Nullable
    var unreadCount: Int? = 0,
    @Nullable
    val id: String? = "",
    @Nullable
    val userId: String? = "",
    @Nullable
    val botId: String? = "",
    @Nullable
    val createTime: Long? = 0L,
    @Nullable
    val state: Int? = 0,
    @Nullable
    var botInfo: BotItem? = null,
    @Nullable
    var disableChat: Boolean? = null,
    @Nullable
    var lastFinishedSentenceId: String? = null,
) : IRecentSessionData, Parcelable {
    /**
     * A null or zero unread count gives no badge: for example, 3 gives true and 0 gives false.
     */
    val hasBadge: Boolean get() = unreadCount != null && unreadCount!! > 0

    @get:Nullable
    val sessionTitle: String? get() {
        // A null name counts as length 0 and is returned as null. A 1500-character name is cut to
        // its first 1000 characters and saved back, so later reads and parcel writes see the
        // shorter value.
        if ((name?.length ?: 0) > MAX_SESSION_TITLE_LENGTH) {
            name = name?.take(MAX_SESSION_TITLE_LENGTH)
        }
        return name
    }

    fun setSessionTitle(@Nullable value: String?) {
        // Applies the same cap as the getter before storing, and a null value is stored unchanged.
        val newValue = if ((value?.length ?: 0) > MAX_SESSION_TITLE_LENGTH) {
            value?.take(MAX_SESSION_TITLE_LENGTH)
        } else {
            value
        }
        name = newValue
    }

    companion object {
        private const val MAX_SESSION_TITLE_LENGTH = 1000

        @JvmField
        val CREATOR: Parcelable.Creator<RecentSessionData> =
            object : Parcelable.Creator<RecentSessionData> {
                // Arguments follow constructor order and must consume the parcel in exactly the
                // order writeToParcel wrote it, since any mismatch shifts every later read.
                override fun createFromParcel(parcel: Parcel) = RecentSessionData(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else BotItem.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<RecentSessionData?>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        // Writes the stored name, so a long value set through the constructor or by Gson is
        // written in full unless sessionTitle was read first.
        parcel.writeString(name)
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time!!)
        }
        if (unreadCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unreadCount!!)
        }
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(botId)
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime!!)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(state!!)
        }
        if (botInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // BotItem writes itself inline, so its bytes sit between the state and disableChat
            // entries, and its creator must read them back at that point.
            botInfo!!.writeToParcel(parcel, flags)
        }
        if (disableChat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean travels as int 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(if (disableChat!!) 1 else 0)
        }
        parcel.writeString(lastFinishedSentenceId)
    }
}
