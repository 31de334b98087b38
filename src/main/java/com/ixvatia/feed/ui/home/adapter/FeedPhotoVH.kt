/*
 * Holds a feed photo item binding, inflated unattached from the parent's context, as a
 * RecyclerView row.
 */
package com.ixvatia.feed.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.FeedPhotoItemBinding

class FeedPhotoVH(
    parent: ViewGroup,
    val binding: FeedPhotoItemBinding = FeedPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root)
