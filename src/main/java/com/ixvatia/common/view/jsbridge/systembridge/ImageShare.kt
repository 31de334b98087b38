/*
 * An image share built from an optional url and text info, with the image and display options set
 * later.
 */
package com.ixvatia.common.view.jsbridge.systembridge

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

data class ImageShare(
    val imageUrl: String? = null,
    val textInfo: TextInfo? = null
) : BaseShareInfo() {
    /**
     * Body properties are outside equals, hashCode and copy, so a copy starts from the defaults.
     */
    var bitmap: Bitmap? = null
    var drawable: Drawable? = null
    var scaleType = ImageView.ScaleType.FIT_CENTER
    var supportScroll = false
    var shareOriginalBitmap = false
}
