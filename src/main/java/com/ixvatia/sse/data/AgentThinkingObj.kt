/*
 * Parcelable wrapper holding a nullable list of agent thinking events as details.
 */
package com.ixvatia.sse.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AgentThinkingObj(
    val details: List<SseEventItem.AgentThinking>? = null
):Parcelable
