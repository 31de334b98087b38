/*
 * Text selection details reported by JavaScript. The pixel fields are set separately, and bottomPx
 * and rightPx derive from them: top 100 and height 20 give bottom 120.
 */
package com.ixvatia.common.view.jsbridge

/**
 * js回调给需要用户选中文本的埋点
 */
data class ProcessTextSelectionParams(
    var text: String? = "",

    var top: Double? = 0.0,

    var left: Double? = 0.0,

    var width: Double? = 0.0,

    var height: Double? = 0.0,

    var selectIndex: Int? = 0
) {
    var topPx: Int = 0
    var leftPx: Int = 0
    var widthPx: Int = 0
    var heightPx: Int = 0

    val bottomPx: Int get() = topPx + heightPx
    val rightPx: Int get() = leftPx + widthPx
}
