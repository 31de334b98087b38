/*
 * Shows agent-thinking SSE items in one list with two row types: tool-use stages use
 * AgentThinkingToolUseAdapter, built with false, and all other stages use
 * AgentThinkingThinkAdapter.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.SseEventItem

class ChatAgentAdapter : BaseMultiItemAdapter<SseEventItem.AgentThinking>() {

    companion object {
        private const val TYPE_THINK = 1
        private const val TYPE_TOOL_USE = 2
    }

    init {
        // Every type returned by onItemViewType must be registered here.
        addItemType(
            TYPE_THINK, AgentThinkingThinkAdapter())
            .addItemType(TYPE_TOOL_USE, AgentThinkingToolUseAdapter(false))
            .onItemViewType { position, list ->
                when (list[position].stage) {
                    // A tool call and its result share one layout. Any other stage, including new
                    // ones, falls to the think layout.
                    AgentThinkingStage.toolUse, AgentThinkingStage.toolUseResult -> TYPE_TOOL_USE
                    else -> TYPE_THINK
                }
            }
    }

}
