/*
 * Renders a markdown heading node that carries bot JSON as a card with the bot's name, description
 * and circular avatar, and opens a chat with that bot when the card is clicked. Parsed YsBotData
 * is cached for each node until clear() is called, so binding the same node again skips the JSON
 * parsing. Only the first bot in the data is shown. Showing and clicking the card are reported
 * through the ChatAnswerMdItemCallback passed as the payload, and the same callback decides
 * whether the chat may be opened.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.os.SystemClock
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.ixvatia.base.R
import com.ixvatia.chat.databinding.ChatItemAnswerBotBinding
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.YsBotData
import com.ixvatia.router.chat.ChatRouter
import io.noties.markwon.recycler.MarkwonAdapter
import bot.HeadingNode
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlin.jvm.JvmStatic
import ext.DpUtils
import io.noties.markwon.Markwon
import bus.EventBusHelper
import com.bumptech.glide.request.RequestOptions
import java.util.LinkedHashMap

class AItemBotEntry : MdEntry<HeadingNode, AItemBotEntry.Holder>() {

    /**
     * Cache keyed by node; an entry stays until clear() runs, so the map grows with each new node
     * that is bound.
     */
    private val botDataCache: MutableMap<HeadingNode, YsBotData> = LinkedHashMap()

    override fun clear() {
        botDataCache.clear()
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = ChatItemAnswerBotBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: HeadingNode,
        markdown: Spanned,
        payload: Any?
    ) {

        var bizData = botDataCache[node]

        // A parse exception is printed and leaves bizData null. The card then gets no data, and
        // parsing is tried again on the next bind. A null json() is parsed as an empty string.
        if (bizData == null) {
            try {
                val gson = Gson()
                bizData = gson.fromJson(node.json() ?: "", YsBotData::class.java)
                botDataCache[node] = bizData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (bizData != null) {
            val botItem = bizData.bots?.firstOrNull()
            if (botItem != null) {
                // The payload is used only when it is a ChatAnswerMdItemCallback. With any other
                // payload, analytics and opening are skipped, but the card's text and avatar are
                // still filled in.
                val callback = payload as? ChatAnswerMdItemCallback
                callback?.getAnalytics(outerPosition)
                    ?.onBotShow(botItem.id)
                holder.binding.tvBotName.text = botItem.name
                holder.binding.tvBotInfo.text = botItem.description
                ImageLoader.load(
                    holder.binding.ivBotAvatar,
                    url = botItem.avatar,
                    size = DpUtils.dp2px(28),
                    requestOptions = RequestOptions.bitmapTransform(CircleCrop()),
                    scene = ImageLoader.ImageScene.Chat
                )
                // Each bind sets a new listener, replacing the one left from the item this reused
                // holder showed before.
                holder.binding.root.setOnClickListener(
                    ClickListener(
                        holder.binding.root,
                        callback,
                        this,
                        botItem
                    )
                )
            }
        }
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        // Passes the recycled holder and its context to EventBusHelper.
        EventBusHelper.getInstance().onViewRecycled(holder.itemView.context, holder)
    }

    class ClickListener(
        private val anchor: View,
        private val callback: ChatAnswerMdItemCallback?,
        private val entry: AItemBotEntry,
        private val item: BotItem
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Ignore clicks within 600 ms of the previous accepted one
            val lastClick = anchor.getTag(R.id.id_tag_click)
            // The time of the last accepted click is stored as a tag on the card's root view, so
            // the 600 ms window holds across listener instances. For example, after an accepted
            // click at 1000 ms, a click at 1600 ms is ignored and one at 1601 ms is accepted.
            if (lastClick == null || (SystemClock.elapsedRealtime() - lastClick.toString()
                    .toLong() > 600)
            ) {
                anchor.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // Opening the chat and reporting the click both require the callback to allow it
                // for this entry's outerPosition, so a null callback blocks both. The opened chat
                // is given only the bot's id.
                if (callback?.canOpenBot(entry.outerPosition) == true) {
                    ChatRouter.openChat(
                        v.context,
                        ChatPageArguments(
                            botItem = BotItem(
                                id = item.id
                            ),
                            referPage = Page.chat,
                        )
                    )

                    callback?.getAnalytics(entry.outerPosition)
                        ?.onBotClick(item.id)
                }

            }
        }
    }

    class Holder(binding: ChatItemAnswerBotBinding) : AItemMdHolder(binding.root) {
        val binding = binding
    }

    companion object {

        @JvmStatic
        fun create(): AItemBotEntry {
            return AItemBotEntry()
        }
    }
}
