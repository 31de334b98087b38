/*
 * Carries a business order id plus defaulted payment method, app id and app name.
 */
package com.ixvatia.core_third.pay.data

data class WxPayOrderReq(
    val businessOrderId: String,
    val paymentMethod: Int = 1,
    val appId: Int = 11,
    val appName: String = "wenxiaobai",
)
