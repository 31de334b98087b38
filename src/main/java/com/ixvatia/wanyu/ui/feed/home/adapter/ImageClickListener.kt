/*
 * Debounces taps on a banner image: a click goes to the adapter's listener only if more than 600
 * ms have passed since the last click accepted on itemView, whose tag stores that time.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.os.SystemClock
import android.view.View
import com.ixvatia.common.R

class ImageClickListener(
    val itemView: View,
    val adapter: FeedSingleImageAdapter,
    val data: String,
    val position: Int,
    val holder: FeedSingleImageAdapter.ImageHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore repeated clicks within 600 ms
        val lastClickTime = itemView.getTag(R.id.id_tag_click)
        if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600) {
            itemView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The listener is read at click time, so one set after binding is still used.
            adapter.listener?.onItemClick(data, position, holder.imageView)
        }
    }
}
