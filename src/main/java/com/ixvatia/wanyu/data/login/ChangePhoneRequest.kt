/*
 * Request with the new phone, code and a token; area code may be null.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class ChangePhoneRequest(
    val phone: String,
    val code: String,
    val token: String,
    var areaCode: String? = null
) : BaseRequest
