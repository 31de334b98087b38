/*
 * Gson model holding a shared conversation's id and an isFirstCreate flag, either of which may be
 * null.
 */
package com.ixvatia.model.chat

import androidx.annotation.Nullable
import com.google.gson.annotations.SerializedName

data class ShareConversationResult(
    @SerializedName("conversationId") @Nullable
    val conversationId: String? = "",
    @SerializedName("isFirstCreate") @Nullable
    val isFirstCreate: Boolean? = null,
)
