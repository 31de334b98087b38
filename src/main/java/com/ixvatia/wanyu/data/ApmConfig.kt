package com.ixvatia.wanyu.data

/**
 * @desp apm配置
 */
data class ApmConfig(
    val switch: Int?,//总开关
    val switch_android: Int?,//Android 设备开关
    //自动上传日志的时间范围，默认 48
    val uploadLogTimeBlock: Long? = 48L,
)
