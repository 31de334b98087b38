/*
 * Request carrying idCardAuthData, certPwdData and bizSeq, all required strings.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class CyberIdentityLoginRequest(
    val idCardAuthData: String,
    val certPwdData: String,
    val bizSeq: String
) : BaseRequest
