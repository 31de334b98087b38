/*
 * Typed wrapper over the EventTracker channel for BOT_ADD_STATUS_CHANGE, so posters and observers
 * always pair that key with the BotAddedChange payload class. post sends a change, observe
 * delivers it according to the owner's lifecycle, and observeForever subscribes with no owner. All
 * three methods look up the channel again on each call.
 */
package com.ixvatia.common.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import vp.EventTracker

/**
 * 智能体 bot 添加状态变化事件
 *
 * @see [LiveEventKeyConstant.BOT_ADD_STATUS_CHANGE]
 *
 * from
 * [Page]
 */
object LiveEventBotAddedChange {

    fun observe(owner: LifecycleOwner, observer: Observer<BotAddedChange>) {
        EventTracker.get(
            LiveEventKeyConstant.BOT_ADD_STATUS_CHANGE,
            BotAddedChange::class.java
        ).observe(owner, observer)
    }

    fun observeForever(observer: Observer<BotAddedChange>) {
        EventTracker.get(
            LiveEventKeyConstant.BOT_ADD_STATUS_CHANGE,
            BotAddedChange::class.java
        ).observeForever(observer)
    }

    fun post(data: BotAddedChange) {
        EventTracker.get(
            LiveEventKeyConstant.BOT_ADD_STATUS_CHANGE,
            BotAddedChange::class.java
        ).post(data)
    }
}
