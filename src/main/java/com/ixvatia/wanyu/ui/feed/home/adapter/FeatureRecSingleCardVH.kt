/*
 * ViewHolder exposing the single card layout binding so callers reach its views through binding.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.feed.databinding.ItemFeatureRecSingleCardBinding

class FeatureRecSingleCardVH(val binding: ItemFeatureRecSingleCardBinding) :
    RecyclerView.ViewHolder(binding.root)
