/*
 * Opens the chat fragment's model list from a title-bar click, throttled per anchor view. The time
 * of the last accepted click is stored as a tag on anchorView. Each accepted click logs the
 * models, runs the unread check on every model, and then asks the fragment to show the list under
 * titleView.
 */
package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import android.widget.TextView

import com.ixvatia.base.R
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityUnreadChecker
import com.ixvatia.model.chat.BotModel

import timber.log.Timber

class ModelListClickListener(
    private val anchorView: View,
    private val models: List<BotModel>?,
    private val fragment: ChatFragment,
    private val titleView: TextView,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastClick = anchorView.getTag(R.id.id_tag_click)
        // Ignore repeated clicks within 600 ms
        if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600) {
            // The new time is stored before any other work, so a second tap within 600 ms of it is
            // dropped.
            anchorView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            val message = "showTitleBarModel modelList: $models"
            if (message.isNotBlank()) {
                Timber.d(message)
            }
            models?.forEach { model ->
                CapabilityUnreadChecker.checkModelUnread(model)
            }
            fragment.showModelList(titleView)
        }
    }

}
