/*
 * Lists a photo card's images as full-width views, loaded with Glide.
 */
package com.ixvatia.feed.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.ixvatia.model.feed.FeedMultiImage

/** The photo card's detail page: the card's images one under another. */
class FeedMultiImageDetailFragment : FeedDetailBaseFragment() {

    /**
     * The view is lazy so that createContentView and canInit work on the same LinearLayout.
     */
    private val imageList by lazy { LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL } }

    override fun createContentView(): View = imageList

    override fun canInit(): Boolean {
        // A card that is not a FeedMultiImage makes canInit return false, and no views are added.
        val card = viewModel.feedBaseBean as? FeedMultiImage ?: return false
        card.images.orEmpty().forEach { image ->
            imageList.addView(ImageView(requireContext()).apply {
                // The height follows each image's aspect ratio.
                adjustViewBounds = true
                Glide.with(this).load(image.url).into(this)
            })
        }
        return true
    }
}
