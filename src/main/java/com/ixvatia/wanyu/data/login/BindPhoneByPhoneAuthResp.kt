/*
 * Login response that adds phone, code and an optional area code.
 */
package com.ixvatia.wanyu.data.login

class BindPhoneByPhoneAuthResp(
    val phone: String? = null,
    val code: String? = null,
    var areaCode: String? = null
) : LoginInfoResp()
