/*
 * Holds a generated-image share's optional url; extraInfo stays null.
 */
package com.ixvatia.common.view.jsbridge.systembridge

data class ImageGenerateShare(
    val url: String? = null,
) : BaseShareInfo()
