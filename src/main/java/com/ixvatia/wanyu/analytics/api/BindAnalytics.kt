package com.ixvatia.wanyu.analytics.api

import tracking.EventTracker

/** How a bind or unbind ended: done, refused by the server or the network, or failed in the sign-in SDK. */
enum class ResultType { Success, FailureNet, FailureSdk }

/** Analytics of the account page's bind and unbind actions (phone, Google, WeChat, network identity). */
object BindAnalytics {
    private fun result(event: String, type: ResultType, code: String? = null, msg: String? = null) =
        EventTracker.event(event).send(mapOf("result" to type.name, "code" to code, "msg" to msg))

    fun reportBindPhoneClick() = EventTracker.event("bind_phone_click").send(null)

    fun reportGoogleBindClick() = EventTracker.event("bind_google_click").send(null)

    fun reportGoogleBindResult(type: ResultType, code: String, msg: String?) = result("bind_google_result", type, code, msg)

    fun reportGoogleUnbindResult(type: ResultType) = result("unbind_google_result", type)

    fun reportWechatBindClick() = EventTracker.event("bind_wechat_click").send(null)

    fun reportWechatBindResult(type: ResultType, code: String, msg: String?) = result("bind_wechat_result", type, code, msg)

    fun reportWechatUnbindResult(type: ResultType) = result("unbind_wechat_result", type)

    fun reportCyberIdentityClick() = EventTracker.event("bind_cyber_identity_click").send(null)

    fun reportCyberIdentityResult(type: ResultType, code: String, msg: String?) = result("bind_cyber_identity_result", type, code, msg)
}
