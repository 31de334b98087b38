/*
 * Agent, model and ability values that a regenerate option carries for its request.
 */
package com.ixvatia.model.chat

import com.ixvatia.sse.data.SseAbility

data class RegenerateParams(
    val agentId : String?,
    val modelId : String?,
    val aiAbility : SseAbility?,
    val abilities: List<SseAbility>?,
)
