package com.ixvatia.wanyu.event

object LiveEventKeyConstant {
    /**
     * Sender and receiver must use this exact key string, or the login event is never delivered.
     */
    const val wechatLoginEvent = "wechat_login_event"
}
