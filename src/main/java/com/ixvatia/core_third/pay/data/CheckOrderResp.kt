package com.ixvatia.core_third.pay.data

/** The state of an order; only the backend's paid state counts as paid. */
data class CheckOrderResp(val orderId: String?, val state: Int?) {
    val isPaySuc: Boolean get() = state == PAID

    companion object {
        const val PAID = 2
    }
}
