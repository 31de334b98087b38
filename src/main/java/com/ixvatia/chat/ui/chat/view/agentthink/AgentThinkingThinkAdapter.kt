/*
 * Creates and binds rows for agent-thinking text. When the event's stage is agentThinkingStart,
 * the row shows the event's title; otherwise it shows the text of its content. The compact flag
 * only chooses the row padding, and it defaults to true when the parent adapter builds this
 * listener without arguments.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.chat.databinding.ItemAgentThinkingThinkBinding
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.SseEventItem.AgentThinking
import ext.DpUtils

class AgentThinkingThinkAdapter(
    private val compact: Boolean = true
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<AgentThinking, AgentThinkingThinkAdapter.VH> {
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val binding = ItemAgentThinkingThinkBinding.inflate(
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
        val isStart = item.stage == AgentThinkingStage.agentThinkingStart
        // Padding is set on every bind, so a recycled holder never keeps padding from an earlier
        // row. In compact mode the padding is 4 dp on top and 12 dp at the bottom; otherwise it is
        // zero.
        if (compact) {
            binding.root.setPadding(0, DpUtils.dpToPx(4), 0, DpUtils.dpToPx(12))
        } else {
            binding.root.setPadding(0, 0, 0, 0)
        }
        // If content is null on a non-start item, the text is set to null and the row shows no
        // text.
        binding.tvSearchResult.text = if (isStart) item.title else item.content?.text
    }

    class VH(val binding: ItemAgentThinkingThinkBinding) : RecyclerView.ViewHolder(binding.root)
}
