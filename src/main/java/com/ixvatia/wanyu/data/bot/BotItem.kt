/*
 * Holds a bot's profile and definition fields and makes them Parcelable so a BotItem can pass
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. Each nullable Boolean or nested object is preceded by an int presence flag.
 */
package com.ixvatia.wanyu.data.bot

import android.os.Parcel
import android.os.Parcelable
import pn.Keep

@Keep
data class BotItem(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val avatar: String = "",
    val definition: String? = "",
    val contents: String? = "",
    val sentTime: String? = "",
    val enableAudit: Boolean? = false,
    var creatorUser: BotCreatorUser? = null,
) : Parcelable {
    /**
     * The primary constructor's defaults set the optional strings to empty and enableAudit to
     * false, but this constructor leaves all five optional fields null.
     */
    constructor(id: String, name: String, description: String, avatar: String) : this(
        id,
        name,
        description,
        avatar,
        definition = null,
        contents = null,
        sentTime = null,
        enableAudit = null,
        creatorUser = null,
    )

    constructor(id: String, name: String) : this(id, name, "", "")

    /**
     * Reads fields in exactly the order that writeToParcel writes them. A missing required string
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString() ?: "",
        name = parcel.readString() ?: "",
        description = parcel.readString() ?: "",
        avatar = parcel.readString() ?: "",
        definition = parcel.readString(),
        contents = parcel.readString(),
        sentTime = parcel.readString(),
        enableAudit = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        creatorUser = if (parcel.readInt() != 0) {
            BotCreatorUser.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(avatar)
        dest.writeString(definition)
        dest.writeString(contents)
        dest.writeString(sentTime)
        // Presence flag first: 0 means null, and 1 means a second int follows. For example, false
        // is written as 1 then 0.
        if (enableAudit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enableAudit) 1 else 0)
        }
        // Same flag scheme: a 1 is followed by the nested user's own parcel data.
        if (creatorUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creatorUser?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BotItem> {
        override fun createFromParcel(parcel: Parcel): BotItem = BotItem(parcel)

        override fun newArray(size: Int): Array<BotItem?> = arrayOfNulls(size)
    }
}
