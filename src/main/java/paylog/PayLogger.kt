/*
 * Writes one info line under the Pay tag for each pay result.
 */
package paylog

import com.ixvatia.core_third.pay.data.PayOrderResp
import timber.log.Timber

object PayLogger {
    fun logPayResult(productId: String, order: PayOrderResp?, code: Int, message: String?) {
        // A null order prints as order=null.
        Timber.tag("Pay").i("product=$productId order=${order?.orderId} code=$code message=$message")
    }
}
