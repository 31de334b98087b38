/*
 * Request body that identifies the order whose payment state is checked.
 */
package com.ixvatia.core_third.pay.data

data class CheckOrderReq(val orderId: String)
