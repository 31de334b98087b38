/*
 * Web flag saying whether a custom text selection popup is supported.
 */
package com.ixvatia.common.view.jsbridge

data class SupportCustomTextSelectionPop(
    val support: Boolean? = false
)
