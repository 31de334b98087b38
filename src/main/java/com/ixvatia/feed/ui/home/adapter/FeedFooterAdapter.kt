/*
 * Single-item adapter that adds a blank footer row. Its height is fixed once when the holder is
 * created, and binding does nothing.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.common.R
import com.ixvatia.feed.databinding.ItemFeedFooterBinding

class FeedFooterAdapter(
    val defaultHeight: Int? = null,
) : BaseSingleItemAdapter<Any, FeedFooterAdapterVH>() {
    override fun onBindViewHolder(holder: FeedFooterAdapterVH, item: Any?) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedFooterAdapterVH {

        return FeedFooterAdapterVH(
            ItemFeedFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                .apply {
                    // Without defaultHeight, the height is the bottom menu's top margin plus its
                    // height plus its bottom margin, e.g. 8 + 56 + 8 = 72 px.
                    val height = defaultHeight
                        ?:
                        (context.resources.getDimensionPixelSize(R.dimen.main_bottom_menu_layout_margin_top)
                                + context.resources.getDimensionPixelSize(R.dimen.main_bottom_menu_layout_h)
                                + context.resources.getDimensionPixelSize(R.dimen.main_bottom_menu_layout_margin_bottom))
                    // Inflating against the RecyclerView parent gives root layout params that are
                    // MarginLayoutParams, and reassigning them makes the new height take effect.
                    val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = height
                    root.layoutParams = layoutParams
                }

        )
    }

}
