/*
 * Request body pairing a phone and a code, with an optional area code.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class VerificationCodeRequest(
    val phone: String,
    val code: String,
    var areaCode: String? = null
):BaseRequest
