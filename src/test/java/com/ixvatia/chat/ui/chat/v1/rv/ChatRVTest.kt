/*
 * Robolectric tests that put a ChatRV into a bare AppCompatActivity, feed it one question and one
 * finished markdown answer, and check what the rows show and what taps and the copy button do.
 * showChat sets up the adapter before submitting data, then lays the list out, drains the main
 * looper and lays it out again, so rows bound by posted work exist. Row 0 is the question and row
 * 1 the answer. The answer's content is itself a list of blocks that needs its own layout pass
 * before its first block can be read.
 */
package com.ixvatia.chat.ui.chat.v1.rv

import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import baikepop.BaikePopHost
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.v1.rv.adapter.QItemVH
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatRVTest {

    /**
     * The default answer has a bold run and a numbered list, so both rendering and plain-text
     * extraction have something to strip; each status is set to end so the row binds as a finished
     * answer.
     */
    private fun showChat(answerText: String = "**Markdown** 是一种标记语言。\n\n1. 第一项"): ChatRV {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rv = ChatRV(activity)
        activity.setContentView(rv)
        val bot = BotItem(id = "bot_1", name = "Bot")
        rv.mAdapter.setupAdapter(bot, ChatPageArguments(bot), ItemTheme(bot))
        val question = QuestionData(arrayListOf(ChatItem("u1", "bot_1", "什么是 Markdown？")))
        val answer = ChatItem("u1", "bot_1", answerText).apply { answerStatus = AnswerStatus.end }
        rv.submitChatData(listOf(question, AnswerData(arrayListOf(answer), question)), false, emptyList())
        // The first pass creates rows, idling runs work the binding posted, and the second pass
        // places whatever that work added.
        layout(rv)
        ShadowLooper.idleMainLooper()
        layout(rv)
        return rv
    }

    private fun layout(v: android.view.View) {
        // Fixed exact specs of 1080 by 1920 give a real size under Robolectric, so the
        // RecyclerView creates and binds view holders for visible positions.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /**
     * Position 1 is the answer because submitChatData was given the question first and the answer
     * second.
     */
    private fun answerRow(rv: ChatRV) = rv.findViewHolderForAdapterPosition(1) as AItemVH

    /** The list shows the question, and the bot's markdown answer as formatted text. */
    @Test
    fun showsQuestionAndRenderedMarkdownAnswer() {
        val rv = showChat()
        val question = rv.findViewHolderForAdapterPosition(0) as QItemVH
        assertEquals("什么是 Markdown？", question.binding.tvQuestionContent.text.toString())

        val blocks = answerRow(rv).binding.tvAnswerContent
        // The inner blocks list is measured separately, since the outer layout alone does not
        // create its view holders.
        layout(blocks)
        val first = blocks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.ixvatia.markdown.R.id.text)
        val text = first.text as Spanned
        assertEquals("Markdown 是一种标记语言。", text.toString().trim())
        // The asterisks are gone from the text and a StrongEmphasisSpan remains, so the bold
        // markup was rendered rather than dropped.
        assertTrue(text.getSpans(0, text.length, StrongEmphasisSpan::class.java).isNotEmpty())
        assertFalse(blocks.mAdapter.getPlainText().contains("**"))
    }

    /** The answer's copy button puts the answer's text on the clipboard. */
    @Test
    fun copyButtonCopiesTheAnswer() {
        val rv = showChat()
        answerRow(rv).binding.btnCopy.performClick()
        val clipboard = rv.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Passing copied as the message prints the whole clipboard text when the check fails. The
        // checks cover the first paragraph and the later list item, so the copy must span more
        // than the first block.
        assertTrue(copied, copied.startsWith("Markdown 是一种标记语言。"))
        assertTrue(copied, copied.contains("第一项"))
    }

    /** Tapping a wxb:// link in an answer opens its page through Router2. */
    @Test
    fun wxbLinkInAnswerOpensItsPage() {
        // The link's url query value is percent-encoded, and the test expects the started activity
        // to receive it decoded.
        val rv = showChat("打开[这个网页](wxb://router/webview?url=https%3A%2F%2Fexample.com%2Fa)")
        val blocks = answerRow(rv).binding.tvAnswerContent
        layout(blocks)
        val text = blocks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.ixvatia.markdown.R.id.text)
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(text)

        // Calling onClick on the span directly skips touch handling, and the shadow activity
        // records the intent it started.
        val started = shadowOf(rv.context as AppCompatActivity).nextStartedActivity
        assertEquals("com.ixvatia.wanyu.web.WebActivity", started.component?.className)
        assertEquals("https://example.com/a", started.getStringExtra("url"))
    }

    /** Tapping a baike term in an answer shows the baike summary popup for that term. */
    @Test
    fun baikeLinkInAnswerShowsTheBaikePopup() {
        val shown = mutableListOf<String>()
        val before = BaikePopHost.host
        // BaikePopHost.host is global state; the recorder keeps only the id argument and ignores
        // the first one.
        BaikePopHost.host = BaikePopHost.Host { _, id -> shown += id }
        try {
            val rv = showChat("[量子](wxb://baike?id=bk-7)是什么")
            val blocks = answerRow(rv).binding.tvAnswerContent
            layout(blocks)
            val text = blocks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.ixvatia.markdown.R.id.text)
            (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(text)
            assertEquals(listOf("bk-7"), shown)
        } finally {
            // Restoring the earlier host in finally keeps the recorder from leaking into later
            // tests even when an assertion fails.
            BaikePopHost.host = before
        }
    }

    /** Tapping an image in an answer's text opens the image preview. */
    @Test
    fun answerImageTapOpensThePreview() {
        val rv = showChat("潮汐图：![潮汐](https://img.invalid/tides.png)")
        val blocks = answerRow(rv).binding.tvAnswerContent
        layout(blocks)
        val text = blocks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.ixvatia.markdown.R.id.text)
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(text)
        // Idling lets the posted dialog show run before the check reads the most recent dialog.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
