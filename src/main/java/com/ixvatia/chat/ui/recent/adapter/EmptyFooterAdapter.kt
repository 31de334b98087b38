/*
 * Single-item adapter that adds one blank footer row. Its height is fixed when the view is
 * created, and binding changes nothing.
 */
package com.ixvatia.chat.ui.recent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.ItemEmptyFooterBinding

class EmptyFooterAdapter(private val defaultHeight: Int?=null): BaseSingleItemAdapter<Any, EmptyFooterAdapterVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): EmptyFooterAdapterVH {
        val binding = ItemEmptyFooterBinding.inflate(LayoutInflater.from(context), parent, false)
        // A null defaultHeight becomes 0, so the footer takes no space; EmptyFooterAdapter(120)
        // gives a row 120 pixels tall.
        val realHeight = defaultHeight ?: 0

        binding.root.apply {
            // The cast relies on inflating against the parent having set MarginLayoutParams on the
            // root; assigning layoutParams again makes the view pick up the new height.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.height = realHeight
            layoutParams = lp
        }
        return EmptyFooterAdapterVH(binding)
    }

    override fun onBindViewHolder(
        holder: EmptyFooterAdapterVH,
        item: Any?,
    ) {
    }
}
