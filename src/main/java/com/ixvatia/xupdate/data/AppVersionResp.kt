/*
 * Holds the server's reply to a version check.
 */
package com.ixvatia.xupdate.data

/**
 * `versionId`, `updateStatus`, `apkSize` and `versionCode` have no defaults and must be given. The
 * string fields default to empty and may be null.
 */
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
    val versionCode: Int,
    val appScheme: String? = "",
    val appUrl: String? = ""
)
