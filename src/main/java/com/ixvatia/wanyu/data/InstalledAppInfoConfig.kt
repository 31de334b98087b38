/*
 * Holds a nullable Long interval and nullable String data, both with defaults.
 */
package com.ixvatia.wanyu.data

data class InstalledAppInfoConfig (
    val feedUploadInterval: Long? = 0,
    val appInfoData: String? = ""
)
