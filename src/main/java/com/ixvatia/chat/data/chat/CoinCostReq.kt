/*
 * Parcelable value carrying the conversation, turn and answer-sentence identifiers; all three are
 * required.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinCostReq(
    val conversationId: String,
    val turnId: String,
    val answerSentenceId: String
): Parcelable
