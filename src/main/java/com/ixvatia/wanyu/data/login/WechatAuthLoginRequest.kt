/*
 * Request body carrying only a code string, marked as a BaseRequest.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class WechatAuthLoginRequest(
    val code: String,
) :BaseRequest
