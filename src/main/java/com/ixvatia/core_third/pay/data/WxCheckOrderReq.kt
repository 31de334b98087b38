package com.ixvatia.core_third.pay.data

/**
 * 请求体：检查订单状态
 */
data class WxCheckOrderReq(
    val orderId: String
)
