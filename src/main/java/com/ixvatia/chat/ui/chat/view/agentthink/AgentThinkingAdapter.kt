/*
 * Renders a list of agent-thinking events and picks a row layout from each event's stage. Thinking
 * rows go to the think sub-adapter, tool-use and tool-result rows go to the tool-use sub-adapter,
 * and the completed stage goes to the completed sub-adapter. The adapter itself binds nothing;
 * each registered listener creates and binds its own view holders.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.SseEventItem.AgentThinking

class AgentThinkingAdapter : BaseMultiItemAdapter<AgentThinking>() {

    init {
        addItemType(
            ITEM_TYPE_THINKING,
            AgentThinkingThinkAdapter(),
        ).addItemType(
            ITEM_TYPE_TOOL_USE,
            AgentThinkingToolUseAdapter(),
        ).addItemType(
            ITEM_TYPE_COMPLETED,
            AgentThinkingCompletedAdapter(),
        ).onItemViewType { position, list ->
            resolveItemType(position, list as List<AgentThinking>)
        }
    }

    /**
     * For example, a toolUseResult item maps to 2, which is the same row type as toolUse. A stage
     * not listed here, such as agentThinkingStart, maps to 1 and is shown by the think adapter.
     */
    private fun resolveItemType(position: Int, list: List<AgentThinking>): Int {
        // Unknown or missing stages fall back to the thinking layout
        return when (list[position].stage) {
            AgentThinkingStage.thinking -> ITEM_TYPE_THINKING
            AgentThinkingStage.toolUse, AgentThinkingStage.toolUseResult -> ITEM_TYPE_TOOL_USE
            AgentThinkingStage.agentThinkingCompleted -> ITEM_TYPE_COMPLETED
            else -> ITEM_TYPE_THINKING
        }
    }

    private companion object {
        const val ITEM_TYPE_THINKING = 1
        const val ITEM_TYPE_TOOL_USE = 2
        const val ITEM_TYPE_COMPLETED = 3
    }
}
