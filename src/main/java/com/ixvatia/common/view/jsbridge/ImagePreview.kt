/*
 * Image URLs and start position a web page asks to preview.
 */
package com.ixvatia.common.view.jsbridge

data class ImagePreview(
    val urls: List<String>? = null,

    val index: Int? = 0
)
