/*
 * Popup that inflates the share-title layout and wires its cancel text; on a click the caller's
 * callback is notified first and r() is called after.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.wanyu.R

/**
 * 设置Title
 */
class ShareChatTitleDialog(
    context: Context,
    private val callback: ShareTitleCancelCallback
) : BasePopupView(context) {

    override fun J() {
        super.J()
        val mCancel = findViewById<TextView>(R.id.tv_cancel)
        mCancel.setOnClickListener {
            callback.onCancel()
            r()
        }
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.chat_share_title
    }

    /**
     * Width matches the parent and height wraps the content; the LinearLayout params are copied
     * into FrameLayout params before they are returned.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val params = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        return FrameLayout.LayoutParams(params)
    }

    interface ShareTitleCancelCallback {
        fun onCancel()
    }
}
