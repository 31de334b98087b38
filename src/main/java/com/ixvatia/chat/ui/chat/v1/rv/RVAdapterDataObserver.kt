/*
 * Forwards every adapter change to a single callback: a full refresh or a range change, insert,
 * move or removal. Each override first calls super, then writes a debug log line with the
 * positions.
 */
package com.ixvatia.chat.ui.chat.v1.rv

import androidx.recyclerview.widget.RecyclerView

/**
 * onChange takes no arguments, so a listener learns only that something changed. The positions
 * appear only in the log.
 */
internal class RVAdapterDataObserver(
    private val onChange: () -> Unit,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        "Adapter data changed".logD()
        onChange()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        "onItemRangeChanged positionStart: $positionStart, itemCount: $itemCount".logD()
        onChange()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        "onItemRangeInserted positionStart: $positionStart, itemCount: $itemCount".logD()
        onChange()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        "onItemRangeMoved fromPosition: $fromPosition, toPosition: $toPosition, itemCount: $itemCount".logD()
        onChange()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        "onItemRangeRemoved positionStart: $positionStart, itemCount: $itemCount".logD()
        onChange()
    }
}
