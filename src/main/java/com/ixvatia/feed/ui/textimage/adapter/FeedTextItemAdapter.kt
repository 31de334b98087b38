package com.ixvatia.feed.ui.textimage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemFeedTextInternalBinding
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.model.feed.FeedItem

/**
 * A text card in the card detail stream: html content in the web view and its bottom actions,
 * which go to the page's [FeedCardListener].
 */
class FeedTextItemAdapter(cxt: Context) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<FeedItem, FeedTextInternalItemVH> {

    private var listener: FeedCardListener? = null
    private var analytics: FeedAnalytics? = null

    fun setFeedClickListener(listener: FeedCardListener?) {
        this.listener = listener
    }

    fun setAnalytics(analytics: FeedAnalytics?) {
        this.analytics = analytics
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
        FeedTextInternalItemVH(ItemFeedTextInternalBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBind(holder: FeedTextInternalItemVH, position: Int, item: FeedItem?) {
        val bean = item?.feedBaseBean ?: return
        val b = holder.binding
        b.rootView.setExposureBindData(FeedAnalytics.ExposureData(position, cardId = bean.cardId))
        b.feedTextContent.loadCard(bean, position, listener)
        b.layoutBottom.bindCardActions(bean, position, b.feedTextContent, listener)
    }
}
