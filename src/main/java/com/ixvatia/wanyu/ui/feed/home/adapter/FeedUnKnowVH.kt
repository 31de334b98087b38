/*
 * Holds a row built from FeedUnknowItemBinding, inflated against the parent without attaching it
 * when no binding is passed, and keeps the binding for later access to its views.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.FeedUnknowItemBinding

class FeedUnKnowVH(
    parent: ViewGroup,
    binding: FeedUnknowItemBinding = FeedUnknowItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.root) {
    val binding: FeedUnknowItemBinding = binding
}
