/*
 * Builds the app-version request body, filling each field from the running app by default;
 * defaults are evaluated anew whenever an instance omits them.
 */
package com.ixvatia.wanyu.data.app_update

import com.blankj.utilcode.util.AppUtils
import com.ixvatia.common.utils.ChannelUtils
import com.ixvatia.wanyu.data.BaseRequest

data class AppVersionRequest(
    val versionCode: Int = AppUtils.getAppVersionCode(),
    val appKey: String = "wenxiaobai.android",
    // Debug builds always report the "dev" channel
    val channelName: String = if (AppUtils.isAppDebug()) "dev" else ChannelUtils.getMarketChannelName(),
    val versionName: String = AppUtils.getAppVersionName()
) : BaseRequest
