/*
 * Holds one agreement's name, version and URL, each defaulting to empty.
 */
package com.ixvatia.wanyu.data.login

data class Agreement(
    val name: String = "",
    val version: String = "",
    val cosUrl: String = "",
)
