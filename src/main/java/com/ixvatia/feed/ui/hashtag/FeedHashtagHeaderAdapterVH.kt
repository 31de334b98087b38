/*
 * Holds the hashtag header binding so the adapter can reach its title view.
 */
package com.ixvatia.feed.ui.hashtag

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.LayoutFeedHashtagHeaderBinding

class FeedHashtagHeaderAdapterVH(val binding: LayoutFeedHashtagHeaderBinding) :
RecyclerView.ViewHolder(binding.root)
