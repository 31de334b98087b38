package com.ixvatia.core_third.pay

import com.ixvatia.core_third.pay.weixin.PayLog
import com.ixvatia.core_third.pay.weixin.WeiXinPayImpl
import paychannel.PaymentChannel
import paychannel.SelectionState

/**
 * Pay channels by name, and the bookkeeping of the payment in progress (one at a time).
 */
object PayManager {
    const val CHANNEL_WECHAT = "wechat"

    @Volatile
    var currentOrderId: String? = null
        private set

    fun channel(name: String): PaymentChannel? = when (name) {
        CHANNEL_WECHAT -> WeiXinPayImpl()
        else -> null
    }

    fun startPayFlow(orderId: String) {
        currentOrderId = orderId
        PayLog.d("PayManager>>start pay flow: $orderId")
    }

    /** Wraps a listener so the flow is closed when the result arrives, and the result reaches it once. */
    fun wrapListener(listener: SelectionState): SelectionState = object : SelectionState by listener {
        private var done = false
        override fun onPayResult(success: Boolean, message: String, code: Int?) {
            if (done) return
            done = true
            currentOrderId = null
            listener.onPayResult(success, message, code)
        }
    }
}
