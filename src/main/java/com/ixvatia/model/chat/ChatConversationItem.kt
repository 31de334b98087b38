/*
 * Holds one chat conversation, with its ids and ordered Turn list, and copies it to and from an
 * Android Parcel by hand. writeToParcel and Creator.createFromParcel must agree on the order:
 * three ids, then the turn count followed by each Turn, then the two nullable book fields. The
 * static CREATOR is what Parcelable lookup uses to rebuild it.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChatConversationItem(
    val userId:String="",
    val botId: String="",
    val conversationId: String="",
    val turnList: List<Turn> = listOf(),
    @Deprecated("废弃")
    val bookId:String? = "",
    @Deprecated("废弃")
    val bookName:String? = ""
): Parcelable {

    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString ignore it. It
     * is also not written to the parcel, so a rebuilt item starts at "0".
     */
    var analyticsIndex:String = "0"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(botId)
        parcel.writeString(conversationId)
        parcel.writeInt(turnList.size)
        turnList.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeString(bookId)
        parcel.writeString(bookName)
    }

    class Creator : Parcelable.Creator<ChatConversationItem> {
        override fun createFromParcel(source: Parcel): ChatConversationItem {
            return ChatConversationItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                (mutableListOf<Turn>().apply {
                   // Reads the count written before the turns, then that many Turn records; a
                   // count of 0 gives an empty list.
                   val length = source.readInt()
                    repeat(length){
                        add(Turn.CREATOR.createFromParcel(source))
                    }
                }),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<ChatConversationItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatConversationItem> = Creator()
    }
}
