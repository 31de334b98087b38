/*
 * Handles a tap on the delete row. It keeps the last accepted tap time in the anchor's tag,
 * ignores taps 600 ms or less after it, then calls popup.r() before onDelete.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import android.os.SystemClock
import android.view.View

import com.ixvatia.common.R

internal class DeleteClickListener(
    private val anchor: View,
    private val popup: AnswerBubbleAttachPopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val curClickTimeStr = anchor.getTag(R.id.id_tag_click)
        // For example, if the last accepted tap was at 1000 ms, a tap at 1600 is dropped and one
        // at 1601 passes.
        if (curClickTimeStr == null || SystemClock.elapsedRealtime() - curClickTimeStr.toString().toLong() > 600) {
            anchor.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            popup.r()
            popup.clickListener.onDelete()
        }
    }

}
