package com.ixvatia.sse.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Body of a chat question sent over SSE. Gson writes botId under "agentId", like [SSEPollingReq].
 * [extendSelected] lives in the body, so neither copy() nor the parcel carries it: callers copy it
 * by hand.
 */
@Parcelize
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
) : Parcelable {
    @IgnoredOnParcel
    var extendSelected: Map<String, String>? = null

    /** No model and no ability chosen for this question. */
    fun modelAndAbilityIsEmpty(): Boolean =
        modelId.isNullOrBlank() && aiAbility?.id.isNullOrBlank() && abilities.isNullOrEmpty()
}
