package com.ixvatia.chat

import android.app.Activity
import android.content.Context
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuery
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.router.chat.ChatRouter

/**
 * Opens the chat page from outside the chat screens (e.g. a web page's ChatBridge): the page
 * starts with the arguments' message text sent as the first question.
 */
object ChatLauncher {
    /** The chat page in pop-chat mode over [activity]. */
    fun showPopChat(activity: Activity, args: ChatPageArguments) {
        ChatRouter.openChat(activity, withMessage(args.apply { isPopChatMode = true }))
    }

    /** The full chat page; without a [context] it is started from the application. */
    fun startChat(context: Context?, args: ChatPageArguments) {
        ChatRouter.startChat(context ?: BaseApp.appContext(), withMessage(args))
    }

    private fun withMessage(args: ChatPageArguments): ChatPageArguments {
        val text = args.messageText
        return if (args.query == null && !text.isNullOrBlank()) {
            args.copy(query = ChatQuery(ChatQuerySource.chat_keyboard, text))
        } else {
            args
        }
    }
}
