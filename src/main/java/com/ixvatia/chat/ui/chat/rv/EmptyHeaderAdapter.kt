/*
 * Provides one header row at the top of the chat list and binds no data to it. Inflating the row
 * with its parent gives it layout params, and when a positive height is passed those params are
 * given that height in place of the layout's own.
 */
package com.ixvatia.chat.ui.chat.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.ChatEmptyHeaderBinding

class EmptyHeaderAdapter(private val height: Int = 0) : BaseSingleItemAdapter<Any, EmptyHeaderAdapterVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): EmptyHeaderAdapterVH {
        val inflater = LayoutInflater.from(context)
        val chatEmptyHeaderBinding =
            ChatEmptyHeaderBinding.inflate(inflater, parent, false)
        // A height of zero or less keeps the height from the layout file. The cast reads the
        // params set during inflation as MarginLayoutParams.
        if (height > 0) {
            chatEmptyHeaderBinding.root.let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = height
                it.layoutParams = layoutParams
            }
        }
        return EmptyHeaderAdapterVH(chatEmptyHeaderBinding)
    }

    override fun onBindViewHolder(
        holder: EmptyHeaderAdapterVH,
        item: Any?
    ) {
    }

}
