/*
 * Request carrying a Google ID token, client ID and email.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class GoogleAuthLoginRequest(
    val idToken: String,
    val clientId: String,
    val email: String
) : BaseRequest
