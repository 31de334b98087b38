/*
 * Shows the turns of a stored conversation as rows of question text and rendered answer markdown.
 * setBot records the conversation id and builds the markdown renderer themed for the bot. Until
 * setBot is called, rows still show the question and favorite state but render no answer text.
 */
package com.ixvatia.chat.ui.chat.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.FragmentChatV2TurnItemBinding
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.model.chat.BotItem
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.sse.data.Turn

/**
 * The turns of one stored conversation: each row shows the question and the answer's markdown;
 * the favorite button is selected when an answer sentence is favorited.
 */
class ChatRecyclerViewAdapter(private val mContext: Context) : BaseQuickAdapter<Turn, ChatTurnItemVH>() {

    private var markwon: YMarkwon? = null
    var conversationId: String = ""
        private set

    fun setBot(bot: BotItem?, conversationId: String) {
        this.conversationId = conversationId
        // A null bot falls back to the default bot, so the theme always gets one.
        markwon = YMarkwon(mContext, ItemTheme(bot ?: BotItemMapper.getDefaultBot()))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ChatTurnItemVH =
        ChatTurnItemVH(FragmentChatV2TurnItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ChatTurnItemVH, position: Int, item: Turn?) {
        val b = holder.binding
        // A null turn, or one without a question, shows an empty question.
        b.questionContent.text = item?.querySentence?.contents ?: ""
        val answer = item?.answerSentence.orEmpty()
        // Answer sentences are joined with newlines into one markdown string; for example,
        // contents "A" and "B" render as "A\nB".
        markwon?.let { b.answerContentRv.mAdapter.renderText(it.markwon, answer.joinToString("\n") { s -> s.contents }, true) }
        // Selected when any answer sentence has isFavorited equal to 1; an empty answer list
        // leaves the button unselected.
        b.btnFavorite.isSelected = answer.any { it.isFavorited == 1 }
    }
}
