package com.ixvatia.core_third.pay.data

/** The backend's order for a WeChat payment: our order id and WeChat's prepay id. */
data class PayOrderResp(val orderId: String?, val prepayId: String?) {
    fun isValid(): Boolean = !orderId.isNullOrEmpty() && !prepayId.isNullOrEmpty()
}
