/*
 * Handles a tap on a whiteboard card. Clicks within 600 ms of the last accepted one are ignored,
 * using a time stored in the anchor view's tag. An accepted click sends a ChatWbData to the
 * callback and reports a click to analytics. Most values come from bind time. The node's result
 * and the holder's position are read when the click happens.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.data.chat.ChatWbStatus
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import whiteboard.WhiteboardNode

internal class WhiteboardClickListener(
    val anchor: View,
    val node: WhiteboardNode,
    val finished: Boolean,
    val title: String,
    val subtitle: String,
    val text: String?,
    val holder: AItemWhiteboardEntry.Holder,
    val botId: String?,
    val conversationId: String?,
    val turnId: String?,
    val callback: ChatAnswerMdItemCallback?,
    val entry: AItemWhiteboardEntry,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks within 600 ms of the previous one
        val lastClickTime: Long? = anchor.getTag(
            R.id.id_tag_click
        )?.toString()?.toLong()
        val currentTime = SystemClock.elapsedRealtime()
        // With a stored time of 1000, a click at 1500 is ignored because 500 is not more than 600,
        // while a click at 1700 is handled.
        if (lastClickTime == null || currentTime - lastClickTime > 600L) {
            anchor.setTag(
                R.id.id_tag_click,
                SystemClock.elapsedRealtime()
            )

            val detailHtmlStr = node.result()
            val extra = ChatWbData(
                when {
                    !detailHtmlStr.isNullOrBlank() ->
                        ChatWbStatus.success

                    finished ->
                        ChatWbStatus.failed

                    else ->
                        ChatWbStatus.generating
                },
                title,
                subtitle,
                detailHtmlStr ?: "",
                text,
                holder.bindingAdapterPosition,
                botId,
                conversationId,
                turnId
            )
            callback?.onWhiteboardClick(extra)

            // Analytics use the entry's outerPosition, while the data above uses the holder's
            // adapter position.
            callback?.getAnalytics(entry.outerPosition)?.reportWhiteboardClicked(turnId)
        }
    }
}
