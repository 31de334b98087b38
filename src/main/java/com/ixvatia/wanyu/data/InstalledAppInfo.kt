/*
 * Holds three nullable strings, all null when constructed without arguments.
 */
package com.ixvatia.wanyu.data

data class InstalledAppInfo(
    val appName: String? = null,
    val androidPackageName: String? = null,
    val iosUrlScheme: String? = null,
)
