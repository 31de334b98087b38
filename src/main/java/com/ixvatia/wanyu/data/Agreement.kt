/*
 * Holds an agreement's name, version and cosUrl; every field has a default, so no arguments are
 * required.
 */
package com.ixvatia.wanyu.data

data class Agreement(
    val name: String = "",
    val version: String = "",
    val cosUrl: String = ""
)
