/*
 * Holds the app-version response; string fields default to empty but may be null, while ids,
 * status, size and code are required.
 */
package com.ixvatia.wanyu.data.app_update

data class AppVersionResp(
    val apkMd5: String? = "",
    val versionId: Int,
    val updateStatus: Int,
    val downloadUrl: String? = "",
    val modifyContent: String? = "",
    val appKey: String? = "",
    val apkSize: Long,
    val uploadTime: String? = "",
    val versionName: String? = "",
    val versionCode: Long,
    val appScheme: String? = "",
    val appUrl: String? = ""
)
