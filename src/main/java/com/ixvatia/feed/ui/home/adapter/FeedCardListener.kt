package com.ixvatia.feed.ui.home.adapter

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage
import com.ixvatia.model.topic.Topic

/** What a feed card tells its page: image taps, like, card actions, selection. */
interface FeedCardListener {
    fun onFeedImageClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, targetView: View?) {}

    fun onMultiImageClick(srcView: ImageView, currentPosition: Int, urls: List<String>, data: FeedMultiImage) {}

    fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean = true) {}

    fun onCardAction(feedBaseBean: FeedBaseBean, action: CardRealAction) {}

    fun onCardSelected(feedBaseBean: FeedBaseBean, position: Int) {}

    fun onItemAction(item: FeedItem) {}

    fun onFavoriteClick(feedBaseBean: FeedBaseBean, position: Int) {}

    fun onShareClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, shotView: View?) {}

    fun onTopicSubscribe(topic: Topic) {}

    fun onItemSelected(item: FeedItem) {}

    /** The bot a card's questions go to; null for the default bot. */
    fun chatBotItem(): BotItem? = null

    /** A card's web content finished loading. */
    fun onWebFinished(feedBaseBean: FeedBaseBean, position: Int, view: WebView?, url: String?) {}
}
