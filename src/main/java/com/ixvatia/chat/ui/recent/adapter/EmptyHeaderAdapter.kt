/*
 * Single-item adapter that shows a placeholder header row inflated from
 * ItemBotListEmpryHeaderBinding. onBindViewHolder is empty, so what the row shows comes only from
 * its layout.
 */
package com.ixvatia.chat.ui.recent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.ItemBotListEmpryHeaderBinding
import com.ixvatia.model.chat.BotItem

class EmptyHeaderAdapter: BaseSingleItemAdapter<Any, EmptyHeaderAdapterVH>() {

    var itemClick: ((BotItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): EmptyHeaderAdapterVH {
        // The parent is passed with attachToRoot false, so the root gets the RecyclerView's layout
        // params but is not attached here.
        val viewBinding = ItemBotListEmpryHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return EmptyHeaderAdapterVH(viewBinding)
    }

    override fun onBindViewHolder(
        holder: EmptyHeaderAdapterVH,
        item: Any?,
    ) {
    }
}
