package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeatureRecSingleCardBinding

// 功能推荐卡片单Item VH
class FeatureRecSingleCardVH(val binding: ItemFeatureRecSingleCardBinding) : RecyclerView.ViewHolder(binding.root)
