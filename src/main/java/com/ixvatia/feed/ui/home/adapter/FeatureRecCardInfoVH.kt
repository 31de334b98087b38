/*
 * Holds the card-info binding and uses rootContainer, not root, as the item view.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeatureRecCardInfoBinding

class FeatureRecCardInfoVH(val binding: ItemFeatureRecCardInfoBinding) : RecyclerView.ViewHolder(binding.rootContainer)
