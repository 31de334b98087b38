/*
 * Banner adapter that shows each BotBannerData as one full-size, center-cropped ImageView. Each
 * holder wraps that view directly. Binding loads the entry's image URL with rounded corners over a
 * rounded placeholder in color_EAEAEA.
 */
package com.ixvatia.chat.ui.mybot

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.youth.banner.adapter.BannerAdapter
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.model.app.BotBannerData

import ext.DpUtils

internal class ImageAdapter(data: List<BotBannerData>) : BannerAdapter<BotBannerData, ImageAdapter.BannerViewHolder>(data) {
    @Override
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageAdapter.BannerViewHolder {
        // parent is force-unwrapped, so a null parent throws here.
        val context: Context = parent!!.getContext()
        val imageView: ImageView = ImageView(context)
        // -1 is MATCH_PARENT for both sides, so the image fills the banner page.
        imageView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        return BannerViewHolder(imageView)
    }

    @Override
    override fun onBindView(holder: ImageAdapter.BannerViewHolder, data: BotBannerData?, position: Int, size: Int): Unit {
        // A null item returns early, so the holder keeps whatever image it last showed.
        if (data == null) {
            return
        }
        // The placeholder's radius goes through dp2px(16), while loadImage receives a raw 16.
        holder.imageView.loadImage(data.imageUrl, radius = 16, placeholder = DrawableUtils.createRoundDrawable(ColorUtils.getColor(R.color.color_EAEAEA), DpUtils.dp2px(16)))
    }

    internal class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
    }
}
