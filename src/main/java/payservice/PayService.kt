package payservice

import androidx.activity.ComponentActivity

/**
 * Pays for a product; the callback gets whether the backend confirmed the payment.
 */
interface PayService {
    fun startPay(
        activity: ComponentActivity,
        productId: String,
        callback: (success: Boolean, errorMessage: String?) -> Unit
    )

    fun onDestroy()
}
