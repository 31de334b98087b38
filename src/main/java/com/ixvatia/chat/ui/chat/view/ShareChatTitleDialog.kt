/*
 * Shows a full-width popup at the top of the screen with a cancel button. The root is padded down
 * by the status bar height so its content sits below the bar. Tapping cancel notifies the caller's
 * callback and then dismisses the popup.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.chat.R

class ShareChatTitleDialog(context: Context, val callback: CancelCallback) : BasePopupView(context) {

    interface CancelCallback {
        fun onCancel()
    }

    override fun getInnerLayoutId() = R.layout.chat_share_title

    override fun onCreate() {
        super.onCreate()
        val cancelView = findViewById<TextView>(R.id.tv_cancel)

        val rootView = findViewById<ViewGroup>(R.id.rootView)
        // Top padding is taken from ImmersionBar.getStatusBarHeight(context) and reapplied each time E runs.
        rootView.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        // The callback runs before dismiss(), so the caller sees the cancel while the popup is
        // still showing.
        cancelView.setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The FrameLayout params copy the match-parent width and wrap-content height from the
        // LinearLayout params.
        return FrameLayout.LayoutParams(layoutParams)
    }



}
