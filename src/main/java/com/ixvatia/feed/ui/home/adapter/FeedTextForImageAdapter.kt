/*
 * Binds a list of cover images to image items, loading each URL in the Feed scene with a small
 * placeholder.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.feed.R
import com.ixvatia.model.feed.CoverImage

class FeedTextForImageAdapter : BaseQuickAdapter<CoverImage, FeedTextForImageVH>() {

    override fun onBindViewHolder(holder: FeedTextForImageVH, position: Int, item: CoverImage?) {
        if (item != null && !item.url.isNullOrEmpty()) {
            // The corner radius depends on how many images the adapter holds: 8 when it shows one
            // image, 4 otherwise. Nothing is loaded for a null item or for one whose URL is null
            // or empty.
            holder.binding.image.loadImage(
                url = item.url,
                corner = if (itemCount == 1) 8 else 4,
                placeholder = DrawableUtils.getDrawable(context, R.drawable.feed_default_place_holder_small),
                scene = ImageLoader.ImageScene.Feed
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedTextForImageVH {
        return FeedTextForImageVH(parent)
    }
}
