/*
 * Opens the chat screen with the default bot for the tapped card, after the same 600 ms per-view
 * debounce the other click listeners use, and records a click_bot action first.
 */
package com.ixvatia.feed.ui.textimage

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.router.chat.ChatRouter

class PutQuestionsClickListener(
    private val target: View,
    private val bean: FeedBaseBean,
    private val activity: FeedBaseActivity<*>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = target.getTag(R.id.id_tag_click)
        // A null tag means this view has not been tapped yet, so the first tap always passes.
        if (time == null || SystemClock.elapsedRealtime() - time.toString().toLong() > 600L) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            FeedActionTracker.record(bean.cardId, CardRealAction.click_bot)
            // The referring page is always Page.feedText here, not the activity's page value.
            ChatRouter.openChat(
                activity,
                ChatPageArguments(
                    botItem = ChatRouter.defaultBot(),
                    referPage = Page.feedText,
                    referCardId = bean.cardId,
                    referCardType = bean.type,
                )
            )
        }
    }

}
