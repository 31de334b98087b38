/*
 * Lists the steps of the WeChat payment flow as enum entries, each holding the event name that is
 * sent and a Chinese description. The entries run in order from start, through order creation, the
 * pay call and the result check, to completion.
 */
package trackevent

/**
 * Names of tracked events.
 */
object TrackEvent {
    object Pay {
        enum class Step(val eventName: String, val eventDesc: String) {
            START_PAY("pay_start", "开始支付"),
            PAY_WECHAT_PREPARE_REQUEST("pay_wechat_prepare_request", "创建微信订单请求"),
            PAY_WECHAT_PREPARE_RESPONSE("pay_wechat_prepare_response", "创建微信订单响应"),
            PAY_WECHAT_DOPAY_REQUEST("pay_wechat_dopay_request", "调起微信支付"),
            PAY_WECHAT_DOPAY_RESPONSE("pay_wechat_dopay_response", "微信支付回调"),
            PAY_WECHAT_CHECK_RESULT_REQUEST("pay_wechat_check_request", "查询订单请求"),
            PAY_WECHAT_CHECK_RESULT_RESPONSE("pay_wechat_check_response", "查询订单响应"),
            PAY_COMPLETE("pay_complete", "支付完成")
        }
    }
}
