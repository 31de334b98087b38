/*
 * Supplies pages for a banner carousel from BotBannerData. Each holder is a bare ImageView that
 * fills its page and is center-cropped. Binding loads the item's imageUrl with rounded corners,
 * and a rounded solid-color drawable acts as the placeholder.
 */
package com.ixvatia.feed.ui.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.youth.banner.adapter.BannerAdapter
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.model.app.BotBannerData
import ext.dp

class ImageAdapter(data: List<BotBannerData>) : BannerAdapter<BotBannerData, ImageAdapter.BannerViewHolder>(data) {

    override fun onBindView(holder: BannerViewHolder, data: BotBannerData?, position: Int, size: Int) {
        // A null item returns early, so the holder keeps whatever it showed before and no load
        // starts.
        val item = data ?: return

        holder.imageView.loadImage(
            imageUrl = item.imageUrl,
            radius = 16,
            placeholder = DrawableUtils.createRoundDrawable(
                color = ColorUtils.getColor(R.color.color_EAEAEA),
                radius = 16.dp,
            )
        )

    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        /**
         * parent must be non-null, because the !! throws NullPointerException otherwise.
         */
        val context = parent!!.context
        val imageView = ImageView(context)
        /**
         * The view is sized to MATCH_PARENT in both directions so it covers the whole page, and
         * CENTER_CROP scales the image to cover the view and trims the overflow.
         */
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

}
