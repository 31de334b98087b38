/*
 * ViewHolder exposing the multi card layout binding so callers reach its views through binding.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.feed.databinding.ItemFeatureRecMultiCardBinding

class FeatureRecMultiCardVH(val binding: ItemFeatureRecMultiCardBinding) :
    RecyclerView.ViewHolder(binding.root)
