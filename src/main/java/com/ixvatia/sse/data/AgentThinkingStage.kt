/*
 * Stage labels for agent thinking: thinking, tool use, tool result, start and completion.
 */
package com.ixvatia.sse.data

enum class AgentThinkingStage{
    thinking,
    toolUse,
    toolUseResult,
    agentThinkingStart,
    agentThinkingCompleted
}
