/*
 * Opens the chat screen when a suggested question under a card is tapped, passing the card's id,
 * book fields and the question text. It then reports the tap to the adapter's card analytics, if
 * one is set.
 */
package com.ixvatia.wanyu.ui.card.single

import bot.BotProvider
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.ChatPageArguments
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.ui.chat.ChatActivity
import com.ixvatia.wanyu.ui.chat.rv.view.SuggestedQuestionLayout

class QuestionClickListener(
    private val item: CardItem,
    private val adapter: SingleCardAdapter
) : SuggestedQuestionLayout.OnQuestionClickListener {
    override fun onQuestionClick(question: SuggestedQuestionLayout.Question) {
        // The page passed is always feed_detail, whichever screen opened the card.
        ChatActivity.start(
            adapter.context,
            ChatPageArguments(
                BotProvider.from(adapter.context).bot,
                Page.feed_detail,
                item.cardId,
                question.text,
                item.bookId,
                item.bookName
            )
        )
        adapter.cardAnalytics?.onQuestionClick(
            item, question.text, question.id.toString()
        )
    }
}
