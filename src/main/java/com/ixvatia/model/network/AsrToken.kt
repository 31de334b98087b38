package com.ixvatia.model.network

/**
 * 问题描述：语音识别token
 */
data class AsrToken(
    val token: String? = "",
    val expired: Long? = 0,
)
