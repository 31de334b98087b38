package com.ixvatia.markdown.view

import androidx.recyclerview.widget.DiffUtil
import com.ixvatia.sse.data.OnlineSearchObj
import gy.ItemDiffHelper
import iy.CodeNode
import jy.HeadingNode
import ky.ParagraphNode
import m40.ElementKey
import m40.ListNode
import m40.MarkdownNode
import py.TextNode

class MdNodeDiffCallback(val isDebug: Boolean=false): DiffUtil.ItemCallback<MarkdownNode>(){

    override fun areItemsTheSame(oldItem: MarkdownNode, newItem: MarkdownNode): Boolean {
        // Items of the same node class count as the same item, so a node changing class is treated
        // as a removal plus an insertion.
        return oldItem::class == newItem::class
    }

    interface ItemComparator{
        fun compareNodes(oldNode: TextNode, newNode: TextNode): Boolean
    }

    /**
     * 只要有任意条件不同，都视为item不同并要刷新
     */
    override fun areContentsTheSame(oldItem: MarkdownNode, newItem: MarkdownNode): Boolean {
        // Each branch needs both nodes to be the same type; a pair of mismatched types drops to
        // false below and forces a redraw.
        if (oldItem is ParagraphNode && newItem is ParagraphNode) {
            return oldItem.content == newItem.content
        } else if (oldItem is HeadingNode && newItem is HeadingNode) {
            return oldItem.content == newItem.content
        } else if (oldItem is ElementKey && newItem is ElementKey) {
            return oldItem.tag == newItem.tag && oldItem.key == newItem.key
        } else if (oldItem is TextNode && newItem is TextNode) {
            // Style is compared by its string form, and extra only when both sides are
            // OnlineSearchObj; any other extra type counts as equal.
            return oldItem.text == newItem.text && oldItem.href == newItem.href
                    && "${oldItem.style}" == "${newItem.style}"
                    && oldItem.extra as? OnlineSearchObj == newItem.extra as? OnlineSearchObj
        } else if (oldItem is CodeNode && newItem is CodeNode) {
            // Indent is compared by string form as well.
            return oldItem.code == newItem.code && oldItem.language == newItem.language &&
                    "${oldItem.indent}" == "${newItem.indent}"
        } else if (oldItem is ListNode && newItem is ListNode) {
            //列表情况更复杂，需要深入比较每个子项
            return ItemDiffHelper.compareNodes(oldItem, newItem, isDebug)
        }

        // 其他情况视为内容不同
        return false
    }

}
