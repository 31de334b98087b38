package com.ixvatia.feed.utils.action

import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.utils.action.data.FixedSizeLinkedHashMap

/**
 * The user's recent card actions (exposure, stay time, like/favorite/share...), sent with the
 * next feed request so the server can tailor it; a sent list is flushed from the tracker.
 */
object FeedActionTracker {
    private const val CAPACITY = 50
    private const val LABELS_CAPACITY = 10
    private const val SEND_SIZE = 20

    private val actions = FixedSizeLinkedHashMap(CAPACITY, LABELS_CAPACITY)
    private val shown = LinkedHashSet<String>()

    /** Cards shown since the last request. */
    val tracker = this

    @Synchronized
    fun shownList(): List<String> = shown.toList()

    @Synchronized
    fun recordExposure(cardId: String, time: Long) {
        shown.add(cardId)
        actions.add(CardActionData(cardId, time))
    }

    @Synchronized
    fun recordAction(cardId: String, action: CardRealAction) {
        actions.add(CardActionData(cardId, System.currentTimeMillis()))
        actions.appendAction(cardId, action)
    }

    fun addAction(cardId: String, action: CardRealAction) = recordAction(cardId, action)

    fun record(cardId: String, action: CardRealAction) = recordAction(cardId, action)

    @Synchronized
    fun recordStay(cardId: String, stayTime: Long) {
        actions.add(CardActionData(cardId, System.currentTimeMillis()))
        actions.appStayTime(cardId, stayTime)
    }

    fun recordDuration(cardId: String, stayTime: Long) = recordStay(cardId, stayTime)

    /** The latest cards with actions, oldest first. */
    @Synchronized
    fun getActionList(): MutableList<CardActionData> = actions.getHasActionList(SEND_SIZE).toMutableList()

    fun getActions() = getActionList()

    fun actionList() = getActionList()

    fun getPendingActions() = getActionList()

    @Synchronized
    fun flush() {
        actions.clearAll()
        shown.clear()
    }
}
