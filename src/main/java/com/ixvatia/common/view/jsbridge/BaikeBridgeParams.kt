/*
 * JSON shape of a baike bridge message; null means no request.
 */
package com.ixvatia.common.view.jsbridge

data class BaikeBridgeParams(
    val displayBaikeContentPop: BaikeContentPop? = null
)
