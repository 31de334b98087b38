/*
 * Keeps per-card action records keyed by card id in insertion order, holding at most capacity
 * entries when filled through add. add either merges into an existing record or evicts and then
 * inserts a new one. Later actions and stay time go only to cards already present, and the two
 * readers return labeled records oldest-first or newest-first.
 */
package com.ixvatia.wanyu.ui.card.home.data

import java.util.LinkedHashMap

class FixedSizeLinkedHashMap(private val capacity: Int, private val labelsCapacity: Int) {

    private val map = LinkedHashMap<String, CardActionData>()


    /**
     * Prefers evicting the oldest record with no labels: with A labeled and B empty, B goes. Only
     * when every record has labels is the oldest one removed.
     */
    private fun poll() {
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.value.labels.isEmpty()) {
                iterator.remove()
                return
            }
        }
        val firstIterator = map.iterator()
        if (firstIterator.hasNext()) {
            firstIterator.next()
            firstIterator.remove()
        }
    }

    fun size() = map.size

    fun add(item: CardActionData) {
        // The stored object is updated and keeps its place; the passed item is dropped.
        if (map.containsKey(item.cardId)) {
            val data = map[item.cardId] ?: return
            if (!item.labels.isNullOrEmpty()) {
                data.addLabels(item.labels, labelsCapacity)
            }
            if (item.stayTime > 0) {
                data.addStayTime(item.stayTime)
            }
        } else {
            if (map.size >= capacity) {
                poll()
            }
            map[item.cardId] = item
        }
    }

    fun appStayTime(cardId: String, time: Long) {
        val data = map[cardId] ?: return

        data.addStayTime(time)
    }


    fun appendAction(cardId: String, action: CardRealAction) {
        val data = map[cardId] ?: return

        data.addLabel(action, labelsCapacity)
    }

    fun clearAll() {
        map.clear()
    }

    /**
     * Stops as soon as size labeled records are collected. The check runs after the add, so size 0
     * can still return one record.
     */
    fun getHasActionList(size: Int): List<CardActionData> {
        val list = mutableListOf<CardActionData>()
        map.values.forEach { item ->
            if (!item.labels.isNullOrEmpty()) {
                list.add(item)
            }
            if (list.size >= size) {
                return list
            }
        }
        return list
    }

    fun getNearestHasActionList(size: Int): List<CardActionData> {
        val allList = map.toList()
        val list = mutableListOf<CardActionData>()
        allList.reversed().forEach { item ->
            if (!item.second.labels.isNullOrEmpty()) {
                list.add(item.second)
            }
            if (list.size >= size) {
                return list
            }
        }
        return list
    }

    /**
     * Copies at most capacity items in list order without clearing or evicting; a repeated card id
     * overwrites the earlier one.
     */
    fun restoredData(items: List<CardActionData>) {
        val count = if (items.size < capacity) items.size else capacity
        for (i in 0 until count) {
            val item = items[i]
            map[item.cardId] = item
        }
    }
}
