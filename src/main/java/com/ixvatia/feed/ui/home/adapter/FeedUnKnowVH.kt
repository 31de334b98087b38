/*
 * Holds the binding for an unknown feed item type, inflated unattached, using its rootLayout as
 * the row view.
 */
package com.ixvatia.feed.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.FeedUnknowItemBinding

class FeedUnKnowVH(
    parent: ViewGroup,
    val binding: FeedUnknowItemBinding = FeedUnknowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.rootLayout)
