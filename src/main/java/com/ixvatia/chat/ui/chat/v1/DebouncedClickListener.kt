/*
 * Gives click feedback and opens the fragment's more popup, dropping clicks that come within 600
 * ms of the last accepted one stored in the view's tag.
 */
package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.common.utils.CommonClickUtils

internal class DebouncedClickListener(
    private val view: View,
    private val fragment: ChatFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (view.getTag(R.id.id_tag_click) == null ||
            (SystemClock.elapsedRealtime() - view.getTag(R.id.id_tag_click).toString().toLong() > 600)
        ) {
            // Because the time is stamped before the popup opens, a second tap inside 600 ms is
            // ignored.
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.performClickFeedback()
            fragment.showMorePopup(v)
        }
    }
}
