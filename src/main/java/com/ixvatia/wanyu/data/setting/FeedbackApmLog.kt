package com.ixvatia.wanyu.data.setting

/**
 *  data Class : FeedbackApmLog
 */
data class FeedbackApmLog(
    val uid: String,        // 用户 UID
    val did: String,        // 设备 ID
    val start_time: Long,   // 起始时间
    val end_time: Long,     // 结束时间
    var uidUrl: String? = null,  // 用户 UID 对应 URL（可选）
    var didUrl: String? = null   // 设备 ID 对应 URL（可选）
)
