package com.ixvatia.feed.ui.imagevideo.internal

import android.annotation.SuppressLint
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import preview.ImagePreviewHelper
import com.ixvatia.common.utils.ImageOptions
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.model.Page
import com.ixvatia.model.feed.CoverImage
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.videoplayer.R
import i8.h_2
import i8.k0_2
import i8.n_2
import utils.DpUtils
import utils.DrawableUtils

class FeedInternalSingleImageVH(
    itemView: FrameLayout, val imageView: ImageView
) : RecyclerView.ViewHolder(itemView) {


    @SuppressLint("ClickableViewAccessibility")
    fun bindImage(position: Int, data: CoverImage?, item: FeedItem?) {
        // A null cover leaves the view untouched, so any image or click listener from an earlier
        // bind stays on this recycled holder.
        if (data == null) {
            return
        }
        val context = imageView.context
        ImageOptions.loadImage(
            imageView,
            data?.url,
            placeholder = context?.let { DrawableUtils.getDrawable(it, R.drawable.feed_default_place_holder) },
            transformations = mutableListOf<h_2>(n_2(), k0_2(DpUtils.dp2px(20))),
            scene = ImageOptions.ImageScene.Feed
        )

        imageView.setOnClickListener {
            val lastClickTime = imageView.getTag(com.ixvatia.base.R.id.id_tag_click)
            // Clicks within 600 ms of the last accepted one are dropped; the tag holds the
            // elapsedRealtime of that click, so a second tap at 400 ms is ignored and one at 700
            // ms opens the preview.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600) {
                imageView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
            } else {
                return@setOnClickListener
            }

            // An empty url opens no preview, but the click still counts and blocks the next 600
            // ms.
            data?.let { pic ->
                if (pic.url.isEmpty()) return@let
                val previewList = mutableListOf(pic.url)

                // The preview gets a one-item list starting at index 0, so it shows only this
                // image.
                ImagePreviewHelper.showPreview(
                    imageView.context,
                    null,
                    0,
                    previewList,
                    imageLoadCallback =  { url,imageLoader->
                        try {
                            // Tracking and saving share one try, so a tracking failure also skips
                            // the save.
                            FeedAnalytics.trackImage(Page.feedText,item?.cardId,url)
                            ImagePreviewHelper.saveImage(imageView.context,url,imageLoader)
                        }catch (e:Throwable){
                            // failures here are ignored on purpose
                        }
                    }
                )
            }
        }
    }
}
