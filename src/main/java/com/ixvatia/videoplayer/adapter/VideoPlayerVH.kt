/*
 * ViewHolder for one video item; the binding is inflated with the parent's context but not
 * attached, because RecyclerView attaches item views itself, and its contentRoot becomes the item
 * view.
 */
package com.ixvatia.videoplayer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.videoplayer.databinding.ItemVideoPlayerBinding

class VideoPlayerVH(
    parent: ViewGroup,
    val binding: ItemVideoPlayerBinding = ItemVideoPlayerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

) : RecyclerView.ViewHolder(binding.contentRoot) {

}
