/*
 * Binds one agent-thinking tool row as a delegate of a BaseMultiItemAdapter. It shows an optional
 * title, then fills a nested flexbox list with either the tool's search queries or the hosts from
 * its result details. The nested AgentToolSearchAdapter and FlexboxLayoutManager are built on the
 * first bind of a view holder and reused afterwards, with only the items replaced. clickEnabled
 * gates both the title and opening links on tap.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import click.setOnDebounceItemClickListener
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixvatia.chat.databinding.ItemAgentThinkingToolsBinding
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.router.Router2

/**
 * With clickEnabled false, rows are display-only: the title is hidden and tapping an entry opens
 * nothing.
 */
class AgentThinkingToolUseAdapter(
    private val clickEnabled: Boolean = true
) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<SseEventItem.AgentThinking, AgentThinkingToolUseAdapter.VH> {

    class VH(viewBinding: ItemAgentThinkingToolsBinding) : QuickViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    override fun onBind(holder: VH, position: Int, item: SseEventItem.AgentThinking?) {
        val thinking = item ?: return
        val binding = holder.binding
        // The title shows only when clicks are enabled, the title is non-blank and the stage is
        // not toolUseResult.
        val showToolTitle = clickEnabled && !thinking.title.isNullOrBlank() &&
                thinking.stage != AgentThinkingStage.toolUseResult
        binding.tvToolsName.isVisible = showToolTitle
        binding.tvToolsName.text = thinking.title
        // Search queries take precedence; otherwise the result's web details are shown
        val searchItems = thinking.content?.query?.mapNotNull {
            // Blank queries are dropped. A non-null query list wins even if every entry is blank,
            // giving an empty list that hides the nested list without consulting result details.
            if (it.isBlank()) null else AgentToolSearchItem(content = it, isSearch = true)
        } ?: thinking.content?.result?.details?.mapNotNull { detail ->
            val name = detail.hostName
            val url = detail.url
            // A detail is kept if it has either a url or a host name; a url-only detail yields an
            // entry with null content.
            if (url.isNullOrBlank() && name.isNullOrBlank()) null else
                AgentToolSearchItem(icon = detail.hostLogo, content = name, url = url)
        } ?: emptyList()
        // Returning early skips setItems, so the hidden nested adapter keeps whatever items it
        // last held.
        if (searchItems.isEmpty()) {
            binding.rvTools.isGone = true
            return
        } else {
            binding.rvTools.isVisible = true
        }
        // Holders are recycled, so this setup runs once per holder and later binds reuse the same
        // adapter and layout manager.
        if (binding.rvTools.adapter == null) {
            val manager = FlexboxLayoutManager(holder.itemView.context)
            binding.rvTools.layoutManager = manager
            binding.rvTools.adapter = AgentToolSearchAdapter().apply {
                setFlexLayoutManager(manager)
                // The flex list is capped at three lines, with expand and collapse entries mixed
                // into the item list.
                setMaxLines(3)
                setOnExpandListener {
                }
                setOnDebounceItemClickListener { adapter, _, index ->
                    val clicked = adapter.getItem(index) ?: return@setOnDebounceItemClickListener
                    // Taps on the expand or collapse entries never open a URL here.
                    if (clicked.isExpandButton || clicked.isCollapseButton) {
                        return@setOnDebounceItemClickListener
                    }
                    if (!clicked.url.isNullOrBlank() && clickEnabled) {
                        Router2.openUrl(context, clicked.url)
                    }
                }
            }
        }
        // The safe cast means a different adapter already set on rvTools would receive no items.
        val adapter = binding.rvTools.adapter as? AgentToolSearchAdapter
        adapter?.setItems(searchItems)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(ItemAgentThinkingToolsBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
