/*
 * Holds one card's recorded actions as a bounded queue of labels, oldest first, plus its total
 * stay time.
 */
package com.ixvatia.wanyu.ui.card.home.data

import d5.c_2
import java.util.LinkedList

data class CardActionData(
    @c_2("card_id")
    val cardId: String,
    val timestamp: Long,
    var labels: LinkedList<CardRealAction> = LinkedList(),
    @c_2("stay_time")
    var stayTime: Long = 0,
) {

    fun addLabel(label: CardRealAction, capacity: Int) {
        labels.add(label)
        popLabels(capacity)
    }

    fun addLabels(labels: LinkedList<CardRealAction>, capacity: Int) {
        this.labels.addAll(labels)
        popLabels(capacity)
    }

    fun addStayTime(time: Long) {
        stayTime += time
    }

    /**
     * Drops the oldest labels from the front. With capacity 3 and 5 labels, diff is 2 and the
     * first two go; capacity 0 empties the list.
     */
    private fun popLabels(labelsCapacity: Int) {
        val diff = labels.size - labelsCapacity
        if (diff > 0) {
            labels.subList(0, diff).clear()
        }
    }
}
