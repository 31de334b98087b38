/*
 * Creates and binds the row that marks the end of agent thinking. It inflates the tools item
 * layout, sets the tool-name text to a fixed "completed" string resource, and hides the tools
 * list. No field of the item is read, so every completed row looks the same.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ItemAgentThinkingToolsBinding
import com.ixvatia.sse.data.SseEventItem.AgentThinking

class AgentThinkingCompletedAdapter :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<AgentThinking, AgentThinkingCompletedAdapter.VH> {
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val binding = ItemAgentThinkingToolsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBind(holder: VH, position: Int, item: AgentThinking?) {
        if (item == null) {
            return
        }
        val binding = holder.binding
        // The text comes from resources and not from the event, so localisation follows the app's
        // string resources.
        binding.tvToolsName.text = StringUtils.getString(R.string.agent_thinking_completed)
        // The list is hidden on every bind, so it never appears in a completed row.
        binding.rvTools.isVisible = false
    }

    class VH(val binding: ItemAgentThinkingToolsBinding) : QuickViewHolder(binding.root)
}
