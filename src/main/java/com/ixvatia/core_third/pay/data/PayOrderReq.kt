package com.ixvatia.core_third.pay.data

/** Asks the backend for a WeChat prepay order for one product purchase. */
data class PayOrderReq(val transactionId: String)
