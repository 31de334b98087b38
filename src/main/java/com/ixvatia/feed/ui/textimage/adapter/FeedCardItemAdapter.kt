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
        loadContent(holder.binding.feedTextContent, bean, position)
        bindActions(holder.binding.layoutBottom, bean, position, holder.binding.feedTextContent)
    }

    override fun onBind(holder: FeedCardInternalItemVH, position: Int, item: FeedItem?, payloads: List<Any>) {
        if (payloads.isEmpty()) return onBind(holder, position, item)
        val bean = item?.feedBaseBean ?: return
        bindActions(holder.binding.layoutBottom, bean, position, holder.binding.feedTextContent)
    }

    private fun loadContent(webView: YWebView, bean: FeedBaseBean, position: Int) {
        webView.webViewCallback = object : WebViewCallback {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onWebFinished(bean, position, view, url)
            }
        }
        webView.loadDataWithBaseURL(null, bean.getHtmlContent().orEmpty(), YWebView.MIME_TYPE_HTML, YWebView.ENCODING_UTF8, null)
    }

    private fun bindActions(b: ViewFeedBottomActionV2Binding, bean: FeedBaseBean, position: Int, shotView: WebView) {
        b.btnLike.text = bean.likeCount.toString()
        b.ivLike.isSelected = bean.isLiked
        b.btnFavorite.text = bean.favoriteCount.toString()
        b.ivFavorite.isSelected = bean.isFavorited
        b.btnShare.text = bean.shareCount.toString()
        b.btnLike.setOnClickListener { listener?.onLikeClick(bean, position, true) }
        b.ivLike.setOnClickListener { listener?.onLikeClick(bean, position, true) }
        b.btnFavorite.setOnClickListener { listener?.onFavoriteClick(bean, position) }
        b.ivFavorite.setOnClickListener { listener?.onFavoriteClick(bean, position) }
        b.btnShare.setOnClickListener { listener?.onShareClick(bean, position, null, shotView) }
        b.ivShare.setOnClickListener { listener?.onShareClick(bean, position, null, shotView) }
        b.cdFeedPutQuestions.setOnClickListener { listener?.onCardAction(bean, CardRealAction.click_bot) }
    }
}

/** A card V3 in the card detail stream; laid out as a V2 card. */
class FeedCardV3ItemAdapter(cxt: Context) : FeedCardItemAdapter(cxt)
