/*
 * Holds one card's serialized interaction record: a queue of actions kept within a caller-given
 * capacity by dropping the oldest, plus an accumulated stay time.
 */
package com.ixvatia.feed.utils.action.data

import com.google.gson.annotations.SerializedName
import java.util.LinkedList

data class CardActionData(
    @SerializedName("card_id")
    val cardId: String,
    val timestamp: Long,
    var labels: LinkedList<CardRealAction> = LinkedList(),
    @SerializedName("stay_time")
    var stayTime: Long = 0,
) {
    /**
     * Drops labels from the head until the size fits. Example: capacity 3 with 4 labels polls
     * once; capacity 0 empties the list.
     */
    private fun popLabels(capacity: Int) {
        val popSize = labels.size - capacity
        if (popSize <= 0) return
        repeat(popSize) {
            labels.poll()
        }
    }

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
}
