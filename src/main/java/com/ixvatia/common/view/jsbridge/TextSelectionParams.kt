/*
 * Wraps one optional text-selection payload, which stays null unless a caller supplies it.
 */
package com.ixvatia.common.view.jsbridge

data class TextSelectionParams(
    val processTextSelection: ProcessTextSelectionParams? = null
)
