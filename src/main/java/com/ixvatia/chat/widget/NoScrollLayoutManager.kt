/*
 * Vertical LinearLayoutManager whose scrolling can be forced on or off; a null scrollEnabled keeps
 * the default behaviour.
 */
package com.ixvatia.chat.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    var scrollEnabled: Boolean? = null

    override fun canScrollVertically(): Boolean {
        return scrollEnabled ?: super.canScrollVertically()
    }
}
