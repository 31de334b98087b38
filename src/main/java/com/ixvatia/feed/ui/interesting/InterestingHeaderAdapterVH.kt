/*
 * Holds the view binding of one interest header so the adapter reaches its views directly.
 */
package com.ixvatia.feed.ui.interesting

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.LayoutInterestingContentBinding

class InterestingHeaderAdapterVH(
    val binding: LayoutInterestingContentBinding,
) : RecyclerView.ViewHolder(binding.root)
