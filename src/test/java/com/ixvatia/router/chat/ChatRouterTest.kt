/*
 * Checks what ChatRouter puts into the Intent for ChatActivity. The Intent holds a bundle under
 * KEY_CHAT_ARGUMENT, which in turn holds a ChatPageArguments parcelable under the same key. One
 * case continues a saved conversation, taking the bot and conversation ids from the
 * ChatConversationItem and the turn id from its last turn. The other starts a new chat with the
 * bot from defaultBotSupplier and no conversation id.
 */
package com.ixvatia.router.chat

import android.app.Activity
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.sse.data.Turn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat page's entry: the router opens ChatActivity with the arguments its ChatFragment reads. */
@RunWith(RobolectricTestRunner::class)
class ChatRouterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun openedArguments(): ChatPageArguments {
        // nextStartedActivity removes the recorded intent as it returns it, so each test reads it
        // exactly once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixvatia.chat.ui.chat.v1.ChatActivity", intent.component?.className)
        val bundle = intent.getBundleExtra(ChatRouter.KEY_CHAT_ARGUMENT)!!
        // The nested bundle needs a class loader that knows ChatPageArguments before getParcelable
        // can rebuild the object.
        bundle.classLoader = ChatPageArguments::class.java.classLoader
        return bundle.getParcelable(ChatRouter.KEY_CHAT_ARGUMENT)!!
    }

    @Test
    fun favouriteConversationIsContinuedWithItsBotAndLastTurn() {
        // Of the turns t1 and t2, the router must pick the last one, t2.
        val chat = ChatConversationItem(botId = "7", conversationId = "c9", turnList = listOf(Turn("t1"), Turn("t2")))
        ChatRouter.openChat(activity, bot = null, chat = chat, actionId = "a1")

        val args = openedArguments()
        assertEquals("7", args.botItem.id)
        assertEquals("c9", args.conversationId)
        assertEquals("t2", args.turnId)
    }

    @Test
    fun plainOpenStartsANewChatWithTheConfiguredMainBot() {
        ChatRouter.defaultBotSupplier = { BotItem(id = "main") }
        // defaultBotSupplier is shared static state, so the finally block resets it to null for
        // the other tests.
        try {
            ChatRouter.open(activity)
            val args = openedArguments()
            assertEquals("main", args.botItem.id)
            assertEquals(null, args.conversationId)
        } finally {
            ChatRouter.defaultBotSupplier = null
        }
    }
}
