/*
 * Extension helpers for text selection in a YWebView. Two of them forward a named handler,
 * optional data and a reply callback to the page's JavaScript bridge. The third injects a style
 * tag that tints selected text.
 */
package com.ixvatia.common.view.jsbridge

import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.ixvatia.common.view.YWebView

/**
 * 开启蓝色选择
 */
fun YWebView.selectAllElement(data: String? = "", callBack: OnBridgeCallback? = null) {
    this.callHandler("SelectAllElement",data,callBack)
}
/**
 * 开启取消选择
 */
fun YWebView.deselectAllElement(data: String? = "", callBack: OnBridgeCallback? = null) {
    this.callHandler("DeselectAllElement",data,callBack)
}

fun YWebView.setSelectionBackground() {
    val style =
        "<style>::selection { background: rgba(133, 128, 255, 0.2); color: #000000; }</style>"
    // The style is wrapped in single quotes here, so it must not contain a single quote itself.
    val js = "document.head.insertAdjacentHTML('beforeend', '$style');"
    this.evaluateJavascript(js, null)
}
