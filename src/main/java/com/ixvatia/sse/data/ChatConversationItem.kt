/*
 * Holds one saved conversation (the user, bot and conversation ids plus its Turn list) and
 * flattens it into an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, and the turns are stored as a count followed by each Turn.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 保存记录对象信息
 * @property analyticsIndex 统计用索引，不参与序列化与比较
 */
@Keep
data class ChatConversationItem(
    val userId: String = "",
    val botId: String = "",
    val conversationId: String = "",
    val turnList: List<Turn> = listOf(),
    @Deprecated("废弃")
    val bookId: String? = "",
    @Deprecated("废弃")
    val bookName: String? = "",
) : Parcelable {

    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, toString and
     * copy ignore it, and an item that is copied or rebuilt from a Parcel starts again at "0".
     */
    var analyticsIndex: String = "0"

    constructor(parcel: Parcel) : this(
        userId = parcel.readString()!!,
        botId = parcel.readString()!!,
        conversationId = parcel.readString()!!,
        // element count followed by each Turn written without a null marker
        turnList = List(parcel.readInt()) { Turn.CREATOR.createFromParcel(parcel) },
        bookId = parcel.readString(),
        bookName = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(botId)
        parcel.writeString(conversationId)
        // The count lets the Parcel constructor size its List and read exactly that many Turns; an
        // empty list writes 0 and reads back as empty.
        parcel.writeInt(turnList.size)
        for (turn in turnList) {
            turn.writeToParcel(parcel, flags)
        }
        parcel.writeString(bookId)
        parcel.writeString(bookName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatConversationItem> {
        override fun createFromParcel(parcel: Parcel): ChatConversationItem {
            return ChatConversationItem(parcel)
        }

        override fun newArray(size: Int): Array<ChatConversationItem?> {
            return arrayOfNulls(size)
        }
    }
}
