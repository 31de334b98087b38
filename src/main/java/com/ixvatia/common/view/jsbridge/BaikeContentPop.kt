/*
 * Popup request payload; a null or empty baikeId shows nothing.
 */
package com.ixvatia.common.view.jsbridge

data class BaikeContentPop(
    var baikeId: String? = ""
)
