/*
 * Share popup callback that turns off automatic keyboard display and hides the soft input while
 * the popup is shown, then turns it back on just before dismissal. The flag belongs to the
 * ChatFragment class, so onShow and beforeDismiss have to run as a pair.
 */
package com.ixvatia.chat.ui.chat.v1

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.analytics.Analytics
import com.ixvatia.model.Page
import com.lxj.xpopup.interfaces.SimpleCallback

internal class PopupKeyboardListener(
    private val fragment: ChatFragment,
) : SimpleCallback() {

    override fun onShow(popupView: BasePopupView?) {
        // Keyboard auto-show is suspended while this popup is visible and restored in beforeDismiss.
        ChatFragment.setAutoShowKeyboard(false)
        if (popupView != null) {
            KeyboardUtils.hideSoftInput(popupView)
        }
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
        // Re-enabled before the base dismissal steps run.
        ChatFragment.setAutoShowKeyboard(true)
        super.beforeDismiss(popupView)
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        // 返回键
        if (XPopupUtils.getDecorViewInvisibleHeight(popupView?.hostWindow) == 0) {
            // Reported only when the host window's decor view has zero invisible height, meaning
            // no soft keyboard covers it. A back press that just closes the keyboard is therefore
            // not counted.
            Analytics.reportSharePopupShow(ChatFragment.currentCid, false, Page.chat, fragment.page)
        }
        return false
    }

    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
        Analytics.reportSharePopupShow(ChatFragment.currentCid, false, Page.chat, fragment.page)
    }
}
