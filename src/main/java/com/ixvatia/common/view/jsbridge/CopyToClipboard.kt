/*
 * Holds nullable text and a showToast flag, defaulting to empty and true.
 */
package com.ixvatia.common.view.jsbridge

data class CopyToClipboard(
    var text: String? = "",
    val showToast: Boolean? = true
)
