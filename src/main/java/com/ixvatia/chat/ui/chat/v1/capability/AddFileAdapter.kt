/*
 * Provides a list adapter holding one row that inflates the upload "add" layout. It binds no data,
 * so the row looks the same whatever item it carries.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityUploadAddBinding

class AddFileAdapter : BaseSingleItemAdapter<Any, AddFileAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputCapabilityUploadAddBinding = FragmentChatV2InputCapabilityUploadAddBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Left empty because the layout shows fixed content, so nothing here depends on the item,
     * which may be null.
     */
    override fun onBindViewHolder(holder: VH, item: Any?) {

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
