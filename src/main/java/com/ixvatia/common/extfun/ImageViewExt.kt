/*
 * Maps the many parameter names callers use onto one ImageLoader.load call, taking the first value
 * given for each.
 */
package com.ixvatia.common.extfun

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.ixvatia.common.utils.ImageLoader

/**
 * Loads [url] (or [imageUrl]) into this view through [ImageLoader]. [radius] / [corner] round the
 * corners in dp; the error drawable falls back to the placeholder.
 */
fun ImageView.loadImage(
    url: String? = null,
    placeholder: Drawable? = null,
    radius: Int = 0,
    error: Drawable? = null,
    errorDrawable: Drawable? = null,
    loadFailedDrawable: Drawable? = null,
    errorResId: Drawable? = null,
    placeHolder: Drawable? = null,
    imageUrl: String? = null,
    corner: Int = 0,
    size: Int = 0,
    scene: ImageLoader.ImageScene = ImageLoader.ImageScene.Default,
    viewScene: ImageLoader.ImageScene? = null,
    requestOptions: RequestOptions? = null,
) {
    // radius wins over corner when both are positive. For example, radius 0 and corner 8 give 8
    // dp, which is turned into px below. A result of 0 leaves the corners square.
    val cornerDp = if (radius > 0) radius else if (corner > 0) corner else size
    // url falls back to imageUrl, and viewScene replaces scene when it is set.
    ImageLoader.load(
        view = this,
        url = url ?: imageUrl,
        context = context,
        placeholder = placeholder ?: placeHolder,
        error = error ?: errorDrawable ?: loadFailedDrawable ?: errorResId,
        radius = if (cornerDp > 0) ext.DpUtils.dp2px(cornerDp) else 0,
        scene = viewScene ?: scene,
        requestOptions = requestOptions,
    )
}
