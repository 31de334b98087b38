package com.ixvatia.wanyu.data

import com.google.gson.annotations.SerializedName

/**
 * Error body the server sends with a non-2xx answer; the message may come as "message" or "msg".
 */
data class ErrorResponse(
    val code: Int = -1,
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String? = null,
    val requestId: String? = null
)
