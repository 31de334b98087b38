package com.ixvatia.sse.data

import com.google.gson.annotations.SerializedName

/**
 * Body of a chat question sent over SSE. Gson writes botId under "agentId", like [SSEPollingReq].
 * [extendSelected] lives in the body, so copy() does not carry it: callers copy it by hand.
 */
data class SSEReq(
    @SerializedName("agentId")
    var botId: String?,
    var model: String = "",
    var query: String = "",
    var cardId: String? = null,
    var cardType: Int? = null,
    var rewriteQuery: String? = null,
    var conversationId: String? = null,
    var turnId: String? = null,
    var retry: Boolean? = null,
    var skipThinking: Int? = null,
    var inputWay: String? = null,
    var breakingStrategy: String? = null,
    var modelId: String? = null,
    var aiAbility: SseAbility? = null,
    var abilities: List<SseAbility>? = null,
    var capabilities: List<SseAbility>? = null,
    var relatedFrom: String? = null,
    var hisTurnId: String? = null,
    var adInfo: String? = null,
    var attachmentInfo: SSEAttachmentData? = null,
    var mediaInfos: List<SSEAttachmentFileData>? = null,
    var thirdBindAB: Boolean? = null,
    var anonymousChat: Boolean? = null,
) {
    var extendSelected: Map<String, String>? = null

    /** No model and no ability chosen for this question. */
    fun modelAndAbilityIsEmpty(): Boolean =
        modelId.isNullOrBlank() && aiAbility?.id.isNullOrBlank() && abilities.isNullOrEmpty()
}
