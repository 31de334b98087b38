/*
 * Carries the target page URI a web page asks to open.
 */
package com.ixvatia.common.view.jsbridge

data class RouteToPage(
    val uri: String? = ""
)
