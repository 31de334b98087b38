/*
 * Records one card's action labels and total stay time; adding labels appends at the tail and then
 * trims from the head, so only the newest labels within the given capacity remain.
 */
package com.ixvatia.wanyu.utils.action.data

import serialization.FieldAlias
import java.util.LinkedList

data class CardActionData(
    @FieldAlias("card_id")
    val cardId:String,
    val timestamp:Long,
    var labels:LinkedList<CardRealAction> = LinkedList<CardRealAction>(),
    @FieldAlias("stay_time")
    var stayTime:Long=0
) {
    // Drops the oldest labels until at most `capacity` remain.
    private fun popLabels(capacity:Int){
        // For example, 5 labels with capacity 3 give a delta of 2, which removes the two front
        // entries; a delta of zero or less changes nothing.
        val delta=labels.size-capacity
        if(delta>0){
            val it=labels.iterator()
            for (i in 1..delta){
                if(it.hasNext()){
                    it.next()
                    it.remove()
                }
            }
        }
    }
    fun addLabel(label:CardRealAction, capacity:Int){
        labels.add(label)
        popLabels(capacity)
    }
    fun addLabels(labels: LinkedList<CardRealAction>, capacity: Int){
        this.labels.addAll(labels);
        popLabels(capacity)
    }
    fun addStayTime(time:Long){
        stayTime+=time
    }
}
