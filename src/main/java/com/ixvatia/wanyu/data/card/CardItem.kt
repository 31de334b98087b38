/*
 * Holds one card's data (book, query and answer, background images, creator and bot details, and
 * mutable reaction counts and flags) and passes it between Android components as a Parcelable. The
 * private Parcel constructor reads values in exactly the order writeToParcel writes them, so the
 * two must change together. Background images are chosen by their type tag, and the chat image
 * falls back to the home cover. Properties declared in the class body are not parcelled, so they
 * return to their defaults after a round trip.
 */
package com.ixvatia.wanyu.data.card

import android.os.Parcel
import android.os.Parcelable
import markers.Keep

@Keep
data class CardItem(
    val bookId: String? = "",
    val bookName: String? = "",
    val cardId: String = "",
    val type: String = "",
    val background: List<CardItemBg> = emptyList(),
    val query: String = "",
    private val answer: String = "",
    val followUpQuestions: List<String>? = emptyList(),
    val creatorUserId: Int = 0,
    val creatorUserNickname: String = "",
    val creatorAvatar: String = "",
    val botId: String = "",
    val botName: String = "",
    val botAvatar: String = "",
    val botDescription: String = "",
    val botCreatorUserId: String? = "",
    var isLiked: Boolean = false,
    var isDisliked: Boolean = false,
    var isFavorited: Boolean = false,
    var likeCount: Int = 0,
    var dislikeCount: Int = 0,
    var favoriteCount: Int = 0,
    var streamId: String? = "",
    var requestId: String? = "",
    var from: String? = ""
) : Parcelable {
    var is_chat_related: Int = 0

    fun answerReplaceSlash(): String {
        return if (answer.isNotEmpty()) {
            // Turns each literal two-character backslash-n sequence into a real newline, so text
            // shown as a, backslash, n, b becomes "a", a line break, then "b".
            answer.replace("\\n", "\n")
        } else {
            ""
        }
    }

    fun bookInfoEmpty(): Boolean {
        // Treats null, empty or whitespace-only values as missing, and either the id or the name
        // missing is enough.
        if (bookId.isNullOrBlank() || bookName.isNullOrBlank()) {
            return true
        }
        return false
    }

    /**
     * find returns the first entry with the tag, or null when no background carries it.
     */
    fun getBg4Home() = background.find { it.type == "cover_img" }

    fun getBg4Entry() = background.find { it.type == "content_img" }

    fun getBg4Single() = background.find { it.type == "single_img" }

    /**
     * Returns null only when both a chat_img and a cover_img entry are absent.
     */
    fun getBg4Chat() = background.find {
        it.type == "chat_img"
    } ?: getBg4Home()

    /**
     * Arguments follow the constructor's parameter order, which writeToParcel mirrors. The slots
     * read with !! throw NullPointerException if a null string was written there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<CardItemBg>().apply {
            // Reads the count that writeToParcel puts first, then that many inline CardItemBg
            // entries.
            val size = parcel.readInt()
            for (i in 0..<size) {
                add(CardItemBg.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(cardId)
        parcel.writeString(type)
        parcel.writeInt(background.size)
        background.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(query)
        parcel.writeString(answer)
        // A null list is written so that createStringArrayList reads it back as null.
        parcel.writeStringList(followUpQuestions)
        parcel.writeInt(creatorUserId)
        parcel.writeString(creatorUserNickname)
        parcel.writeString(creatorAvatar)
        parcel.writeString(botId)
        parcel.writeString(botName)
        parcel.writeString(botAvatar)
        parcel.writeString(botDescription)
        parcel.writeString(botCreatorUserId)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(if (isDisliked) 1 else 0)
        parcel.writeInt(if (isFavorited) 1 else 0)
        parcel.writeInt(likeCount)
        parcel.writeInt(dislikeCount)
        parcel.writeInt(favoriteCount)
        parcel.writeString(streamId)
        parcel.writeString(requestId)
        parcel.writeString(from)
    }

    override fun describeContents(): Int {
        return 0
    }

    var analyticsIndex: String = ""

    var answerOpen: Boolean = false

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CardItem> {
        override fun createFromParcel(parcel: Parcel): CardItem {
            return CardItem(parcel)
        }

        override fun newArray(size: Int): Array<CardItem?> {
            return arrayOfNulls(size)
        }
    }
}
