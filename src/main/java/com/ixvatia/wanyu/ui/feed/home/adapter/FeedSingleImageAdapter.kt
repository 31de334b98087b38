/*
 * Feeds a banner with image URLs. Each page is a center-cropped ImageView, built in code, that
 * fills its page. Binding a page attaches a debounced click and a long click, both of which report
 * the URL, position and image view to the optional listener, and then loads the image for the feed
 * scene.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixvatia.common.utils.ImageUtils
import image.loadImage
import listener.ImageListener
import timber.log.Timber

class FeedSingleImageAdapter(imageUrls: List<String>) : BannerAdapter<String, FeedSingleImageAdapter.ImageHolder>(imageUrls) {
    /**
     * Set by the caller. While it is null, clicks only update the debounce tag and long clicks are
     * still consumed.
     */
    var listener: ImageListener? = null

    override fun onBindView(
        holder: FeedSingleImageAdapter.ImageHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        holder.itemView.setOnClickListener(ImageClickListener(holder.itemView, this, data, position, holder))
        holder.itemView.setOnLongClickListener { v ->
            listener?.onItemLongClick(data, position, holder.imageView)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        "feedMultiImage FeedSingleImageAdapter onBindView:${position}".takeIf { it.isNotBlank() }?.let {
            Timber.d(it)
        }
        holder?.let { it.imageView.loadImage(data, scene = ImageUtils.ImageScene.Feed) }
    }

    /**
     * parent is asserted non-null and is used only for its context.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): FeedSingleImageAdapter.ImageHolder {
        return FeedSingleImageAdapter.ImageHolder(ImageView(parent!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes a bare ImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
