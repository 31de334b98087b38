package com.ixvatia.feed.ui.imagevideo

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.common.utils.ImageOptions
import com.ixvatia.model.feed.CoverImage
import com.ixvatia.videoplayer.R
import imageloader.loadImage
import resource.DrawableUtils

class FeedSingleImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {

    /**
     * A null cover leaves the view untouched, so a recycled view keeps showing its previous image.
     */
    fun bindImage(position: Int, data: CoverImage?) {
        data ?: return

        imageView.loadImage(
            source = data.url,
            placeHolder = imageView.context?.let { context ->
                DrawableUtils.getDrawable(
                    context, R.drawable.feed_default_place_holder
                )
            },
            scene = ImageOptions.ImageScene.Feed,
        )
    }

}
