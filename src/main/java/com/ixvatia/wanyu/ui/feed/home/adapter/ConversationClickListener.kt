/*
 * Throttles clicks by storing the time of the last accepted click as a tag on itemView and only
 * then passing the clicked view's context to ChatLauncher.openChat.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.os.SystemClock
import android.view.View
import com.ixvatia.chat.ChatLauncher
import com.ixvatia.common.R

class ConversationClickListener(val itemView: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore repeated clicks within 600 ms
        val lastClickTime = itemView.getTag(R.id.id_tag_click)
        // The tag is read back through toString, so it must hold a number; with a tag of 1000, a
        // click at 1601 passes but one at 1600 does not.
        if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600) {
            itemView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            ChatLauncher.openChat(view!!.context)
        }
    }
}
