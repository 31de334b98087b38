/*
 * Request for a message code sent to a phone; area code optional.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.BaseRequest

data class GetMsgCodeRequest(
    val phone: String,
    val areaCode: String? = null
) : BaseRequest
