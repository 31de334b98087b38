/*
 * Opens the fragment's share popup with false, dropping clicks that come within 600 ms of the last
 * accepted click stored in the view's tag.
 */
package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R

internal class ReloadClickListener(
    private val view: View,
    private val fragment: ChatFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (view.getTag(R.id.id_tag_click) == null ||
            (SystemClock.elapsedRealtime() - view.getTag(R.id.id_tag_click).toString()
                .toLong() > 600)
        ) {
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            fragment.showSharePopup(false)
        }
    }
}
