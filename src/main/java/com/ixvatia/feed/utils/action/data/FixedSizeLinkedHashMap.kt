/*
 * Keeps CardActionData per card id in insertion order, bounded to capacity entries, with each
 * entry's labels bounded by labelsCapacity. add either merges into an existing entry, which keeps
 * its original position, or evicts one entry when full and then inserts at the end. The query
 * methods scan from newest to oldest for entries that have labels.
 */
package com.ixvatia.feed.utils.action.data

class FixedSizeLinkedHashMap(private val capacity: Int,private val labelsCapacity: Int) {

    private val map = LinkedHashMap<String, CardActionData>()

    /**
     * Evicts exactly one entry: the oldest one with no labels if there is any, otherwise the
     * oldest overall, so cards with interactions outlive those without.
     */
    private fun poll() {
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val labels = next.value.labels
            if (labels.isEmpty()) {
                iterator.remove()
                return
            }
        }

        // 没有空labels的数据时移除最早的一条
        val oldestIterator = map.iterator()
        if (oldestIterator.hasNext()) {
            oldestIterator.next()
            oldestIterator.remove()
        }
    }

    fun add(item: CardActionData) {
        if (map.containsKey(item.cardId)) {
            //存在新的actions数据合并
            map[item.cardId]?.apply {
                // Incoming labels are appended after the existing ones, then the oldest are
                // trimmed to labelsCapacity. The incoming timestamp is not merged.
                if (!item.labels.isNullOrEmpty()) {
                    addLabels(
                        item.labels,
                        labelsCapacity
                    )
                }
                if ((item.stayTime) > 0) {
                    addStayTime(item.stayTime)
                }
            }
            return
        }

        // Eviction happens only for a new key. With capacity 2 and two entries, adding a third
        // evicts one first, so the size stays 2.
        if (map.size >= capacity) {
            poll()
        }
        map[item.cardId] = item
    }

    fun appStayTime(cardId: String, time: Long) {
        // Unknown ids are ignored here and in appendAction.
        map[cardId]?.addStayTime(time)
    }

    fun appendAction(cardId: String, action: CardRealAction) {
        map[cardId]?.addLabel(action, labelsCapacity)
    }

    fun clearAll() {
        map.clear()
    }

    fun getHasActionList(size: Int): List<CardActionData> {
        val hasActionList = mutableListOf<CardActionData>()
        // Scans newest first and stops once size matches are found, then reverses so the result
        // runs oldest first. getNearestHasActionList returns the same picks, newest first.
        for (entry in map.entries.reversed()) {
            val value = entry.value
            if (!value.labels.isNullOrEmpty()) {
                hasActionList.add(value)
            }
            if (hasActionList.size >= size) break
        }
        return hasActionList.reversed()
    }

    /*
        从最新的位置开始，遍历所有的数据，查找有交互的数据
     */
    fun getNearestHasActionList(size: Int): List<CardActionData> {
        //1. 遍历map中所有的元素,过滤掉labels为空的
        val hasActionList = mutableListOf<CardActionData>()
        // A reversed copy is built and iterated; the original map is not changed.
        val reversedMap = LinkedHashMap<String, CardActionData>()
        map.entries.reversed().forEach { (key, value) ->
            reversedMap[key] = value
        }
        reversedMap.forEach {
            if (!it.value.labels.isNullOrEmpty()) {
                hasActionList.add(it.value)
            }

            if (hasActionList.size >= size) return hasActionList
        }
        return hasActionList
    }

    fun restoredData(items: List<CardActionData>) {
        // Takes at most capacity items from the front of the list, without evicting or clearing
        // current entries. A repeated cardId overwrites the earlier value and keeps its first
        // position.
        val maxSize = if (items.size < capacity) items.size else capacity
        for (i in 0 until maxSize) {
            val element = items[i]
            map[element.cardId] = element
        }
    }

    fun size(): Int {
        return map.size
    }
}
