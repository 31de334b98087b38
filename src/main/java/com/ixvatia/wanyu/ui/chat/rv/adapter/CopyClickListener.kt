package com.ixvatia.wanyu.ui.chat.rv.adapter

import android.os.SystemClock
import android.view.View

import com.ixvatia.common.R

/**
 * Ignores repeated clicks within 600 ms, then dismisses the popup and reports a copy action.
 */
internal class CopyClickListener(
    private val anchor: View,
    private val popup: AnswerBubbleAttachPopup
) : View.OnClickListener {

    /**
     * The last accepted click time is kept as a tag on the anchor view, so the throttle survives
     * across clicks on that same view.
     */
    override fun onClick(v: View?) {
        val curClickTimeStr = anchor.getTag(R.id.id_tag_click)
        // Example: a click at 1000 ms is accepted, one at 1500 ms is ignored, and one at 1700 ms
        // passes. The first click passes because the tag is still null.
        if (curClickTimeStr == null || SystemClock.elapsedRealtime() - curClickTimeStr.toString().toLong() > 600) {
            anchor.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            popup.r()
            popup.clickListener.onCopy()
        }
    }

}
