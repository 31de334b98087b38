/*
 * Supplies the pages of a banner from a list of image URL strings. onCreateHolder makes each page
 * a full-size, center-cropped ImageView, and onBindView fills it. Binding connects tap and
 * long-press to the shared itemListener, passing the URL, the position and the image view, and
 * then loads the URL in the Feed image scene.
 */
package com.ixvatia.feed.ui.home.adapter

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixvatia.base.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.ImageLoader
import timber.log.Timber

class FeedSingleImageAdapter(imageUrls: List<String>) :
    BannerAdapter<String, FeedSingleImageAdapter.ImageHolder>(imageUrls) {
    /**
     * Optional. When it is null, taps and long-presses are still consumed but are reported
     * nowhere.
     */
    var itemListener: ItemClickListener? = null

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        val itemView = holder.itemView
        itemView.setOnClickListener {
            // ignore clicks that follow the previous one within 600 ms
            val lastClickTime = itemView.getTag(R.id.id_tag_click)
            // The last accepted tap time is stored as a tag on the view, so it stays across
            // rebinds. For example, a tap at 1000 ms stores 1000, a tap at 1500 is dropped, and a
            // tap at 1700 passes.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                itemView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                itemListener?.onItemClick(data, position, holder.imageView)
            }
        }
        holder.itemView.setOnLongClickListener { view: View? ->
            itemListener?.onItemLongClick(data, position, holder.imageView)
            // Returning true marks the long press as handled, so no click follows it.
            true
        }
        val message = "feedMultiImage FeedSingleImageAdapter onBindView:$position"
        if (message.isNotBlank()) {
            Timber.d(message)
        }
        holder.imageView.loadImage(
            url = data,
            scene = ImageLoader.ImageScene.Feed
        )
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)

        return ImageHolder(imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            imageView = view as ImageView
        }
    }
}
