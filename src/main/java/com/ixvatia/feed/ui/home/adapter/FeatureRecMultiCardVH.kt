package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeatureRecMultiCardBinding

// 功能推荐卡片多Item VH
class FeatureRecMultiCardVH(val binding: ItemFeatureRecMultiCardBinding) : RecyclerView.ViewHolder(binding.root)
