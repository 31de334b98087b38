/*
 * Binds cover images. For each non-empty URL, it sets the image's aspect ratio, calls
 * ImageUtils.cancel if the view last showed a different URL, loads the image with rounded corners,
 * and records the URL in the view's tag. When the adapter holds exactly one item, it uses a wider
 * ratio and a larger corner radius than when it holds several.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.utils.ImageUtils
import com.ixvatia.wanyu.data.card.CoverImage
import image.loadImage

class FeedTextForImageAdapter :
    BaseQuickAdapter<CoverImage, FeedTextForImageVH>() {
    override fun onBindViewHolder(
        holder: FeedTextForImageVH,
        position: Int,
        item: CoverImage?
    ) {
        // Items with a null or empty URL leave the holder untouched.
        item?.url?.takeIf { !it.isNullOrEmpty() }?.let {
            holder.binding.image.apply {
                try {
                    var constraintSet = ConstraintSet()
                    constraintSet.clone(holder.binding.rootLayout)
                    // "H,4:3" derives height from width, so 200 px wide gives 150 px tall; with
                    // one item, "H,16:9" gives 112.5 px.
                    var ratio = "H,4:3"
                    if (itemCount==1){
                        ratio = "H,16:9"
                    }
                    constraintSet.setDimensionRatio(this.id,ratio)
                    constraintSet.applyTo(holder.binding.rootLayout)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // The tag holds the URL last loaded into this view, so a different URL means the
                // view is being reused and ImageUtils.cancel runs before the new load.
                if (tag != null && tag != item.url) {
                    ImageUtils.cancel(this@FeedTextForImageAdapter.context, this)
                }
                var radius = 4
                if (itemCount==1){
                    //只有1个，更加凸显圆角
                    radius = 8
                }
                loadImage(item.url, radius = radius, scene = ImageUtils.ImageScene.Feed)
                tag = item.url
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedTextForImageVH {
        return FeedTextForImageVH(parent)
    }
}
