package com.ixvatia.message.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * 消息
 * @param extras: extra fields
 */
@Parcelize
data class Message(
    val id: String,
    val type: String,
    val icon: String = "",
    val title: String = "",
    val content: String = "",
    val scheme: String = "",
    val source: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val extras: @WriteWith<MapParceler>() Map<String, Any> = emptyMap()
) : Parcelable
