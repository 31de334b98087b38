package com.ixvatia.chat.utils

import android.app.Activity
import android.view.View
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.utils.BotProvider

/** Shows or hides the main screen's bottom bar and input bar for the selected tab. */
class BottomNavHelper(private val activity: Activity, private val root: View) {
    fun updateVisibility(itemId: Int, forceHide: Boolean) {
        root.findViewById<View>(R.id.llBottom)?.visibility = if (forceHide) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.chatInputLayout)?.visibility =
            if (!forceHide && BotProvider.isInputBarVisible(itemId)) View.VISIBLE else View.GONE
    }
}
