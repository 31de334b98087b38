/*
 * Holds a payment order reply whose fields may all be null.
 */
package com.ixvatia.core_third.pay.data

data class WxPayOrderResp(
    val paymentOrderId: String?,
    val businessOrderId: String?,
    val expiredTime: String?,
    val state: String?,
    val payData: String?,
    val payDataType: String?
) {
    /**
     * True only when payData is non-null and non-empty; state, expiredTime and other fields are
     * ignored.
     */
    fun isValid(): Boolean {
        val result = !payData.isNullOrEmpty()
        return result
    }
}
