/*
 * Carries the conversation, turn, query-sentence and answer-sentence ids, all optional, and writes
 * them to an Android Parcel as four strings in a fixed order. The Parcel constructor reads them
 * back in that same order, so a null id round-trips as null.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 一些id信息
 * @property conversationId 对话Id
 * @property turnId 问答轮Id
 * @property querySentenceId 问题句子Id，query message的id
 * @property answerSentenceId 答案句子Id，answer message的id
 */
@Keep
data class ChatIds(
    val conversationId: String? = null,
    val turnId: String? = null,
    val querySentenceId: String? = null,
    val answerSentenceId: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        conversationId = parcel.readString(),
        turnId = parcel.readString(),
        querySentenceId = parcel.readString(),
        answerSentenceId = parcel.readString()
    )

    /**
     * Strings in a Parcel carry no field names, so reordering these writes without changing the
     * constructor would swap ids on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(turnId)
        parcel.writeString(querySentenceId)
        parcel.writeString(answerSentenceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatIds> {
        override fun createFromParcel(parcel: Parcel): ChatIds {
            return ChatIds(parcel)
        }

        override fun newArray(size: Int): Array<ChatIds?> {
            return arrayOfNulls(size)
        }
    }
}
