/*
 * Shows a chat thread of question and answer entries kept in ChatRVAdapter, and offers calls to
 * load, prepend, replace or append history, send questions and add finished answers. Sending adds
 * a QuestionData (except for ice-breaking questions) and an AnswerData that share one time id. It
 * then schedules a two-second check that marks the question as timed out if the answer is still in
 * connect status. Scrolling to the end runs in two delayed stages, scrollToPosition and then a
 * maximal scrollBy. mRVAtBottom is recomputed on every scroll and gates scrollToEndIfNeeded, which
 * refreshArea calls after redrawing the last item.
 */
package com.ixvatia.chat.ui.chat.v1.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AnswerItemDelegate
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.manager.UserManager
import divider.dividerBuilder
import timber.log.Timber

/**
 * 该 View 为聊天页 View, 管理消息列表的展示, 并拥有数据更新接口.
 */

class ChatRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var cardChat4CardId: String? = null
    var cardChat4CardType: Int? = null
    private var anchorY = -1  // 锚点 y 轴坐标, 初始化值为 -1
    /**
     * Kept typed as LinearLayoutManager so the find*Position and scrollToPositionWithOffset calls
     * need no cast.
     */
    private var layoutManager: LinearLayoutManager
    var mAdapter: ChatRVAdapter
    var mRVAtBottom = false

    init {
        layoutManager = LinearLayoutManager(context)
        setLayoutManager(layoutManager)
        mAdapter = ChatRVAdapter(context)
        adapter = mAdapter
        // With no item animator, frequent last-item notifications during streaming redraw at once,
        // with no change animation.
        itemAnimator = null
        // Adds a transparent gap of the given dimension between items, and also after the last
        // item.
        context.dividerBuilder().color(android.graphics.Color.TRANSPARENT).asSpace().showLastDivider()
            .size(context.resources.getDimensionPixelSize(R.dimen.chat_page_rv_item_divider_size))
            .build().addTo(this)
        // Starts true so the first refreshArea scrolls even before any onScrolled call.
        mRVAtBottom = true
    }

    // ----- 对外提供的 API 方法 -----

    fun submitChatData(
        chatData: List<ChatData>,
        isAppendData: Boolean?,
        questionSendErrCacheList: List<String>
    ) {
        // Computed before the adapter changes. It scrolls only on a first load (adapter empty) or
        // on a full refresh (false). Prepending history (true) keeps the current position, and
        // null on a non-empty list does not scroll.
        val scrollFlag = mAdapter.items.isEmpty() || isAppendData == false
        val firstData = chatData.firstOrNull()
        // 追加加载历史不需要
        if (mAdapter.items.isEmpty() && firstData != null) {
            // Each cached failed question text becomes a ChatItem with sendErr status, using the
            // conversation id of the first incoming entry.
            val conversationId = firstData.curChatItem().conversationId
            questionSendErrCacheList.forEach { question ->
                ChatItem(getUserId(), "", question).apply {
                    qStatus = QuestionStatus.sendErr
                    this.conversationId = conversationId
                    mAdapter.add(QuestionData(arrayListOf(this)))
                }
            }
        }
        // true inserts the batch at index 0, above the existing entries; false or null replaces
        // the whole list.
        if (isAppendData == true) {
            // 向列表附加数据
            mAdapter.addAll(0, chatData)
        } else {
            // 刷新 chatList
            (mAdapter.items as? MutableList)?.let { list ->
                list.clear()
                list.addAll(chatData)
                mAdapter.notifyDataSetChanged()
            } ?: run {
                // When items is already empty, lastIndex is -1, so the range 0..-1 removes
                // nothing.
                mAdapter.removeAtRange(0..mAdapter.items.lastIndex)
                mAdapter.addAll(chatData)
            }
        }
        if (scrollFlag) {
            scrollToLastWithDelay()
        }
    }

    fun appendChatData(chatData: List<ChatData>) {
        if (chatData.isEmpty()) {
            return
        }
        mAdapter.addAll(chatData)
    }

    fun sendQuestion(question: ChatItem): Triple<ChatItem, ChatItem, String>? {
        // 填充当前 newStart 标志和id
        val ret4Send: Triple<ChatItem, ChatItem, String>
        val answer: ChatItem
        // A retry reuses the last AnswerData and its timeId. If the last entry is not an answer,
        // it returns null and schedules neither scroll nor timeout check.
        if(question.refer4Question is ChatQuestionRefer.Retry) {
            // 重试时,直接更新最后一个 answer
            val lastAnswerData = mAdapter.items.lastOrNull() as? AnswerData?: return null
            // The answer starts as a copy of the question with empty contents and connect status,
            // so the connect-timeout check can detect it.
            answer = question.copy().apply {
                contents = ""
                answerStatus = AnswerStatus.connect
            }
            lastAnswerData.addChatItem(answer)
            lastAnswerData.nextToLast()
            mAdapter.notifyLastItemChanged()
            answer.isNewStart4Answer = "0"
            // Passing the existing timeId lets checkConnectTimeout match the pair that was already
            // in the list.
            ret4Send = Triple(question, answer, lastAnswerData.timeId)
        } else {
            // The epoch milliseconds string is shared by both entries of the pair and returned as
            // the third element of the Triple.
            val pairId = System.currentTimeMillis().toString()
            // 正常发送时, 添加 question 数据
            val cd = QuestionData(arrayListOf(question))
            cd.timeId = pairId
            // An ice-breaking question is not shown; only its answer is added, and that AnswerData
            // still refers to cd.
            if (question.refer4Question !is ChatQuestionRefer.IceBreaking) {
                mAdapter.add(cd)
                mAdapter.notifyPreviousItemChanged()
            }
            answer = question.copy().apply {
                contents = ""
                answerStatus = AnswerStatus.connect
            }
            val aData = AnswerData(arrayListOf(answer), cd)
            aData.timeId = pairId
            mAdapter.add(aData)
            // This calls the adapter's own isChatEmpty, evaluated after the answer (and possibly
            // the question) has been added.
            answer.isNewStart4Answer = if (mAdapter.isChatEmpty() && question.refer4Question !is ChatQuestionRefer.IceBreaking) "1" else "0"
            ret4Send = Triple(question, answer, pairId)
        }
        scrollToLastWithDelay()
        // The timeout check is skipped for ice-breaking questions; for others it runs 2000 ms
        // after sending.
        if(question.refer4Question !is ChatQuestionRefer.IceBreaking) postDelayed({
            checkConnectTimeout(this, ret4Send)
        }, 2 * 1000)
        return ret4Send
    }

    fun sendBotQuestion(bot: BotItem, question: String, qRefer: ChatQuestionRefer): Triple<ChatItem, ChatItem, String>? {
        val q = ChatItem(getUserId(), bot.id, question).apply {
            refer4Question = qRefer
            // Copies conversation, turn and sentence ids from the adapter's last question so the
            // new question continues that thread. With no earlier question, the ChatItem's
            // defaults stay.
            mAdapter.getLastQuestion()?.let {
                it.curChatItem()?.let { ull ->
                    conversationId = ull.conversationId
                    turnId = ull.turnId
                    sentenceId = ull.sentenceId
                }
            }
        }
        return sendQuestion(q)
    }

    fun appendAnswerContent(botId: String, content: String) {
        // Adds a finished, display-only answer linked to no question, then scrolls to the end.
        val answer = ChatItem(getUserId(), botId, content).apply {
            onlyShowContent = true
            answerStatus = AnswerStatus.end
            conversationId = "00000000-0000-0000-0000-000000000000"
        }
        mAdapter.add(AnswerData(arrayListOf(answer), null))
        scrollToLastWithDelay()
    }

    fun findTurnIndex(turnId: String): Int? {
        if (turnId.isEmpty()) {
            return null
        }
        // 找到最后一个 turnId 匹配的元素位置
        return mAdapter.items.withIndex().findLast {
            it.value.curChatItem().turnId == turnId
        }?.index
    }

    fun isChatEmpty(): Boolean {
        return mAdapter.items.isEmpty()
    }

    fun isAtBottom(): Boolean {
        // With an empty list both sides are -1 (no visible position and itemCount - 1), so it
        // returns true.
        return layoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1
    }

    // 倒数第二个 item 在屏幕上的顶部低于锚点时, 向上滚动差值; 找不到该 item 时滚动到底.
    fun scrollToEndIfNeeded(forceScrollEnd: Boolean = false) {
        if (mRVAtBottom || forceScrollEnd) {
            // With a single item the index is -1, no view is found, and the fallback scrolls by
            // the maximum.
            layoutManager.findViewByPosition(mAdapter.items.lastIndex - 1)?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // The view's screen y plus its top padding is compared to anchorY, and the list
                // scrolls by the difference.
                val rectButtom = location[1] + it.paddingTop
                if (rectButtom > this.anchorY) {
                    scrollByOffset(rectButtom - this.anchorY)
                }
            } ?: run {
                scrollByOffset()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        // Keyboard hiding never consumes the event; normal dispatch always continues.
        return super.dispatchTouchEvent(ev)
    }

    // 维护了 mRVAtBottom.
    override fun onScrolled(dx: Int, dy: Int) {
        val lastItemIndex = layoutManager.itemCount
        val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
        // 最后一个 item 可见且其底部不超出列表高度 1px 以上时视为到底
        mRVAtBottom = lastVisibleIndex == lastItemIndex - 1 && (layoutManager.findViewByPosition(lastVisibleIndex)?.let { it.bottom - measuredHeight <= 1 } == true)
    }

    fun scrollByOffset(distance: Int = Int.MAX_VALUE) {
        // RecyclerView limits scrollBy to the content that is left, so Int.MAX_VALUE simply
        // reaches the end.
        this.scrollBy(0, distance)
    }

    /**
     * With the defaults, the position jump happens after 200 ms and the final scrollBy about 50 ms
     * later.
     */
    fun scrollToLastWithDelay(scrollPosDelay: Long = 200, scrollByYDelay: Long = 50) {
        postDelayed({
            scrollToLastDelayed(this, scrollByYDelay)
        }, scrollPosDelay)
    }

    fun scrollToPositionTop(position: Int) {
        // Puts the item's top 1 px below the list's top edge.
        layoutManager.scrollToPositionWithOffset(position, 1)
    }

    fun replaceChatData(chatData: List<ChatData>, targetTurnId: String?) {
        // The entries are appended to the end. Then, after 50 ms, it scrolls to the last entry of
        // the target turn, or to the end when no turn id is given.
        mAdapter.addAll(chatData)
        mAdapter.notifyDataSetChanged()
        if (!targetTurnId.isNullOrEmpty()) {
            // 计算指定 turnId 位置
            findTurnIndex(targetTurnId)?.let {
                val turnPosition = it + 0
                postDelayed({
                    scrollToPositionDelayed(this, turnPosition)
                }, 50)
            }
        } else {
            scrollToLastWithDelay()
        }
    }

    fun refreshArea(areaType: AnswerItemDelegate.AreaType = AnswerItemDelegate.AreaType.all, forceScrollEnd: Boolean = false) {
        // Redraws only the given area of the last item, then follows it down if the list was at
        // the bottom or forceScrollEnd is set.
        mAdapter.notifyLastItemChanged(areaType)
        scrollToEndIfNeeded(forceScrollEnd)
    }

    private fun getUserId() : String {
        return UserManager.getUserId()
    }

    companion object {
        private fun checkConnectTimeout(
            chatRv: ChatRV, triple: Triple<ChatItem, ChatItem, String>
        ) {
            // Acts only if the last pair still has the sent time id and its answer is still
            // connecting. If a newer question has been sent since, the check does nothing.
            chatRv.mAdapter.getLastQuestionAnswerPair()?.also { (q, a) ->
                if (q.timeId == triple.third
                    && a.curChatItem().answerStatus == AnswerStatus.connect
                ) {
                    Timber.d("2s检测超时, contentLoading")
                    q.curChatItem().qStatus = QuestionStatus.connectTimeout
                    chatRv.mAdapter.notifyPreviousItemChanged()
                }
            }
        }

        private fun scrollToLastDelayed(chatRv: ChatRV, delay: Long) {
            // Reads the last index when the callback runs, not when it was scheduled, and passes
            // it on for the follow-up check.
            val mAdapterLastIndex = chatRv.mAdapter.items.lastIndex
            if (chatRv.layoutManager.findLastVisibleItemPosition() != mAdapterLastIndex) {
                chatRv.layoutManager.scrollToPosition(mAdapterLastIndex)
                Timber.d("scrollToPosition last")
            }
            chatRv.postDelayed({
                scrollDownIfVisible(chatRv, mAdapterLastIndex)
            }, delay)
        }

        /**
         * 最后一个 item 已经布局时, scrollBy 最大值滚动到底.
         */
        private fun scrollDownIfVisible(chatRv: ChatRV, mAdapterLastIndex: Int) {
            // Scrolls only once the last item's view has been laid out; otherwise nothing happens.
            if (chatRv.layoutManager.findViewByPosition(mAdapterLastIndex) != null) {
                chatRv.scrollBy(0, Int.MAX_VALUE)
                Timber.d("scrollBy")
            }
        }

        private fun scrollToPositionDelayed(chatRv: ChatRV, turnPosition: Int) {
            chatRv.layoutManager.scrollToPosition(turnPosition)
        }

    }

}
