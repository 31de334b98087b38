/*
 * Share popup callback that builds channel share content from the fragment's recent session and
 * opens the image share screen once an image URL is ready. shareToChannel reports the action,
 * loads share data through the recent session view model and formats the query and answer into a
 * text pair. It then passes both back through the popup's result callback.
 */
package com.ixvatia.chat.ui.chat.v1

import android.content.Intent
import com.ixvatia.chat.analytics.Analytics
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.chat.utils.ShareTextUtils
import com.ixvatia.chat.widget.RecentSessionSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.wanyu.analytics.data.ShareActionName

internal class ShareChannelListener(
    private val fragment: ChatFragment,
) : RecentSessionSharePopupView.ShareCallback {

    override fun shareToChannel(
        popView: RecentSessionSharePopupView,
        channelName: String,
        action: ShareActionName,
        result: (SessionShareData?, Pair<String, String>?) -> Unit,
    ) {
        val recentSession = fragment.recentSessionData
        // Without a recent session the callback still runs, with two nulls, and no share action is
        // reported.
        if (recentSession == null) {
            result(null, null)
            return
        }
        Analytics.reportShareAction(ChatFragment.currentCid, action, Page.chat, fragment.page)
        val viewModel = fragment.getRecentSessionViewModel()
        // The result arrives through the lambda, whose first parameter is ignored. Either field of
        // the share data may be null when it is passed to formatShareText.
        viewModel.loadShareData(
            fragment.recentSessionData!!,
            channelName,
        ) { _, sessionShareData ->
            val share =
                ShareTextUtils.formatShareText(sessionShareData?.query to sessionShareData?.answer)
            result(sessionShareData, share)
        }
    }

    override fun onImageReady(shareImageUrl: String) {
        fragment.resultLauncher.launch(
            Intent(fragment.requireHostActivity(), ShareChatImageActivity::class.java).apply {
                putExtra("url", shareImageUrl)
            },
        )
        // Zero for both animation resources turns off the transition for the activity launch just
        // made.
        fragment.requireHostActivity().overridePendingTransition(0, 0)
    }
}
