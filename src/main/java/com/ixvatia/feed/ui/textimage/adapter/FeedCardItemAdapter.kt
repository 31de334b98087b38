/*
 * Binds one card of the card detail stream: exposure data on the root, the title, the card's html
 * in a web view, and a bottom bar of like, favorite, share and ask-bot actions. A full bind goes
 * through onBind, which uses the two extension functions below, while a bind with payloads
 * refreshes only the bottom bar. Taps and the web view's load-finished event go to whatever
 * FeedCardListener was set when the card was bound.
 */
package com.ixvatia.feed.ui.textimage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.common.view.WebViewCallback
import com.ixvatia.common.view.YWebView
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemFeedCardInternalBinding
import com.ixvatia.feed.databinding.ViewFeedBottomActionV2Binding
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem

/**
 * A card (V2) in the card detail stream: title, html content in the web view and its bottom
 * actions, which go to the page's [FeedCardListener].
 */
open class FeedCardItemAdapter(cxt: Context) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<FeedItem, FeedCardInternalItemVH> {

    /**
     * Each bind captures this value, so a listener set later reaches only cards bound after that.
     */
    private var listener: FeedCardListener? = null
    private var analytics: FeedAnalytics? = null

    fun setFeedClickListener(listener: FeedCardListener?) {
        this.listener = listener
    }

    fun setAnalytics(analytics: FeedAnalytics?) {
        this.analytics = analytics
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
        FeedCardInternalItemVH(ItemFeedCardInternalBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBind(holder: FeedCardInternalItemVH, position: Int, item: FeedItem?) {
        val bean = item?.feedBaseBean ?: return
        holder.binding.rootView.setExposureBindData(FeedAnalytics.ExposureData(position, cardId = bean.cardId))
        holder.binding.tvTitle.text = bean.getTitleStr()
        holder.binding.feedTextContent.loadCard(bean, position, listener)
        // The web view is passed so that a share can use it as the shot view.
        holder.binding.layoutBottom.bindCardActions(bean, position, holder.binding.feedTextContent, listener)
    }

    override fun onBind(holder: FeedCardInternalItemVH, position: Int, item: FeedItem?, payloads: List<Any>) {
        // With no payloads this is a full bind; with any payload, such as after a like changes the
        // counts, only the bottom bar is rebound and the web view is not reloaded.
        if (payloads.isEmpty()) return onBind(holder, position, item)
        val bean = item?.feedBaseBean ?: return
        holder.binding.layoutBottom.bindCardActions(bean, position, holder.binding.feedTextContent, listener)
    }
}

/** Loads a card's html content; the page's [listener] hears when it has finished. */
internal fun YWebView.loadCard(bean: FeedBaseBean, position: Int, listener: FeedCardListener?) {
    // Set on every bind, so a recycled web view reports the finish with the card and position it
    // now shows.
    webViewCallback = object : WebViewCallback {
        override fun onPageFinished(view: WebView?, url: String?) {
            listener?.onWebFinished(bean, position, view, url)
        }
    }
    // Base URL and history URL are null, and missing content loads an empty page.
    loadDataWithBaseURL(null, bean.getHtmlContent().orEmpty(), YWebView.MIME_TYPE_HTML, YWebView.ENCODING_UTF8, null)
}

/** Shows a card's counts in its bottom action bar and hands the taps to the page's [listener]. */
internal fun ViewFeedBottomActionV2Binding.bindCardActions(bean: FeedBaseBean, position: Int, shotView: WebView, listener: FeedCardListener?) {
    btnLike.text = bean.likeCount.toString()
    ivLike.isSelected = bean.isLiked
    btnFavorite.text = bean.favoriteCount.toString()
    ivFavorite.isSelected = bean.isFavorited
    btnShare.text = bean.shareCount.toString()
    // The count text and the icon both take each tap, and like always passes clickLike = true.
    btnLike.setOnClickListener { listener?.onLikeClick(bean, position, true) }
    ivLike.setOnClickListener { listener?.onLikeClick(bean, position, true) }
    btnFavorite.setOnClickListener { listener?.onFavoriteClick(bean, position) }
    ivFavorite.setOnClickListener { listener?.onFavoriteClick(bean, position) }
    btnShare.setOnClickListener { listener?.onShareClick(bean, position, null, shotView) }
    ivShare.setOnClickListener { listener?.onShareClick(bean, position, null, shotView) }
    // The ask button is reported as a click_bot card action, not through a callback of its own.
    cdFeedPutQuestions.setOnClickListener { listener?.onCardAction(bean, CardRealAction.click_bot) }
}

/** A card V3 in the card detail stream; laid out as a V2 card. */
class FeedCardV3ItemAdapter(cxt: Context) : FeedCardItemAdapter(cxt)
