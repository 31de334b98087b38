/*
 * Holds the inflated row binding so the adapter can reach the row's views through getBinding.
 */
package com.ixvatia.wy.trace.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.wy.trace.databinding.ItemTraceListBinding

class TraceListAdapterVH(private val viewBinding: ItemTraceListBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    val getBinding: ItemTraceListBinding get() = viewBinding
}
