/*
 * Callbacks for one payment's steps. Every step has an empty default, so a page overrides only the
 * steps it shows. onPayResult has no default, so every page must implement it to get the final
 * outcome.
 */
package paychannel

/**
 * The steps of one payment, reported to the page that started it.
 */
interface SelectionState {
    fun onCreateOrderStart() {}
    fun onCreateOrderSuccess(data: String) {}
    fun onCreateOrderFailed(code: Int, message: String, extra: Any?, errorBody: Pair<Int, String>?) {}
    fun onPaymentOrderIdEmpty(code: Int, message: String, extra: Any?) {}
    fun onLaunchWeChatPay() {}
    fun onWeChatPaySuccess(data: String) {}
    fun onWeChatPayFailed(code: Int, message: String, extra: Any?) {}
    fun onQueryOrderStart() {}
    fun onQueryOrderResult(data: String) {}
    fun onQueryOrderFailed(code: Int, message: String, extra: Any?, errorBody: Pair<Int, String>?) {}
    /**
     * The only callback with no default body. Its code may be null.
     */
    fun onPayResult(success: Boolean, message: String, code: Int?)
}
