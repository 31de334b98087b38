/*
 * Describes the request body for an app version check, with defaults read from the running app.
 */
package com.ixvatia.xupdate.data

import com.blankj.utilcode.util.AppUtils
import com.ixvatia.wanyu.data.BaseRequest
import com.ixvatia.xupdate.appupdate.AppUpdateHelper

/**
 * Debug builds always report the channel "dev", and release builds take theirs from
 * `AppUpdateHelper`. The defaults are evaluated on each construction.
 */
data class AppVersionRequest(
    val versionCode: Int = AppUtils.getAppVersionCode(),
    val appKey: String = "wenxiaobai.android",
    val channelName: String = if (AppUtils.isAppDebug()) "dev" else AppUpdateHelper.getChannel(),
    val versionName: String = AppUtils.getAppVersionName(),
) :
    BaseRequest
