/*
 * Binds the rows every home-feed card type shares, and leaves the holder and its layout to each
 * subclass. The list adapter calls onCreate and onBind, which forward to createViewHolder and
 * bindData. bindData asks the subclass for each shared view through the abstract getters. A
 * subclass that overrides bindData can call super to fill these rows and then bind its own.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.feed.databinding.LayoutFeedInfoSourceBinding
import com.ixvatia.feed.databinding.ViewFeedDepthNewsBinding
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedSubType
import com.ruffian.library.widget.RView
import ext.showOrHide
import sourceinfo.feedSourceInfo

/**
 * A home-feed card type registered on [FeedAdapter]: the subclass makes the holder and names its
 * common rows (card id, source, info line, depth-news strip), which [bindData] fills.
 */
abstract class FeedBaseAdapter<T : FeedItem, VH : RecyclerView.ViewHolder> : BaseMultiItemAdapter.OnMultiItem<T, VH>() {

    abstract fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun getFeedIdText(holder: VH): TextView

    abstract fun getLayoutFeedInfoSource(holder: VH): LayoutFeedInfoSourceBinding

    abstract fun getFeedInfoText(holder: VH): TextView

    abstract fun getNewsViews(holder: VH): Pair<ViewFeedDepthNewsBinding?, RView?>

    /** The feed adapter this card type is registered on. */
    fun getFeedCallback(): FeedAdapter? = adapter as? FeedAdapter

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH = createViewHolder(context, parent, viewType)

    override fun onBind(holder: VH, position: Int, item: T?) = bindData(holder, position, item)

    open fun bindData(holder: VH, position: Int, item: T?) {
        // A missing item, or an item without a feed bean, returns before any view is touched.
        val bean = item?.feedBaseBean ?: return
        getFeedIdText(holder).text = item.cardId
        val info = bean.feedSourceInfo(3)
        val source = getLayoutFeedInfoSource(holder)
        source.vFeedInfoSourceIconList.setUrls(info?.first?.map { it.orEmpty() })
        source.tvFeedInfoSource.text = info?.second.orEmpty()
        // The source row is hidden when there is no source text, even if icon URLs came back.
        source.root.showOrHide(!info?.second.isNullOrEmpty())
        getFeedInfoText(holder).text = bean.createTimeDesc
        // Either view may be null for a card layout without the depth-news strip, and the safe
        // calls then skip it.
        val (news, newsBottom) = getNewsViews(holder)
        val isNews = item.cardType == FeedSubType.News.type
        news?.root?.showOrHide(isNews)
        newsBottom?.showOrHide(isNews)
        // The title is set only on news cards; other cards just hide the strip.
        if (isNews) news?.tvNewsTitle?.text = bean.getTitleStr()
    }
}
