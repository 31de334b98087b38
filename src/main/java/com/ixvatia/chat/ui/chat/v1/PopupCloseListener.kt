/*
 * Reports the popup as no longer shown, with the current conversation id and the fragment's page,
 * on dismissal and on back press.
 */
package com.ixvatia.chat.ui.chat.v1

import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.chat.analytics.Analytics
import com.ixvatia.model.Page
import com.lxj.xpopup.interfaces.SimpleCallback

internal class PopupCloseListener(
    private val fragment: ChatFragment,
) : SimpleCallback() {

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        Analytics.reportPopupShow(ChatFragment.currentCid, false, Page.chat, fragment.page)
        // Returning false does not consume the back press and leaves it to the popup's default
        // handling.
        return false
    }

    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
        Analytics.reportPopupShow(ChatFragment.currentCid, false, Page.chat, fragment.page)
    }
}
