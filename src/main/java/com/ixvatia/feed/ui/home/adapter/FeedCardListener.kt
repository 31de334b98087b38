package com.ixvatia.feed.ui.home.adapter

import android.view.View
import android.widget.ImageView
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMultiImage

/** What a feed card tells its page: image taps, like, card actions, selection. */
interface FeedCardListener {
    fun onFeedImageClick(feedBaseBean: FeedBaseBean, position: Int, curImageUrl: String?, targetView: View?) {}

    fun onMultiImageClick(srcView: ImageView, currentPosition: Int, urls: List<String>, data: FeedMultiImage) {}

    fun onLikeClick(feedBaseBean: FeedBaseBean, position: Int, clickLike: Boolean) {}

    fun onCardAction(feedBaseBean: FeedBaseBean, action: CardRealAction) {}

    fun onCardSelected(feedBaseBean: FeedBaseBean, position: Int) {}

    fun onItemAction(item: FeedItem) {}
}
