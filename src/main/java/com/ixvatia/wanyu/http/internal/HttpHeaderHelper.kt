package com.ixvatia.wanyu.http.internal

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.ixvatia.base.utils.UuidUtils
import com.ixvatia.wanyu.manager.UserManager

/** The HTTP headers the app sends, as handed to web pages (fetchHttpHeaderInfo). */
object HttpHeaderHelper {
    /** App and device facts sent with every request. */
    fun getBaseHeaders(): Map<String, String> = mapOf(
        "platform" to "android",
        "app-version" to (AppUtils.getAppVersionName() ?: ""),
        "os-version" to Build.VERSION.RELEASE,
        "device-model" to Build.MODEL,
        "device-id" to UuidUtils.getUuid(),
    )

    /** Per-user headers: the login token when signed in (as ServiceFactory sends it). */
    fun getRequestHeaders(): Map<String, String> {
        val token = runCatching { UserManager.getToken() }.getOrNull()
        return if (token.isNullOrEmpty()) emptyMap() else mapOf("token" to token)
    }
}
