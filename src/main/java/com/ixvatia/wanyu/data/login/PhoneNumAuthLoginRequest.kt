package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

/**
 * 手机号一键登录请求体
 */
data class PhoneNumAuthLoginRequest(
    val token:String,
    val carrier:String
):BaseRequest
