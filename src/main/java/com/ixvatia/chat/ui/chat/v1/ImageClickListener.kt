/*
 * After the same 600 ms tag debounce, asks the chat item view model to share the selected
 * sentences, records share target 7 and reports an image share click.
 */
package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R

internal class ImageClickListener(
    private val view: View,
    private val fragment: ChatFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (view.getTag(R.id.id_tag_click) == null ||
            (SystemClock.elapsedRealtime() - view.getTag(R.id.id_tag_click).toString().toLong() > 600)
        ) {
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

            // The same selectedSentenceIds value goes to both the share request and the analytics
            // report.
            fragment.getChatItemViewModel().shareChat(fragment.selectedSentenceIds)
            fragment.pendingShareTarget = 7
            fragment.analytics?.reportShareClick("image", fragment.selectedSentenceIds)
        }
    }
}
