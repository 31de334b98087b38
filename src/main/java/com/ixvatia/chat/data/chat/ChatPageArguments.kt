/*
 * Makes the chat page arguments Parcelable with hand-written serialisation. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in exactly the same order. The two nullable
 * objects and the nullable Int are each preceded by a 0/1 presence flag. Strings rely on Parcel's
 * own null handling, and booleans travel as ints. Adding, removing or reordering a field means
 * changing both methods together, or every later read shifts.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.ixvatia.chat.data.model.session.RecentSessionData
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.BotItem
import androidx.annotation.Keep

@Keep
data class ChatPageArguments(
    val botItem: BotItem?,
    val referPage: Page = Page.main,
    val conversationId: String? = null,
    val conversationData: RecentSessionData? = null,
    val referCardId: String? = null,
    val referCardType: Int? = null,
    val question: String? = null,
    var bookId: String? = null,
    var bookName: String? = null,
    var pushWelcome: String? = null,
    var isPopChatMode: Boolean = false,
    val autoShowKeyboard: Boolean = false,
    val autoSendQuestionText: String? = "",
    val autoSendRewriteQueryText: String? = null,
    val openBlankChatPage: Boolean = false,
    val isSaveInputQuestion: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // BotItem
        parcel.writeInt(if (botItem == null) 0 else 1)
        // This is written only when the flag above is 1, and the reader checks that flag before
        // calling BotItem.CREATOR. So this nested write must stay in step with that creator's
        // read.
        botItem?.writeToParcel(parcel, flags)
        // Page
        referPage.writeToParcel(parcel, flags)
        // Strings
        parcel.writeString(conversationId)
        // RecentSessionData
        parcel.writeInt(if (conversationData == null) 0 else 1)
        conversationData?.writeToParcel(parcel, flags)
        parcel.writeString(referCardId)
        // Int
        parcel.writeInt(if (referCardType == null) 0 else 1)
        // For example, referCardType = 5 writes 1 and then 5, while null writes only 0. In the
        // null case the reader skips the second readInt.
        referCardType?.let { parcel.writeInt(it) }
        parcel.writeString(question)
        // Nullable strings
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(pushWelcome)
        // Booleans
        parcel.writeInt(if (isPopChatMode) 1 else 0)
        parcel.writeInt(if (autoShowKeyboard) 1 else 0)
        // The empty-string default is not re-applied on read: whatever was written, including
        // null, comes back unchanged.
        parcel.writeString(autoSendQuestionText)
        parcel.writeString(autoSendRewriteQueryText)
        parcel.writeInt(if (openBlankChatPage) 1 else 0)
        parcel.writeInt(if (isSaveInputQuestion) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<ChatPageArguments> {
        override fun createFromParcel(parcel: Parcel): ChatPageArguments {
            // Kotlin evaluates named arguments in the order they are written, so this list order
            // is what keeps each read aligned with writeToParcel.
            return ChatPageArguments(
                botItem = if (parcel.readInt() == 0) null else BotItem.CREATOR.createFromParcel(
                    parcel
                ),
                referPage = Page.CREATOR.createFromParcel(parcel),
                conversationId = parcel.readString(),
                conversationData = if (parcel.readInt() == 0) null else RecentSessionData.CREATOR.createFromParcel(
                    parcel
                ),
                referCardId = parcel.readString(),
                referCardType = if (parcel.readInt() == 0) null else parcel.readInt(),
                question = parcel.readString(),
                bookId = parcel.readString(),
                bookName = parcel.readString(),
                pushWelcome = parcel.readString(),
                isPopChatMode = parcel.readInt() != 0,
                autoShowKeyboard = parcel.readInt() != 0,
                autoSendQuestionText = parcel.readString(),
                autoSendRewriteQueryText = parcel.readString(),
                openBlankChatPage = parcel.readInt() != 0,
                isSaveInputQuestion = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChatPageArguments?> {
            return arrayOfNulls(size)
        }
    }
}
