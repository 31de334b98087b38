/*
 * A RecyclerView that shows a chat as a vertical list of question and answer entries held in
 * ChatRVAdapter. History arrives through setChatData. New turns go through buildQuestion and
 * sendQuestion, which add a question entry and an empty answer entry in the connect state, then
 * check two seconds later whether that answer is still connecting. onScrolled keeps mRVAtBottom
 * current, and scrollToEnd uses that flag to decide whether content updates should follow the list
 * end. Delayed scrolling runs in two posted steps: scrollToPosition first, then a scrollBy to the
 * maximum 50 ms later.
 */
package com.ixvatia.wanyu.ui.chat.rv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.R
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.data.bot.AnswerData
import com.ixvatia.wanyu.data.bot.AnswerStatus
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatData
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.ChatQuestionRefer
import com.ixvatia.wanyu.data.bot.QuestionData
import com.ixvatia.wanyu.data.bot.QuestionStatus
import com.ixvatia.wanyu.ui.chat.rv.adapter.ChatArea
import decoration.RecyclerDecoration
import timber.log.Timber

class ChatRV : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Internal so the companion helpers and other code in the module can read items and notify
     * changes directly.
     */
    internal var mAdapter: ChatRVAdapter =
        ChatRVAdapter()

    /**
     * Screen y of the title bar's bottom edge, or -1 until init runs. It is set to a value from
     * n_2.M0 plus the chat_page_title_bar_h dimension, and scrollToEnd compares item tops against
     * it.
     */
    private var titleBarBottom = -1
    private lateinit var linearLayoutManager: LinearLayoutManager

    var mRVAtBottom = false

    init {
        linearLayoutManager =
            LinearLayoutManager(context)
        layoutManager =
            linearLayoutManager
        setAdapter(mAdapter)
        // With no animator, frequent change notifications on the last item rebind in place without
        // a fade.
        itemAnimator = null

        RecyclerDecoration.with(context)
            .color(0)
            .showFirst()
            .showLast()
            .size(30, 1)
            .build()
            .drawItemDecoration4AnyUIMode(this)

        titleBarBottom =
            com.gyf.immersionbar.n_2.M0(context) + context.resources.getDimensionPixelSize(R.dimen.chat_page_title_bar_h)
        mRVAtBottom = true
    }

    var cardChat4BookId: String? = null
    var cardChat4CardId: String? = null
    var cardChat4CardType: Int? = null

    fun setChatData(
        chatData: List<ChatData>,
        isAppendData: Boolean?,
        questionSendErrCacheList: List<String>
    ) {
        // Scrolls on the first load or on a full replace (false). When isAppendData is null and
        // items already exist, the list is replaced but the position is kept.
        val needScrollToBottom = mAdapter.items.isEmpty() || isAppendData == false
        val firstChatData = chatData.firstOrNull()
        val wasEmpty = mAdapter.items.isEmpty()
        if (isAppendData == true) {
            // Appended pages go in at index 0, above the existing entries.
            mAdapter.addAll(0, chatData)
        } else {
            // If the backing list is mutable, it is refilled in place with one
            // notifyDataSetChanged; otherwise the range is removed and refilled through the
            // adapter. With no items, 0..-1 is an empty range.
            val mutList = mAdapter.items as? MutableList<ChatData>
            if (mutList != null) {
                mutList.clear()
                mutList.addAll(chatData)
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.removeAtRange(0..mAdapter.items.lastIndex)
                mAdapter.addAll(chatData)
            }
        }
        // Only on the first load are cached failed question texts re-added as sendErr entries, all
        // tagged with the conversationId of chatData's first entry.
        if (wasEmpty && firstChatData != null) {
            val newestConversationId = firstChatData.curChatItem().conversationId
            questionSendErrCacheList.forEach {
                val chatItem = ChatItem(
                    ChatIdUtils.newId(context),
                    "",
                    it
                ).apply {
                    qStatus = QuestionStatus.sendErr
                    conversationId = newestConversationId
                }
                mAdapter.g(QuestionData(arrayListOf(chatItem)))
            }
        }

        if (needScrollToBottom) {
            scrollToBottomDelayed()
        }
    }

    fun buildQuestion(
        bot: BotItem,
        question: String,
        qRefer: ChatQuestionRefer
    ): Triple<ChatItem, ChatItem, String>? {
        // Takes the adapter's conversationId only when it is non-null, then hands off to
        // sendQuestion and returns its result.
        return ChatItem(ChatIdUtils.newId(context), bot.id, question).run {
            refer4Question = qRefer
            mAdapter.conversationId?.also { conversationId = it }
            sendQuestion(this)
        }
    }

    /**
     * Returns the question, its answer placeholder and the shared timeId, or null on a retry when
     * the last item is missing or is not an AnswerData.
     */
    fun sendQuestion(question: ChatItem): Triple<ChatItem, ChatItem, String>? {
        val answerData: AnswerData
        val retData: Triple<ChatItem, ChatItem, String>
        val isRetry = question.refer4Question is ChatQuestionRefer.Retry
        val answer: ChatItem
        if (isRetry) {
            // A retry reuses the last answer entry: it appends a fresh connecting copy, calls
            // nextToLast and redraws that last item.
            val lastAnswerData = mAdapter.items.lastOrNull() ?: return null
            if (lastAnswerData !is AnswerData) return null
            answerData = lastAnswerData
            answer = question.copy().apply {
                contents = ""
                answerStatus = AnswerStatus.connect
            }

            answerData.addChatItem(answer)
            answerData.nextToLast()
            mAdapter.notifyLastItemChanged()
            answer.apply {
                newStart4Answer = "0"
            }
            retData = Triple(question, answer, answerData.timeId)
        } else {
            // Question and answer entries share this millisecond string as their timeId.
            val timeId = System.currentTimeMillis().toString()
            val questionData = QuestionData(arrayListOf(question)).also {
                it.timeId = timeId
            }

            // Ice-breaking questions get no visible question entry, though the answer still
            // references questionData.
            if (question.refer4Question !is ChatQuestionRefer.IceBreaking) {
                mAdapter.g(questionData)
                mAdapter.notifyPreviousItemChanged()
            }
            answer = question.copy().apply {
                contents = ""
                answerStatus = AnswerStatus.connect
            }

            answerData = AnswerData(arrayListOf(answer), questionData)
            answerData.timeId = timeId
            mAdapter.g(answerData)
            answer.apply {
                val isEmpty = mAdapter.isDataEmpty()
                val isIcebreaker = question.refer4Question is ChatQuestionRefer.IceBreaking
                // "1" only when the adapter's isDataEmpty reports true and the question is not
                // ice-breaking; every other case is "0".
                newStart4Answer =
                    if (isEmpty && !isIcebreaker) "1" else "0"
            }
            retData = Triple(question, answer, timeId)
        }

        scrollToBottomDelayed()
        // Two seconds later, if the answer is still in the connect state, the previous entry is
        // flagged connectTimeout. Ice-breaking questions are never flagged.
        if (question.refer4Question !is ChatQuestionRefer.IceBreaking) {
            this@ChatRV.postDelayed({
                markConnectTimeout(answerData, this@ChatRV)
            }, 2000)
        }
        return retData
    }


    /**
     * Adds a finished answer with no question attached, shown content-only.
     */
    fun addBotMessage(botId: String, content: String) {
        val answer = ChatItem(
            ChatIdUtils.newId(context),
            botId
        , content).apply {
            onlyShowContent = true
            answerStatus = AnswerStatus.end
            conversationId = "00000000-0000-0000-0000-000000000000"
        }

        mAdapter.g(AnswerData(arrayListOf(answer), null))
        scrollToBottomDelayed()
    }

    /**
     * With zero items, findLastCompletelyVisibleItemPosition gives -1 and itemCount - 1 is also
     * -1, so this returns true.
     */
    fun isLastItemVisible(): Boolean {
        val lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        return lastVisible == mAdapter.itemCount - 1
    }

    /**
     * 滚动到底部
     * @param forceScrollEnd 强制滚动到底部
     */
    fun scrollToEnd(forceScrollEnd: Boolean = false) {
        if (mRVAtBottom || forceScrollEnd) {
            // If the second-to-last entry is not laid out, it scrolls outright. Otherwise it
            // scrolls only while that entry's top is below the title bar. For example, with
            // titleBarBottom at 200 and the top at 150, it does not scroll.
            val secondLastView =
                linearLayoutManager.findViewByPosition(mAdapter.items.lastIndex - 1)
            if (secondLastView != null) {
                val pos = intArrayOf(0, 0)
                secondLastView.getLocationOnScreen(pos)
                val h = pos[1]
                if (titleBarBottom < h) {
                    scrollToBottom()
                }
            } else {
                scrollToBottom()
            }
        }
    }

    fun scrollToBottom() {
        // RecyclerView limits scrollBy to the remaining content, so Int.MAX_VALUE lands exactly at
        // the end.
        this@ChatRV.scrollBy(0, Int.MAX_VALUE)
    }

    /**
     * Posting with a delay (200 ms by default) lets the adapter changes finish layout before the
     * scroll measures positions.
     */
    fun scrollToBottomDelayed(delay: Long = 200L) {
        this@ChatRV.postDelayed({
            scrollToLast(this@ChatRV)
        }, delay)
    }

    companion object {

        fun markConnectTimeout(answerData: AnswerData, chatRV: ChatRV) {
            // Acts only if the answer's current item is still connecting. It then marks whatever
            // getPreviousItem returns and redraws that entry.
            if (answerData.curChatItem().answerStatus == AnswerStatus.connect) {
                Timber.d("2s\u68c0\u6d4b\u8d85\u65f6, contentLoading")
                val preQuestion = chatRV.mAdapter.getPreviousItem()
                preQuestion?.curChatItem()?.qStatus = QuestionStatus.connectTimeout
                chatRV.mAdapter.notifyPreviousItemChanged()
            }
        }

        private fun scrollToLast(chatRV: ChatRV) {
            val lastIdx = chatRV.mAdapter.items.lastIndex
            val lastCompletelyItem = chatRV.linearLayoutManager.findLastVisibleItemPosition()
            // The jump happens only when the last entry is not even partly visible. The scrollBy
            // 50 ms later reveals the rest of a tall last entry.
            if (lastCompletelyItem != lastIdx) {
                chatRV.linearLayoutManager.scrollToPosition(lastIdx)
                Timber.d("scrollToPosition last")
            }
            chatRV.postDelayed({
                scrollDownIfVisible(chatRV, lastIdx)
            }, 50L)
        }

        private fun scrollDownIfVisible(chatRV: ChatRV, index: Int) {
            val view = chatRV.linearLayoutManager.findViewByPosition(index)
            // Does nothing if the target entry still has no laid-out view after the jump.
            if (view != null) {
                chatRV.scrollBy(0, Int.MAX_VALUE)
                Timber.a("scrollBy")
            }
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        val totalItemCount: Int = linearLayoutManager.itemCount
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        // Counts as at the bottom when the last entry's bottom overshoots the view height by at
        // most 1 px. For example, with a height of 1000, a bottom of 1001 is at the bottom, but
        // 1040 is not.
        if (lastVisibleItem == totalItemCount - 1) {
            val childView = linearLayoutManager.findViewByPosition(lastVisibleItem)
            if (childView != null && childView.bottom - measuredHeight <= 1) {
                mRVAtBottom = true
                return
            }
        }
        mRVAtBottom = false
    }

    fun scrollToPositionTop(adapterPosition: Int) {
        // Places the entry 1 px below the top edge.
        linearLayoutManager.scrollToPositionWithOffset(adapterPosition, 1)
    }

    fun refreshArea(areaType: ChatArea.AreaType = ChatArea.AreaType.all, forceScrollEnd: Boolean = false) {
        // Rebinds only the given area of the last entry, then follows the end if scrollToEnd's
        // conditions allow.
        mAdapter.notifyLastItemChanged(areaType)
        scrollToEnd()
    }

}
