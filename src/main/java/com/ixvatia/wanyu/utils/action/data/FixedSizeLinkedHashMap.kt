/*
 * Keeps per-card action records keyed by card id in first-insertion order, capped at capacity
 * cards, with each card holding at most labelsCapacity labels. A repeated card id merges into the
 * stored record in place, while a new id evicts the eldest card when the map is full. Callers then
 * read labeled records from the oldest or newest end.
 */
package com.ixvatia.wanyu.utils.action.data

import java.util.LinkedHashMap
import kotlin.math.max

class FixedSizeLinkedHashMap(private val capacity:Int, private val labelsCapacity:Int) {
    private val map = LinkedHashMap<String,CardActionData>()

    // Evicts the eldest entry.
    private fun poll(){
        val it=map.entries.iterator()
        for (i in 1..1){
            if(it.hasNext()){
                it.next()
                it.remove()
            }
        }
    }
    fun add(item:CardActionData){
        // A known card keeps its place in the order; only its labels and any positive stay time
        // are merged in, so eviction still follows first arrival.
        if(map.containsKey(item.cardId)){
            val target = map[item.cardId]?:return
            if(item.labels.isNotEmpty()) {
                target.addLabels(item.labels, labelsCapacity)
            }
            if(item.stayTime>0) {
                target.addStayTime(item.stayTime)
            }
            return
        }
        if(map.size>=capacity){
            poll()
        }
        map[item.cardId] = item
    }

    fun appStayTime(cardId:String,time:Long){
        val target = map[cardId]?:return
        target.addStayTime(time)
    }

    fun appendAction(cardId:String,action:CardRealAction){
        val target = map[cardId]?:return
        target.addLabel(action, labelsCapacity)
    }
    fun clearAll(){
        map.clear()
    }
    fun getHasActionList(size:Int):MutableList<CardActionData>{
        val res = mutableListOf<CardActionData>()
        val entries = map.entries;
        map@for((_,v) in entries){
            if(v.labels.isNotEmpty()){
                res.add(v);
            }
            // This is checked after each entry, so a size of zero or less still lets the first
            // entry be collected.
            if(res.size >= size) break@map
        }
        return res
    }
    fun size():Int{
        return map.size
    }
    fun takeLast(n:Int):List<String>{
        return map.keys.toList().takeLast(max(n,0))
    }

    fun getNearestHasActionList(size:Int):MutableList<CardActionData>{
        val res = mutableListOf<CardActionData>()
        // Walks newest-first, so the result starts with the card inserted most recently.
        val entries = map.entries.reversed();
        map@for((_,v) in entries){
            if(v.labels.isNotEmpty()){
                res.add(v);
            }
            if(res.size >= size) break@map
        }
        return res
    }

    fun restoredData(items:MutableList<CardActionData>){
        // Copies at most capacity items from the front of the list; a repeated card id overwrites
        // the earlier one.
        val delta = if(items.size >= capacity) capacity else items.size
        repeat(delta){
            val item = items[it]
            map[item.cardId] = item
        }
    }
}
