/*
 * Holds a text feed item's view binding so the binder can reach its views.
 */
package com.ixvatia.wanyu.ui.feed.text.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ItemFeedTextInternalBinding

class FeedTextInternalItemVH(val binding: ItemFeedTextInternalBinding) : RecyclerView.ViewHolder(binding.root)
