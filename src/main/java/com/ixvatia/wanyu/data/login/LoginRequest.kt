/*
 * Login request body; device defaults to Build.MODEL, read each time an instance is built, and
 * deviceId starts empty.
 */
package com.ixvatia.wanyu.data.login

import android.os.Build
import com.ixvatia.wanyu.data.BaseRequest

data class LoginRequest(
    val phone: String = "",
    val code: String = "",
    // 默认值为 "app"
    var client: String = "app",
    // 设备名称
    val device: String = Build.MODEL,
    // 设备唯一标识符
    var deviceId: String = "",
    // 手机号登录的区域码
    var areaCode: String? = null
) : BaseRequest
