/*
 * Binds one cover image into a feed card and opens a full-screen preview when it is tapped.
 * bindImage hands the url to ImageLoader with a placeholder and a center-crop plus rounded-corner
 * transform. It then installs a click listener that drops repeated taps, using a view tag that
 * holds the time of the last accepted click, and passes a one-item url list to ImagePreviewHelper.
 */
package com.ixvatia.feed.ui.imagevideo.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import preview.ImagePreviewHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.feed.analytics.FeedAnalyticsTracker
import com.ixvatia.model.Page
import com.ixvatia.model.feed.CoverImage
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.videoplayer.R
import ext.DpUtils

class FeedInternalSingleImageVH(
    itemView: FrameLayout, val imageView: ImageView
) : RecyclerView.ViewHolder(itemView) {


    @SuppressLint("ClickableViewAccessibility")
    fun bindImage(position: Int, data: CoverImage?, item: FeedItem?) {
        // A null cover returns before any loading or listener setup, so a recycled holder keeps
        // whatever the previous bind left on it.
        if (data == null) {
            return
        }
        val context = imageView.context
        ImageLoader.load(
            imageView,
            data?.url,
            placeholder = context?.let { DrawableUtils.getDrawable(it, R.drawable.feed_default_place_holder) },
            requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(DpUtils.dp2px(20))),
            scene = ImageLoader.ImageScene.Feed
        )

        imageView.setOnClickListener {
            val lastClickTime = imageView.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag is written only when a tap is accepted, so dropped taps don't extend the
            // window: after a tap accepted at 1000 ms, a tap at 1400 (400 ≤ 600) is dropped and a
            // tap at 1700 (700 > 600) passes and stores 1700.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600) {
                imageView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
            } else {
                return@setOnClickListener
            }

            data?.let { pic ->
                if (pic.url.isEmpty()) return@let
                val previewList = mutableListOf(pic.url)

                // Without an Activity context the preview is not opened.
                val activity = imageView.context as? Activity ?: return@let
                ImagePreviewHelper.preview(
                    activity,
                    null,
                    0,
                    previewList,
                    onImageAction =  { url,imageLoader->
                        try {
                            // Any throwable from tracking or from showing the actions is
                            // swallowed. If tracking throws, the actions are not shown.
                            FeedAnalyticsTracker.trackImagePreviewAction(Page.feedText,item?.cardId,url)
                            ImagePreviewHelper.showImageActions(activity,url,imageLoader)
                        }catch (e:Throwable){
                            // failures here are ignored on purpose
                        }
                    }
                )
            }
        }
    }
}
