package com.ixvatia.chat.ui.chat.v1

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.i_2
import com.ixvatia.chat.analytics.Analytics
import com.ixvatia.model.Page
import popup.DefaultXPopupCallback

internal class PopupKeyboardListener(
    private val fragment: ChatFragment,
) : DefaultXPopupCallback() {

    override fun onShow(popupView: BasePopupView?) {
        // Keyboard auto-show is suspended while this popup is visible and restored in onHide.
        ChatFragment.setAutoShowKeyboard(false)
        if (popupView != null) {
            KeyboardUtils.k(popupView)
        }
    }

    override fun onHide(popupView: BasePopupView?) {
        ChatFragment.setAutoShowKeyboard(true)
        super.onHide(popupView)
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        // 返回键
        if (i_2.v(popupView?.hostWindow) == 0) {
            Analytics.reportSharePopupShow(fragment.channel, false, Page.chat, fragment.page)
        }
        // Returning false keeps the popup's default back handling.
        return false
    }

    /**
     * Every dismiss reports a share-popup close, whether or not back already reported one.
     */
    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
        Analytics.reportSharePopupShow(fragment.channel, false, Page.chat, fragment.page)
    }
}
