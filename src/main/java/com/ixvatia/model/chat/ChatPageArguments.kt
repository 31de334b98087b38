/*
 * Gathers the inputs for opening a chat page into one Parcelable value; @Parcelize generates its
 * parcel read and write code from the constructor properties.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import com.ixvatia.model.Page
import kotlinx.parcelize.Parcelize

/**
 * The var properties can be reassigned after creation; disableChat, isPrivacyMode and jumpSource
 * default to false or 0, so they are null only when passed explicitly.
 */
@Parcelize
data class ChatPageArguments(
    var botItem: BotItem,
    val referPage: Page = Page.main,
    val conversationId: String? = null,
    val conversationData: RecentSessionData? = null,
    val referCardId: String? = null,
    val referCardType: Int? = null,
    val query: ChatQuery? = null,
    var pushWelcome: String? = null,
    val autoShowKeyboard: Boolean = false,
    val isSaveInputQuestion: Boolean = false,
    var isPopChatMode: Boolean = false,
    var openPageNoAnim: Boolean = false,
    var inHomeFragment: Boolean = false,
    var disableChat: Boolean? = false,
    var shareId: String? = null,
    var turnId: String? = null,
    var isPrivacyMode: Boolean? = false,
    var jumpSource: Int? = 0,
    var lastFinishedSentenceId: String? = null,
    /** Text sent as the first question when the page opens (see ChatLauncher). */
    var messageText: String? = null,
) : Parcelable
