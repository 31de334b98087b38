/*
 * Shows a chat as a RecyclerView list of ChatData rows, with one provider for question rows and
 * one for answer rows, picked by each row's chatType(). Most lookups scan the list by turnId or
 * sentenceId, or assume a question sits directly before its answer (positions pos-1 and pos). Rows
 * whose turnId is still empty are paired by that adjacency instead of by id. Redraws mostly go out
 * as payloads (SelectionStatus, ChatArea.AreaType) so a provider can refresh part of a row. Every
 * bind pads the row by its position before the provider draws it.
 */
package com.ixvatia.wanyu.ui.chat.rv

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.wanyu.analytics.api.Analytics
import com.ixvatia.wanyu.data.bot.AnswerData
import com.ixvatia.wanyu.data.bot.AnswerStatus
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatData
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.ChatType
import com.ixvatia.wanyu.data.bot.QuestionData
import com.ixvatia.wanyu.data.bot.SelectionStatus
import com.ixvatia.wanyu.ui.chat.ChatHost
import com.ixvatia.wanyu.ui.chat.rv.adapter.ChatArea
import com.ixvatia.wanyu.ui.chat.rv.adapter.QuestionItemProvider
import logging.Logger

@Suppress("unused")
class ChatRVAdapter : BaseMultiItemAdapter<ChatData>() {

    var analytics: Analytics? = null
    var chatHost: ChatHost? = null
    var bot: BotItem? = null
    var listener: ChatRVListener? = null
    var enabled: Boolean? = false
    var startPosition: Int? = 0

    // Top padding of the first item: status bar plus title bar height
    val titleBarHeight: Int by lazy {
        // Computed once on first use and then cached, so later changes to either height are not
        // picked up.
        ImmersionBar.M0(context) + context.resources.getDimensionPixelSize(com.ixvatia.titlebar.R.dimen.title_bar_title_height)
    }

    init {
        addItemType(ChatType.Question.value, QuestionItemProvider())
        addItemType(ChatType.Answer.value, ChatArea())
        // Each row's view type is its chatType(), which must equal one of the two values
        // registered above.
        onItemViewType { position, list -> list[position].chatType() }
    }

    fun getAnswerAfter(pos: Int): AnswerData? {
        // Expects the answer directly after the question at pos; null when pos+1 is out of range
        // or that row is not an answer.
        return items.getOrNull(pos + 1) as? AnswerData
    }

    fun findAnswerByTurnId(turnId: String): AnswerData? {
        // Only the first answer row with this turnId is returned.
        return items.find { it is AnswerData && it.curChatItem().turnId == turnId } as? AnswerData
    }

    fun getAnswerStatusByTurnId(turnId: String): AnswerStatus? {
        return items.find { it is AnswerData && it.curChatItem().turnId == turnId }
            ?.let { (it as AnswerData).curChatItem().answerStatus }
    }

    fun getLastAnswer(): AnswerData? {
        // Null both for an empty list and when the last row is a question.
        return if (items.isNotEmpty()) items.last() as? AnswerData else null
    }

    fun getLastChat(): ChatData? {
        return items.lastOrNull()
    }

    fun getLastQaPair(): Pair<ChatItem, ChatItem>? {
        // Needs at least two rows, the last two being a question then an answer; with 4 rows it
        // checks index 2 and index 3.
        return if (items.size > 1 && items[items.lastIndex - 1] is QuestionData && items.last() is AnswerData) {
            items[items.lastIndex - 1].curChatItem() to items.last().curChatItem()
        } else {
            null
        }
    }

    fun getLastQuestion(): QuestionData? {
        // Reads the second-to-last row, so it finds the last question only when an answer row
        // follows it.
        return if (items.size > 1) items[items.lastIndex - 1] as? QuestionData else null
    }

    fun getQaPairAt(pos: Int): Pair<QuestionData, AnswerData>? {
        // Here pos is the answer's position, and the question is read from pos-1.
        val question = items.getOrNull(pos - 1) as? QuestionData
        val answer = items.getOrNull(pos) as? AnswerData
        return if (question != null && answer != null) question to answer else null
    }

    fun getQuestionBefore(pos: Int): QuestionData? {
        return items.getOrNull(pos - 1) as? QuestionData
    }

    fun findQuestionByTurnId(turnId: String): QuestionData? {
        return items.find { it is QuestionData && it.curChatItem().turnId == turnId } as? QuestionData
    }

    fun indexOfTurnId(turnId: String): Int? {
        // Returns null instead of -1 when nothing matches, unlike indexOfSentenceId.
        return items.indexOfFirst { it.curChatItem().turnId == turnId }.takeIf { it >= 0 }
    }

    /**
     * Each branch sets all four paddings because recycled views keep the padding of their previous
     * row. With a single row, position 0 wins, so it gets the top padding and no bottom padding.
     */
    fun applyItemPadding(position: Int, holder: RecyclerView.ViewHolder) {
        when (position) {
            0 -> {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    titleBarHeight,
                    holder.itemView.paddingRight,
                    0
                )
            }
            items.lastIndex -> {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    0,
                    holder.itemView.paddingRight,
                    holder.itemView.context.resources.getDimensionPixelSize(com.ixvatia.chat.R.dimen.chat_page_rv_bottom_view_h)
                )
            }
            else -> {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    0,
                    holder.itemView.paddingRight,
                    0
                )
            }
        }
    }

    fun isDataEmpty(): Boolean {
        return items.isEmpty()
    }

    fun getConversationId(): String? {
        return items.lastOrNull()?.curChatItem()?.conversationId
    }

    /**
     * With an empty turnId and a valid pos, the row at pos is removed along with its adjacent
     * partner, but only if that partner's turnId is also empty. Otherwise every row carrying
     * turnId is removed. Example: pos 4 is an answer and row 3 is a question with an empty id, so
     * indexes becomes [3, 4].
     */
    fun removeTurn(turnId: String, pos: Int) {
        val indexes = mutableListOf<Int>()
        if (turnId.isEmpty() && pos != -1) {
            val del = items.getOrNull(pos)
            if (del is QuestionData) {
                val answerPos = pos + 1
                val answer = items.getOrNull(answerPos)
                indexes.add(pos)
                if (answer is AnswerData && answer.curChatItem().turnId.isEmpty()) {
                    indexes.add(answerPos)
                }
            } else if (del is AnswerData) {
                val qPos = pos - 1
                val q = items.getOrNull(qPos)
                if (q is QuestionData && q.curChatItem().turnId.isEmpty()) {
                    indexes.add(qPos)
                }
                indexes.add(pos)
            }
        } else {
            items.forEachIndexed { index, chatData ->
                if (chatData.curChatItem().turnId == turnId) {
                    indexes.add(index)
                }
            }
        }
        // The last question is recorded before removal so a change in it can be detected
        // afterwards.
        val qAreaPositionBeforeBotPosition = getLastQuestion()?.curChatItem()?.turnId
        // All branches add indexes in ascending order, so removing in reverse keeps the remaining
        // indexes valid: [3, 4] removes 4 first, then 3.
        indexes.reversed().forEach {
            try {
                // A failed removal is logged and the loop goes on with the next index.
                removeAt(it)
            } catch (e: Exception) {
                Logger.i(e)
            }
        }
        val qAreaPositionAfterBotPosition = getLastQuestion()?.curChatItem()?.turnId
        // If removal changed which question comes last, the new last row's like area is redrawn.
        if (qAreaPositionBeforeBotPosition != qAreaPositionAfterBotPosition && items.lastIndex >= 0) {
            notifyItemChanged(items.lastIndex, ChatArea.AreaType.likeArea)
        }
    }

    /**
     * Pairs rows the same way as removeTurn, but sends a SelectionStatus payload instead of
     * removing anything.
     */
    fun updateSelection(turnId: String, show: Boolean, position: Int) {
        if (turnId.isEmpty() && position != -1) {
            val otherPos = items.getOrNull(position)
            val other = when (otherPos) {
                is QuestionData -> {
                    val index = position.plus(1)
                    val item = items.getOrNull(index)
                    if (item is AnswerData && item.curChatItem().turnId.isEmpty()) {
                        index
                    } else {
                        -1
                    }
                }
                is AnswerData -> {
                    val index = position.minus(1)
                    val item = items.getOrNull(index)
                    if (item is QuestionData && item.curChatItem().turnId.isEmpty()) {
                        index
                    } else {
                        -1
                    }
                }
                else -> -1
            }
            val status = if (show) SelectionStatus.Selected else SelectionStatus.Not
            notifyItemChanged(position, status)
            // other is -1 when there is no partner row with an empty turnId.
            if (other != -1) notifyItemChanged(other, status)
        } else {
            items.forEachIndexed { index, chatData ->
                if (chatData.curChatItem().turnId == turnId) {
                    notifyItemChanged(
                        index,
                        if (show) SelectionStatus.Selected else SelectionStatus.Not
                    )
                } else {
                    // Also matches rows whose first chat item carries the turnId, even when their
                    // current item does not.
                    val first = chatData.firstChatItem()
                    if (first?.turnId == turnId) {
                        notifyItemChanged(
                            index, if (show) SelectionStatus.Selected else SelectionStatus.Not
                        )
                    }
                }
            }
        }

    }

    /**
     * Rows matching either sentence id get status 2, rows with a blank id get 0, and all others
     * get showStatus. A blank id is set to 0 even when it equals a blank argument.
     */
    fun updateSelectStatusAll(showStatus: Int, qSentenceId: String, aSentenceId: String) {
        items.forEach { chatData ->
            val id = chatData.curChatItem().sentenceId
            if (id == aSentenceId || id == qSentenceId) {
                if (id.isNullOrBlank()) {
                    chatData.curChatItem().showSelectStatus = 0
                } else {
                    chatData.curChatItem().showSelectStatus = 2
                }
            } else {
                if (id.isNullOrBlank()) {
                    chatData.curChatItem().showSelectStatus = 0
                } else {
                    chatData.curChatItem().showSelectStatus = showStatus
                }
            }
        }
        // Every row may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     * Only rows matching one of the two sentence ids change, and every other row keeps its status.
     */
    fun updateSelectStatus(showStatus: Int, qSentenceId: String, aSentenceId: String) {
        items.forEach { chatData ->
            val id = chatData.curChatItem().sentenceId
            if (id == aSentenceId || id == qSentenceId) {
                chatData.curChatItem().showSelectStatus = showStatus
            }
        }
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: ChatData?) {
        applyItemPadding(position, holder)
        // Padding is set before the provider binds the row.
        super.onBindViewHolder(holder, position, item)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: ChatData?,
        payloads: List<Any>
    ) {
        // Payload binds apply padding too, because a row's position, and so its padding, can
        // change between full binds.
        applyItemPadding(position, holder)
        super.onBindViewHolder(holder, position, item, payloads)
    }

    fun notifyLastItemChanged(areaType: ChatArea.AreaType = ChatArea.AreaType.all) {
        // AreaType.all rebinds the whole row without a payload; any other area is sent as a
        // payload for a partial redraw.
        if (areaType == ChatArea.AreaType.all) {
            notifyItemChanged(items.lastIndex)
        } else {
            notifyItemChanged(items.lastIndex, areaType)
        }
    }

    fun notifyLastItemAndRefresh(areaType: ChatArea.AreaType = ChatArea.AreaType.all) {
        if (areaType == ChatArea.AreaType.all) {
            notifyItemChanged(items.lastIndex)
        } else {
            notifyItemChanged(items.lastIndex, areaType)
        }
        // Scrolls only when the RecyclerView is a ChatRV, and a failure is printed, not rethrown.
        try {
            (recyclerView as? ChatRV)?.scrollToBottom()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun notifyPreviousItemChanged() {
        if (items.size > 1) {
            // Does nothing when there are fewer than two rows.
            notifyItemChanged(items.lastIndex - 1)
        }
    }

    /**
     * Clears the code on every chat item of every row, not only the current one, and sends no
     * redraw, so the caller must notify.
     */
    fun clearErrorCode(code: Int) {
        items.forEach { c ->
            c.chats().forEach { i ->
                if (i.errorCode == code) {
                    i.errorCode = null
                }
            }
        }
    }

    fun indexOfSentenceId(curTtsSentenceId: String): Int {
        // Searches answer rows only, and returns -1 when none matches.
        return items.indexOfFirst {
            it is AnswerData && it.curChatItem().sentenceId == curTtsSentenceId
        }
    }

}
