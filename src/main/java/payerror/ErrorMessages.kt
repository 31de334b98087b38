/*
 * Maps pay result codes to Chinese user texts. The codes fall in bands: 0 for success, 60xx for
 * checks before paying, 61xx for WeChat results and 62xx for order requests.
 */
package payerror

/**
 * Texts of the pay error codes.
 */
object ErrorMessages {
    private val messages = mapOf(
        0 to "支付成功",
        6001 to "支付检查失败：无效状态",
        6002 to "支付结果异常：回调code为空",
        6003 to "微信未安装",
        6004 to "支付订单ID为空",
        6005 to "页面已关闭",
        6006 to "支付参数无效",
        6007 to "发起微信支付请求失败",
        6101 to "微信支付失败",
        6102 to "用户取消支付",
        6103 to "微信支付返回未知结果",
        6201 to "创建支付订单失败",
        6202 to "查询订单状态失败",
        6203 to "查询订单状态异常"
    )

    /**
     * A code with no entry, such as 7000, gives the unknown-error text with the code appended:
     * 未知错误(7000).
     */
    fun getErrorMessage(code: Int): String = messages[code] ?: "未知错误($code)"
}
