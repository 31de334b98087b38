package com.ixvatia.videoplayer.feed

import android.view.View
import android.view.ViewGroup

/** A pool of at most [maxSize] idle player views of one kind that the feed's cards take and give back. */
open class FeedPlayerViewPool<V>(private val maxSize: Int, private val create: () -> V) where V : View, V : FeedPlayer {
    private val idle = ArrayDeque<V>()
    private val inUse = mutableListOf<V>()

    fun obtainPlayerView(): V = (idle.removeFirstOrNull() ?: create()).also { inUse.add(it) }

    protected fun giveBack(views: List<V>) {
        views.forEach { view ->
            view.reset()
            (view.parent as? ViewGroup)?.removeView(view)
            inUse.remove(view)
            if (idle.size < maxSize) idle.addLast(view) else view.destroy()
        }
    }

    fun setMute(mute: Boolean) = inUse.forEach { it.setMute(mute) }

    fun release() {
        (inUse + idle).forEach { it.destroy() }
        inUse.clear()
        idle.clear()
    }
}
