package com.ixvatia.core_third.pay.data

/**
 * 订单查询响应体
 */
data class WxOrderQueryResp(
    val orderId: String?,
    val userId: String?,
    val beneficiaryUserId: String?,
    val productId: String?,
    val quantity: Int?,
    val unitPrice: String?,
    val totalAmount: String?,
    val discountAmount: String?,
    val actualAmount: String?,
    val orderStatus: Int?,
    val orderType: Int?,
    val orderSource: String?,
    val paymentMethod: Int?,
    val paymentId: String?,
    val payTime: String?,
    val deliveryTime: String?,
    val expireTime: String?,
    val remark: String?
) {
    /**
     * 是否已支付
     */
    fun isPaySuc(): Boolean = (orderStatus ?: 0) >= 3
}
