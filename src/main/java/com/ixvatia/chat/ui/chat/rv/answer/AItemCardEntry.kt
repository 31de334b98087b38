/*
 * Renders a card block of an answer from the JSON carried by a ParagraphNode: a title above a
 * horizontal list of image cards. bindSpanned parses the node's JSON, builds Card values from its
 * items array, and installs a fresh CardAdapter with a horizontal LinearLayoutManager; the
 * rendered Spanned goes unused. Each card loads its image and, when tapped, opens its url through
 * Router2.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import card.ParagraphNode
import com.ixvatia.chat.databinding.ChatItemAnswerCardBinding
import com.ixvatia.chat.databinding.ChatItemAnswerCardItemBinding
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.router.Router2
import io.noties.markwon.Markwon
import org.json.JSONObject

/** The cards an answer recommends: a title over a horizontal row of cards (image and title), each opening its link. */
class AItemCardEntry : MdEntry<ParagraphNode, AItemCardEntry.Holder>() {

    class Holder(val binding: ChatItemAnswerCardBinding) : AItemMdHolder(binding.root)

    class Card(val image: String?, val title: String?, val url: String?)

    private class CardAdapter(val cards: List<Card>) : RecyclerView.Adapter<CardAdapter.VH>() {
        class VH(val binding: ChatItemAnswerCardItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ChatItemAnswerCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val card = cards[position]
            holder.binding.tvTitle.text = card.title
            ImageLoader.load(view = holder.binding.ivCard, url = card.image)
            // The listener captures this position's card, so a tap opens the url of the card bound
            // last to this holder.
            holder.itemView.setOnClickListener { Router2.open(card.url, it.context) }
        }
    }

    override fun bindSpanned(markwon: Markwon, holder: Holder, node: ParagraphNode, spanned: Spanned) {
        // JSON that fails to parse returns early and leaves the holder untouched, so a recycled
        // holder keeps the title and cards of its earlier bind.
        val json = runCatching { JSONObject(node.json) }.getOrNull() ?: return
        val items = json.optJSONArray("items")
        // A missing items array gives a range of zero and no cards, so the !! is never reached;
        // with two items, indices 0 and 1 become two cards. Missing keys give empty strings from
        // optString, not null.
        val cards = (0 until (items?.length() ?: 0)).map { i ->
            items!!.getJSONObject(i).let { Card(it.optString("image"), it.optString("title"), it.optString("url")) }
        }
        holder.binding.tvTitle.text = json.optString("title")
        // The layout manager and the adapter are both replaced on every bind, so the nested list
        // never keeps cards from an earlier node.
        holder.binding.rvCards.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        holder.binding.rvCards.adapter = CardAdapter(cards)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(ChatItemAnswerCardBinding.inflate(inflater, parent, false))

    companion object {
        // @JvmStatic exposes create as a static method on AItemCardEntry for Java callers.
        @JvmStatic
        fun create() = AItemCardEntry()
    }
}
