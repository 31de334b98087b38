package paychannel

import androidx.activity.ComponentActivity

/**
 * One way to pay a business order (params carry "orderId").
 */
interface PaymentChannel {
    fun startPay(activity: ComponentActivity, params: Map<String, Any?>, lis: SelectionState)
    fun onDestroy()
}
