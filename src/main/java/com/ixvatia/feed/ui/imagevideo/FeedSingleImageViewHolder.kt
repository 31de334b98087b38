/*
 * Displays one feed cover image in an ImageView and shows the feed placeholder drawable while it
 * loads.
 */
package com.ixvatia.feed.ui.imagevideo

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.feed.CoverImage
import com.ixvatia.videoplayer.R

class FeedSingleImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {

    fun bindImage(position: Int, data: CoverImage?) {
        // A null cover returns without loading anything, so a reused view keeps whatever image it
        // last showed.
        data ?: return

        imageView.loadImage(
            url = data.url,
            placeHolder = imageView.context?.let { context ->
                DrawableUtils.getDrawable(
                    context, R.drawable.feed_default_place_holder
                )
            },
            scene = ImageLoader.ImageScene.Feed,
        )
    }

}
