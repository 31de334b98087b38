package com.ixvatia.markdown.view

import androidx.recyclerview.widget.DiffUtil
import debug.ItemDiffHelper
import org.commonmark.node.Node

class MdNodeDiffCallback(val isDebug: Boolean=false): DiffUtil.ItemCallback<Node>(){

    override fun areItemsTheSame(oldItem: Node, newItem: Node): Boolean {
        // Items of the same node class count as the same item, so a node changing class is treated
        // as a removal plus an insertion.
        return oldItem::class == newItem::class
    }

    /**
     * 只要有任意条件不同，都视为item不同并要刷新
     */
    override fun areContentsTheSame(oldItem: Node, newItem: Node): Boolean {
        // The two blocks and all their children are compared: node types, texts, link
        // destinations, code and its language, list markers.
        return ItemDiffHelper.compareNodes(oldItem, newItem, isDebug)
    }

}
