package com.ixvatia.feed.ui.home.adapter

import android.widget.ImageView

/** Taps on a page of [FeedSingleImageAdapter]'s banner. */
interface ItemClickListener {
    fun onItemClick(url: String, position: Int, imageView: ImageView)

    fun onItemLongClick(url: String, position: Int, imageView: ImageView)
}
