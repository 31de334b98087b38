/*
 * Request pairing a phone number with its check code; area code optional.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class BindPhoneRequest(
    val phone: String,
    val checkCode: String,
    var areaCode: String? = null
) : BaseRequest
