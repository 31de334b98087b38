package com.ixvatia.wanyu.data.login

/**
 * Answer to a checked sms code of the current phone; the token authorizes the phone change.
 */
data class VerificationCodeResp(
    val token: String? = null,
)
