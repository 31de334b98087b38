/*
 * String names of event channels for login, account binding, payment, chat, topic subscription and
 * privacy changes. A sender and a receiver meet only when they use the same value, so each value
 * must stay distinct from the others. Some names differ from their values, for example
 * CHAT_FINISH_FROM_CONVERSATIONS is "refresh_conversation_list" and PRIVACY_SWITCH_STATUS is
 * "privacy_status_event", so when tracing an event, search by the constant rather than by its
 * string.
 */
package com.ixvatia.common.event

object LiveEventKeyConstant {
    /** 手机号登录事件 */
    const val phoneLoginEvent = "phone_login_event"
    const val wechatLoginEvent = "wechat_login_event"
    const val googleLoginEvent = "google_login_event"
    const val wechatPayEvent = "wechat_pay_event"

    /** 返回三方登录结果事件 */
    const val LOGIN_SCU_EVENT = "login_scu_event"

    /** 后续登录步骤 */
    const val FULL_LOGIN_PROCESS = "full_login_process"

    /** 从首页结束聊天页事件 */
    const val CHAT_FINISH_FROM_MAIN = "chat_finish_from_main"

    /**
     * Conversation列表页面刷新事件
     */
    const val CHAT_FINISH_FROM_CONVERSATIONS = "refresh_conversation_list"

    /**
     * 智能体添加状态变化
     *
     * @see [com.ixvatia.common.event.LiveEventBotAddedChange.post]
     */
    const val BOT_ADD_STATUS_CHANGE = "bot_add_status_change"

    /**
     * 绑定账号之后返回结果事件
     */
    const val LOGIN_ACCOUNT_BIND_SCU_EVENT = "account_bind_scu_event"

    /** 登录成功后 更新缓存的用户信息 */
    const val LOGIN_INFO_EVENT = "login_Info_event"

    /** 视窗数据的变化 */
    const val CHAT_WB_DATA_EVENT = "chat_wb_data_event"

    /** 修改字号 */
    const val CHAT_MODIFY_FONT_SIZE = "chat_modify_font_size"

    /** 推荐Topic订阅事件 */
    const val TOPIC_SUBSCRIBE_EVENT = "topic_subscribe_event"

    /** chat[相机] 返回结果 */
    const val CHAT_CAPABILITY_CAMERA_RN_RESULT = "chat_capability_camera_rn_result"

    /** 隐私开关状态事件 */
    const val PRIVACY_SWITCH_STATUS = "privacy_status_event"
}
