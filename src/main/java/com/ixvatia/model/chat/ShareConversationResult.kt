package com.ixvatia.model.chat

import annotations.Nullable2
import com.google.gson.annotations.SerializedName

/**
 * Both fields may be absent from the response; isFirstCreate stays null rather than false.
 */
data class ShareConversationResult(
    @SerializedName("conversationId") @Nullable2
    val conversationId: String? = "",
    @SerializedName("isFirstCreate") @Nullable2
    val isFirstCreate: Boolean? = null,
)
