/*
 * Declares the calls that chat list rows make to reach their page: queries for the current bot,
 * chat state, click and select gates and read-aloud state, and handlers for row actions. These
 * actions include regenerate, delete, like, favorite, report, read-aloud, select mode,
 * screenshots, text actions and question suggestions. Several handlers receive the row's ChatData,
 * the ChatItem acted on and its adapter position.
 */
package com.ixvatia.chat.ui.chat.v1

import android.view.View
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.view.SuggestedQuestionLayout

/** The chat page as the chat list's rows see it: row actions go back to the page (ChatFragment). */
interface ChatView {
    fun getBot(): BotItem
    fun getChatState(): ChatState
    fun isClickBlocked(): Boolean
    fun isSelectBlocked(): Boolean
    fun onItemClick(bean: ChatData, chatItem: ChatItem, position: Int)
    fun onRegenerate(question: ChatItem, answer: ChatItem, atView: View?, defaultSend: Boolean)
    fun onDeleteItem(bean: ChatData, chatItem: ChatItem, position: Int)
    fun onLikeClick(answer: ChatItem, position: Int, clickLike: Boolean)
    /**
     * Favorite takes AnswerData, while like and report take a ChatItem, so implementers get a
     * different answer type for this action.
     */
    fun onFavoriteClick(answer: AnswerData, position: Int)
    fun onReportAnswer(answer: ChatItem, position: Int)
    fun onCoinCenterClick(bean: ChatData, chatItem: ChatItem, position: Int)
    /** Reads the answer's [text] aloud, or stops it when that answer is the one being read. */
    fun onTtsClick(answer: ChatItem, text: String)
    /**
     * Lets a row show whether its answer is the one currently being read aloud, the state that
     * onTtsClick toggles.
     */
    fun isTtsPlaying(answer: ChatItem): Boolean
    fun onModifyQuery(text: String, position: Int)
    fun onEnterSelectMode(bean: ChatData, chatItem: ChatItem, position: Int)
    fun onChatItemChecked(bean: ChatData, chatItem: ChatItem, position: Int, isChecked: Boolean)
    fun captureScreenshot(bean: ChatData, chatItem: ChatItem, position: Int)
    fun showAgentThinking(bean: ChatData, chatItem: ChatItem, position: Int)
    fun onWhiteboardClick(data: ChatWbData)
    fun onTextAction(bean: ChatData, chatItem: ChatItem, position: Int, selectedText: String, selectPreText: String, selectAfterText: String)
    /**
     * referQ is nullable here but required in onSuggestedQuestionClick, so a related-question
     * click need not have a question item.
     */
    fun onRelatedQuestionClick(capability: SqOtherBot, referQ: ChatItem?, referA: ChatItem, fromPopMenu: Boolean)
    fun onSuggestedQuestionClick(question: SuggestedQuestionLayout.SuggestedQuestion, referQ: ChatItem, referA: ChatItem)
}
