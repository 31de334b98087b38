/*
 * Forwards a non-null ability and the clicked view to the fragment, ignoring any click within 600
 * ms of the last accepted one.
 */
package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.model.chat.Ability

internal class AbilityClickListener(
    private val view: View,
    private val fragment: ChatFragment,
    private val ability: Ability?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tag holds the elapsed-realtime millis of the last accepted click. For example, with
        // 1000 stored, a click at 1500 is dropped and one at 1601 passes.
        if (view.getTag(R.id.id_tag_click) == null ||
            (SystemClock.elapsedRealtime() - view.getTag(R.id.id_tag_click).toString().toLong() > 600)
        ) {
            // Stamped before the null check, so a click with no ability still starts a new 600 ms
            // window.
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

            ability?.let {
                fragment.onAbilityClick(ability, v)
            }
        }
    }
}
