/*
 * Holds two nullable strings that default to empty, not null.
 */
package com.ixvatia.wanyu.data

data class CoinsSignInInfo(
    val taskId: String? = "",
    val jumpUrl: String? = "",
)
