/*
 * Bridge reply; code 0 means handled and 1 means rejected input.
 */
package com.ixvatia.common.view.jsbridge

data class BridgeBaseResult(
    var code: Int = 0,
    var message: String = "",
    var data: Any? = null
)
