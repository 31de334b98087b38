/*
 * Holds the inflated plaza item binding so the adapter can reach its views directly.
 */
package com.ixvatia.wy.topics.ui.plaza.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wy.topics.databinding.ItemTopicPlazaBinding

class TopicListAdapterVH(
    val binding: ItemTopicPlazaBinding
) : RecyclerView.ViewHolder(binding.root)
