/*
 * Binds each TraceDetailData to an ItemTraceListBinding row held in a TraceListAdapterVH. Creating
 * a holder inflates the binding. Binding fills in the name, formatted time, unread dot, title,
 * content and rounded cover image.
 */
package com.ixvatia.wy.trace.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.utils.DateFormatter
import com.ixvatia.model.trace.TraceDetailData
import com.ixvatia.wy.trace.databinding.ItemTraceListBinding

import com.ixvatia.common.utils.ImageLoader

import java.util.Date

import view.ViewPaddingUtils

class TraceListAdapter : BaseQuickAdapter<TraceDetailData, TraceListAdapterVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TraceListAdapterVH {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val viewBinding = ItemTraceListBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return TraceListAdapterVH(viewBinding)
    }

    override fun onBindViewHolder(
        holder: TraceListAdapterVH,
        position: Int,
        item: TraceDetailData?
    ) {
        // On a null item the recycled row keeps showing its previous content.
        item ?: return
        with(holder.getBinding) {
            root.setExposureBindData(position)

            ViewPaddingUtils.setCornerRadius(root, 16f)
            tvTrace.text = item.traceName
            // item.time goes to Date(long), so it is read as epoch milliseconds.
            tvTime.text = DateFormatter.format(Date(item.time), false)
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows lay out
            // alike.
            vUnread.visibility = if (!item.isUnread) View.INVISIBLE else View.VISIBLE
            tvTitle.text = item.title
            tvContent.text = item.content

            ViewPaddingUtils.setCornerRadius(ivCover, 6f)
            ImageLoader.load(ivCover, item.cover)
        }
    }
}
