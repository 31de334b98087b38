/*
 * ViewHolder wrapping the feature entry row binding, which FeatureRecCardInfoAdapter creates and
 * fills.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.feed.databinding.ItemFeatureRecCardInfoBinding

class FeatureRecCardInfoVH(val binding: ItemFeatureRecCardInfoBinding) :
    RecyclerView.ViewHolder(binding.root)
