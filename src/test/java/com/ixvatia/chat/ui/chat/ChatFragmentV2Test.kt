package com.ixvatia.chat.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.ui.chat.rv.ChatTurnItemVH
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.Sentence
import com.ixvatia.sse.data.SentenceType
import com.ixvatia.sse.data.Turn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatFragmentV2Test {

    private lateinit var standIn: BackendStandIn

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
    }

    @After
    fun stop() = standIn.shutdown()

    /**
     * Builds a sentence that carries only text, direction and the favourite flag; direction comes
     * from SentenceType.value.
     */
    private fun sentence(text: String, type: SentenceType, favorited: Int = 0) = Sentence(
        contents = text, direction = type.value, isFavorited = favorited,
        termHighLight = null, markingHighLight = null, mediaInfos = null, extraInfo = null, extraInfo2 = null,
    )

    /** A favorite's conversation opens read-only with its turns; the favorite button removes the favorite. */
    @Test
    fun showsTheFavoriteTurnsAndRemovesTheFavorite() {
        standIn.chat.favorites += "fav_1"
        val chat = ChatConversationItem(
            botId = "bot_1", conversationId = "c_1",
            turnList = listOf(Turn("t_1", listOf(sentence("What is rain?", SentenceType.query), sentence("Water falling.", SentenceType.answer, 1)))),
        )
        // Argument keys are spelled out as strings, so they must match the keys the fragment
        // reads.
        val args = Bundle().apply {
            putParcelable("bundle_chat_conversation_item", chat)
            putParcelable("bundle_chat_conversation_bot", BotItem(id = "bot_1", name = "Weather"))
            putString("bundle_chat_favorite_Id", "fav_1")
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatFragmentV2.newInstance(args)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.chatRv
        // Laying out the list in a 1080 × 1920 box makes it create its visible rows, so the test
        // can read their view holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        assertEquals("Weather", fragment.binding.titleBar.tvTitle.text.toString())
        // single() requires exactly one turn row on screen, which matches the one turn in the
        // conversation.
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ChatTurnItemVH>().single().binding
        assertEquals("What is rain?", row.questionContent.text.toString())
        val favorite = row.btnFavorite
        assertTrue(favorite.isSelected)

        favorite.performClick()
        val end = System.currentTimeMillis() + 10_000
        // Polls until the button loses its selection or ten seconds pass, idling the looper
        // between tries so the backend reply is handled.
        while (favorite.isSelected && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertFalse(favorite.isSelected)
        assertTrue(standIn.chat.favorites.isEmpty())
    }

    /** After the favorite is removed, rebinding the row (scrolled away and back) still shows it unselected. */
    @Test
    fun removedFavoriteStaysUnselectedAfterRebind() {
        standIn.chat.favorites += "fav_1"
        val chat = ChatConversationItem(botId = "bot_1", conversationId = "c_1",
            turnList = listOf(Turn("t_1", listOf(sentence("Hi", SentenceType.query), sentence("Hello.", SentenceType.answer, 1)))))
        val args = Bundle().apply { putParcelable("bundle_chat_conversation_item", chat); putString("bundle_chat_favorite_Id", "fav_1") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatFragmentV2.newInstance(args)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.chatRv
        // row lays out the list again and returns the binding of the one turn row bound now, so a
        // call after notifyItemChanged sees the rebound holder.
        val row = { list.measure(0, 0); list.layout(0, 0, 1080, 1920); ShadowLooper.idleMainLooper()
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ChatTurnItemVH>().single().binding }
        val favorite = row().btnFavorite
        favorite.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (favorite.isSelected && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertFalse(favorite.isSelected)
        // notifyItemChanged(0) rebinds position 0 from the adapter's data, so the next row() reads
        // state restored from the item.
        list.mAdapter.notifyItemChanged(0)
        assertFalse(row().btnFavorite.isSelected)
    }
}
