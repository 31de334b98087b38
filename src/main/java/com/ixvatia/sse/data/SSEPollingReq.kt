/*
 * Carries the ids for one polling request; Gson serializes botId under the JSON key agentId.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SSEPollingReq(
    @SerializedName("agentId")
    var botId: String?,
    val conversationId: String?,
    val turnId: String?,
    val answerSentenceId: String?
) : Parcelable
