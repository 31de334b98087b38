/*
 * Logs each payment step as one info line under the PayReport tag, with one method for each step:
 * order creation, polling of the paid state, and the final result. Optional values left null print
 * as null in the line.
 */
package payreport

import timber.log.Timber

/**
 * Reports the steps of a payment (create order, poll, result).
 */
object PayReporter {
    fun reportCreateOrder(
        orderId: String, success: Boolean, costTime: Long, paymentOrderId: String? = null,
        code: Int? = null, message: String? = null
    ) {
        // costTime is printed exactly as passed, with no unit added.
        Timber.tag("PayReport").i("create order=$orderId success=$success cost=$costTime payment=$paymentOrderId code=$code $message")
    }

    fun reportOrderPoll(
        businessOrderId: String, success: Boolean, retryCount: Int, successRetryCount: Int, costTime: Long,
        isTimeout: Boolean, finalOrderStatus: Int? = null, isFromWechatSuccess: Boolean,
        code: Int? = null, message: String? = null
    ) {
        // The retries show as retryCount/successRetryCount, so 3 and 1 print as retries=3/1.
        Timber.tag("PayReport").i(
            "poll order=$businessOrderId success=$success retries=$retryCount/$successRetryCount cost=$costTime " +
                "timeout=$isTimeout status=$finalOrderStatus fromWechat=$isFromWechatSuccess code=$code $message"
        )
    }

    fun reportPayResult(
        orderId: String, code: Int, message: String, businessOrderId: String? = null, paymentOrderId: String? = null
    ) {
        // businessOrderId and paymentOrderId are only echoed in the line and are not checked.
        Timber.tag("PayReport").i("result order=$orderId code=$code $message business=$businessOrderId payment=$paymentOrderId")
    }
}
