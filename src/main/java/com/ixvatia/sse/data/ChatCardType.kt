/*
 * Each constant carries the exact cardType string it stands for.
 */
package com.ixvatia.sse.data

enum class ChatCardType(val type: String) {
    SYSTEM_PROMPT_UPDATE("systemPromptUpdate"),
    BACKGROUND_UPDATE("suggestionBackgroudImage");
}
