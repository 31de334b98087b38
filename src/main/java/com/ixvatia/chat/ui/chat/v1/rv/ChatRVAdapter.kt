/*
 * Backs the chat list: each row is a ChatData, shown either as a question or as an answer. Rows
 * are linked in two ways, by a shared turnId or, when the turnId is empty, by position, with the
 * answer directly after its question. The lookup, removal and selection methods depend on that
 * layout. Most updates call notifyItemChanged with a payload (an AnswerItemDelegate.AreaType or a
 * SelectionStatus), so a delegate can redraw one area instead of the whole row. setupAdapter
 * registers the delegates and the view-type mapping, so it must run before any row is bound. The
 * other collaborators are only stored by setters and handed out by getters.
 */
package com.ixvatia.chat.ui.chat.v1.rv

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatType
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.SelectionStatus
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.v1.ChatView
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AnswerItemDelegate
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.v1.rv.adapter.QuestionLeftDelegate
import com.ixvatia.chat.ui.chat.v1.rv.adapter.QuestionRightDelegate
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import io.noties.markwon.Markwon
import xx.AppLogger

/**
 * The lint suppression covers the full notifyDataSetChanged in setShowStatusForSentences. Every
 * other update here names an item or a range.
 */
@SuppressLint("NotifyDataSetChanged")
class ChatRVAdapter(private val mContext: Context) : BaseMultiItemAdapter<ChatData>() {

    /**
     * Two renderers are held here. messageRenderer is only set from outside, while markwon is
     * built by setupAdapter from the item theme and can be replaced later through setMarkwon.
     */
    private var messageRenderer: Markwon? = null
    private var markwon: YMarkwon? = null

    private var analyticsTracker: ChatAnalytics2? = null
    private var chatPageHelper: ChatView? = null
    private var botItem: BotItem? = null
    private var chatPageArguments: ChatPageArguments? = null
    /**
     * Nullable flag that this class only stores and returns.
     */
    private var selectionEnabled: Boolean? = false

    /**
     * Only stored and returned here, and it starts at 0 rather than null.
     */
    private var selectedPosition: Int? = 0

    fun getBotItem() = botItem
    fun getChatPageHelper() = chatPageHelper
    fun getSelectedPosition() = selectedPosition
    fun getAnalyticsTracker() = analyticsTracker
    fun getChatPageArguments() = chatPageArguments
    fun getMContext() = mContext
    fun getMessageRenderer() = messageRenderer
    fun getMarkwon() = markwon


    fun setBotItem(data: BotItem?) {
        this.botItem = data
    }

    fun setChatPageHelper(data: ChatView?) {
        this.chatPageHelper = data
    }

    fun setSelectedPosition(data: Int?) {
        this.selectedPosition = data
    }

    fun setAnalyticsTracker(data: ChatAnalytics2?) {
        this.analyticsTracker = data
    }

    fun setChatPageArguments(data: ChatPageArguments?) {
        this.chatPageArguments = data
    }

    fun setMessageRenderer(data: Markwon?) {
        this.messageRenderer = data
    }

    fun setMarkwon(data: YMarkwon?) {
        this.markwon = data
    }

    fun setSelectionEnabled(data: Boolean?) {
        this.selectionEnabled = data
    }

    fun getSelectionEnabled() = selectionEnabled
    /**
     * Read from the newest row, so it is null when the list is empty.
     */
    fun getConversationId() = this.items.lastOrNull()?.curChatItem()?.conversationId

    /**
     * 移除指定 turn 的 Question/Answer 项。
     */
    fun removeTurnItems(turnId: String, pos: Int) {
        val toRemoveIndice = mutableListOf<Int>()
        // Rows with no turnId are paired by position. With items [Q0, A1, Q2, A3], all without
        // turnIds, pos=2 gives indices [2, 3] and pos=3 gives [2, 3] too. A neighbour that has a
        // turnId is left in place.
        if (turnId.isEmpty() && pos != -1) {
            val cItem = this.items.getOrNull(pos)
            if (cItem is QuestionData) {
                val nextIndex = pos + 1
                val nextItem = this.items.getOrNull(nextIndex)
                toRemoveIndice.add(pos)
                if (nextItem is AnswerData && nextItem.curChatItem().turnId.isEmpty()) {
                    toRemoveIndice.add(nextIndex)
                }
            } else if (cItem is AnswerData) {
                val preIndex = pos - 1
                val preItem = this.items.getOrNull(preIndex)
                if (preItem is QuestionData && preItem.curChatItem().turnId.isEmpty()) {
                    toRemoveIndice.add(preIndex)
                }
                toRemoveIndice.add(pos)
            }
        } else {
            // Removes every row whose turnId matches. With an empty turnId and pos -1, this
            // matches every row that has no turnId.
            this.items.forEachIndexed { index, chatData ->
                if (chatData.curChatItem().turnId == turnId) toRemoveIndice.add(index)
            }
        }
        // Saved before removal so the code can tell whether the trailing turn changed.
        val preLast = this.getLastQuestion()?.curChatItem()?.turnId
        // Rows are removed from the back so earlier indices stay valid. For [2, 3] in ascending
        // order, index 3 would no longer exist after index 2 was removed. A failed removal is
        // logged and the loop goes on.
        toRemoveIndice.asReversed().forEach {
            try {
                this.removeAt(it)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
        val now = this.getLastQuestion()?.curChatItem()?.turnId
        // If the last turn is now a different one, the new last row is rebound with LastChange so
        // it can redraw its last-row area.
        if (preLast != now) {
            if (this.items.lastIndex >= 0) {
                this.notifyItemChanged(this.items.lastIndex, AnswerItemDelegate.AreaType.LastChange)
            }
        }
    }

    /**
     * Returns null instead of -1 when no row matches.
     */
    fun indexOfTurnId(turnId: String): Int? {
        return this.items.indexOfFirst {
            it.curChatItem().turnId == turnId
        }.takeIf {
            it >= 0
        }
    }

    // 更新指定 turn 的选中状态
    fun updateSelectionStatus(turnId: String, show: Boolean, position: Int) {
        // Uses the same position pairing as removeTurnItems. The rows' data is never changed here;
        // a SelectionStatus payload is only sent to the matching rows.
        if (turnId.isEmpty() && position != -1) {
            val item = this.items.getOrNull(position)
            var sItemIndex = -1
            if (item is QuestionData) {
                val answerIndex = position + 1
                val answer = this.items.getOrNull(answerIndex)
                if (answer is AnswerData && answer.curChatItem().turnId.isEmpty()) {
                    sItemIndex = answerIndex
                }
            } else if (item is AnswerData) {
                val questionIndex = position - 1
                val question = this.items.getOrNull(questionIndex)
                if (question is QuestionData && question.curChatItem().turnId.isEmpty()) {
                    sItemIndex = questionIndex
                }
            }
            val status = if (show) SelectionStatus.Selected else SelectionStatus.Not
            notifyItemChanged(position, status)
            if (sItemIndex != -1) notifyItemChanged(sItemIndex, status)
        } else this.items.forEachIndexed { index, data ->
            if (data.curChatItem().turnId == turnId) {
                notifyItemChanged(index, when (show) {
                    false -> SelectionStatus.Not
                    true -> if (data is QuestionData) SelectionStatus.Selected else SelectionStatus.Selected
                })
            } else {
                // A row whose current item has a different turnId still matches through its first
                // item, so a row can be updated for either of its turns.
                val dataSelection = data.firstChatItem()
                if (dataSelection?.turnId == turnId) {
                    notifyItemChanged(index, when (show) {
                        false -> SelectionStatus.Not
                        true -> if (data is QuestionData) SelectionStatus.Selected else SelectionStatus.Selected
                    })
                }
            }
        }
    }

    /**
     * 根据 qSentenceId/aSentenceId 批量更新 showSelectStatus 值，匹配的项设为 2，没有 sentenceId 的项设为 0
     * @param qSentenceId: 需要更新的 questionSentenceId
     * @param aSentenceId: 需要更新的 answerSentenceId
     * @param showStatus: 其余有 sentenceId 的项使用的状态
     */
    fun updateShowStatusBySentence(showStatus: Int, qSentenceId: String, aSentenceId: String) {
        // Example with showStatus=1, q="s1" and a="s2": rows with id s1 or s2 get 2, a row with s3
        // gets 1, and a row with a blank id gets 0, even when a blank query id matches it.
        this.items.forEach {
            val itemSentenceId = it.curChatItem().sentenceId
            if (itemSentenceId == aSentenceId || itemSentenceId == qSentenceId) {
                it.curChatItem().showSelectStatus =
                    if (itemSentenceId.isNullOrBlank()) 0 else 2
            } else it.curChatItem().showSelectStatus =
                if (itemSentenceId.isNullOrBlank()) 0 else showStatus
        }
        // Every row is refreshed with the SHARE payload, not only the rows that changed.
        notifyItemRangeChanged(
            0, this.items.size, AnswerItemDelegate.AreaType.SHARE
        )
    }


    /**
     * 将匹配 qSentenceId/aSentenceId 的项设为 showStatus
     */
    fun setShowStatusForSentences(showStatus: Int, qSentenceId: String, aSentenceId: String) {
        // Unlike updateShowStatusBySentence, rows that do not match keep their current status.
        this.items.forEach {
            val itemSentenceId = it.curChatItem().sentenceId
            if (itemSentenceId == aSentenceId || itemSentenceId == qSentenceId) {
                it.curChatItem().showSelectStatus = showStatus
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 对 selectChatItem 所在的 Answer 更新 Coins
     */
    fun notifyCoinsChangedFor(selectChatItem: ChatItem) {
        // Compares with ChatItem equality and checks answer rows only. A result of -1 (not found)
        // fails the range check, so nothing is notified.
        val targetIndex = this.items.indexOfFirst {
            it is AnswerData && it.curChatItem() == selectChatItem
        }
        if (targetIndex in 0 until this.items.size) {
            notifyItemChanged(targetIndex, AnswerItemDelegate.AreaType.Coins)
        }
    }

    /**
     * 清楚指定错误码的ChatItem
     */
    fun clearErrorCodes(codes: List<Int>) {
        // The error codes are cleared in place and the list is not notified, so views show the
        // change only when they are next bound.
        this.items.forEach { chatData ->
            val iterator = chatData.chats().iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (codes.contains(item.errorCode)) {
                    item.errorCode = null
                }
            }
        }
    }

    /**
     * Pairs the answer at pos with the row just before it. Returns null if either slot is out of
     * range or holds the other type.
     */
    fun getQuestionAnswerPairAt(pos: Int): Pair<QuestionData, AnswerData>? {
        val qc = this.items.getOrNull(pos - 1) as? QuestionData
        val ac = this.items.getOrNull(pos) as? AnswerData
        return if (qc != null && ac != null) {
            Pair(qc, ac)
        } else {
            null
        }
    }

    /**
     * Returns the first match only.
     */
    fun findQuestionByTurnId(turnId: String): QuestionData? {
        return this.items.find { cht ->
            cht is QuestionData && cht.curChatItem().turnId == turnId
        } as? QuestionData
    }

    /**
     * Null both when there is no such answer and when the answer has no status.
     */
    fun statusOfAnswerByTurnId(turnId: String): AnswerStatus? {
        return this.items.find { cht ->
            cht is AnswerData && cht.curChatItem().turnId == turnId
        }?.curChatItem()?.answerStatus
    }

    fun findAnswerByTurnId(turnId: String): AnswerData? {
        return this.items.find { cht ->
            cht is AnswerData && cht.curChatItem().turnId == turnId
        } as? AnswerData
    }

    /**
     * Same shape check as getLastQuestionAnswerPair, but returns the current ChatItems instead of
     * the rows.
     */
    fun getLastChatItemPair(): Pair<ChatItem, ChatItem>? {
        return if (this.items.size > 1 && this.items[this.items.lastIndex - 1] is QuestionData && this.items.last() is AnswerData) {
            Pair(
                this.items[this.items.lastIndex - 1].curChatItem(),
                this.items.last().curChatItem(),
            )
        } else {
            null
        }
    }

    /**
     * 最后一组 Question/Answer，要求倒数第二项是 Question、最后一项是 Answer
     */
    fun getLastQuestionAnswerPair(): Pair<QuestionData, AnswerData>? {
        return if (this.items.size > 1 && this.items[this.items.lastIndex - 1] is QuestionData && this.items
                .last() is AnswerData
        ) {
            Pair(
                this.items[this.items.lastIndex - 1] as QuestionData, this.items.last() as AnswerData
            )
        } else {
            null
        }
    }


    fun getQuestionBefore(pos: Int): QuestionData? {
        return this.items.getOrNull(pos - 1) as? QuestionData
    }

    fun getAnswerAfter(pos: Int): AnswerData? {
        return this.items.getOrNull(pos + 1) as? AnswerData
    }

    /**
     * Looks only at the second-to-last row. For [Q0, A1, Q2], that row is A1, so a question still
     * waiting for its answer gives null.
     */
    fun getLastQuestion(): QuestionData? {
        return if (this.items.size > 1) this.items[this.items.lastIndex - 1] as? QuestionData else null
    }

    /**
     * Null when the list is empty or the last row is a question.
     */
    fun getLastAnswer(): AnswerData? {
        return if (this.items.isNotEmpty()) this.items.last() as? AnswerData else null
    }

    fun getLastChatData(): ChatData? {
        if (this.items.isNotEmpty()) return this.items.last()
        return null
    }

    /**
     * Both branches set top and bottom padding, because holders are recycled. A holder that was
     * once last would otherwise keep the extra bottom space.
     */
    fun applyBottomPadding(position: Int, holder: RecyclerView.ViewHolder) {
        if (position == this.items.lastIndex) {
            holder.itemView.setPadding(
                holder.itemView.paddingLeft,
                0, holder.itemView.paddingRight,
                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.chat_page_rv_bottom_view_h)
            )
        } else {
            holder.itemView.setPadding(
                holder.itemView.paddingLeft,
                0,
                holder.itemView.paddingRight,
                0
            )
        }
    }

    /**
     * Full binds and payload binds (below) both reapply the padding, so a partial update also
     * fixes a row that has just stopped being last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: ChatData?) {
        applyBottomPadding(position, holder)
        super.onBindViewHolder(holder, position, item)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: ChatData?,
        payloads: List<Any>,
    ) {
        applyBottomPadding(position, holder)
        super.onBindViewHolder(holder, position, item, payloads)
    }

    /**
     * The question delegate is chosen once, from botItem.isQLeftKind(). Changing botItem later
     * through setBotItem does not swap it.
     */
    fun setupAdapter(
        botItem: BotItem,
        chatPageArguments: ChatPageArguments,
        itemTheme: ItemTheme,
    ) {
        this.botItem = botItem
        this.chatPageArguments = chatPageArguments
        this.markwon = YMarkwon(this.mContext, itemTheme)
        addItemType(
            ChatType.Question.value,
            if (botItem.isQLeftKind()) QuestionLeftDelegate(itemTheme)
            else QuestionRightDelegate(itemTheme)
        )
        addItemType(
            ChatType.Answer.value, AnswerItemDelegate(itemTheme)
        )
        // item 类型取自 ChatData.chatType()
        onItemViewType { position, list ->
            list[position].chatType()
        }
    }

    /**
     * 查找 sentenceId 对应的 Answer 位置，找不到返回 -1
     */
    fun indexOfAnswerBySentenceId(curTtsSentenceId: String): Int {
        // Matches answer rows only, so a question with the same sentenceId is never returned.
        return this.items.indexOfFirst { chatData ->
            chatData is AnswerData && chatData.curChatItem().sentenceId == curTtsSentenceId
        }
    }

    /** False while the last answer is still coming in. */
    fun isAnswerFinished(): Boolean = getLastAnswer()?.curChatItem()?.answerStatus.let { it == null || it == AnswerStatus.end }

    /** Drops the rows of the given item types (e.g. the login prompts once logged in). */
    fun removeByItemTypes(types: List<Int>) {
        // filter builds a separate list first, so removing rows does not disturb the iteration.
        // Each row is then removed by identity.
        this.items.filter { it.chatType() in types }.forEach { remove(it) }
    }

    fun isChatEmpty(): Boolean {
        return this.items.isEmpty()
    }

    /**
     * 自动 notify 最近index item 一块区域
     */
    fun notifyItemAreaChanged(
        index: Int,
        areaType: AnswerItemDelegate.AreaType = AnswerItemDelegate.AreaType.all,
    ) {
        // Indices outside the list are ignored. Any exception is printed and not rethrown.
        try {
            if (index >= 0 && index < this.items.size) {
                if (areaType == AnswerItemDelegate.AreaType.all) {
                    notifyItemChanged(index, this.items.lastIndex)
                } else {
                    notifyItemChanged(index, areaType)
                }
                // When the last row changes, the list also scrolls to it, but only if the attached
                // RecyclerView is a ChatRV.
                if (index == this.items.lastIndex) {
                    (this.recyclerView as? ChatRV)?.scrollToLastWithDelay()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 自动 notify 最近 item 某块区域
     */
    fun notifyLastItemChanged(
        areaType: AnswerItemDelegate.AreaType = AnswerItemDelegate.AreaType.all
    ) {
        // The all area rebinds the whole last row with no payload. Any other area sends that area
        // type as the payload.
        if (areaType == AnswerItemDelegate.AreaType.all) {
            notifyItemChanged(this.items.lastIndex)
        } else {
            notifyItemChanged(this.items.lastIndex, areaType)
        }
    }


    /**
     * Needs at least two rows; it rebinds the second-to-last row in full.
     */
    fun notifyPreviousItemChanged() {
        if (this.items.size > 1) {
            notifyItemChanged(this.items.lastIndex - 1)
        }
    }

    fun notifyCoinChanged(currentCoin: Long) {
        // Checks every answer row. Rows whose coin is present with a non-zero status get a Coins
        // payload, and the others are skipped.
        this.items.forEachIndexed { index, item ->
            when (item) {
                is AnswerData -> {
                    val coin = item.curChatItem().coin
                    if (coin != null && coin.status != 0) {
                        notifyItemChanged(index, AnswerItemDelegate.AreaType.Coins)
                    }
                }
            }
        }
    }
}
