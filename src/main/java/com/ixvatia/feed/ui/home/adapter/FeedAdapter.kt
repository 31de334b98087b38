/*
 * Multi-type adapter for home feed cards. Two item types are registered, and viewTypeOf maps every
 * item whose display type is not FeedCardTextImageV2 onto FeedUnKnow, whose bind does nothing.
 * Binding a text-image card fills its texts, counts and cover, then attaches exposure data for
 * that position. hostResumed is a flag that onHostResume, onHostPause and release set and
 * isHostResumed reads.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemFeedTextImageV2Binding
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.wp.exposure.view.ExposureConstraintLayout

/**
 * The home feed's card list: one layout per display type (FeedItem.getDisplayType), unknown types
 * get the "update the app" card. Each card's exposure view carries a [FeedAnalytics.ExposureData].
 */
class FeedAdapter(
    cxt: Context,
    private val listener: FeedCardListener? = null,
    private val analytics: FeedAnalytics? = null,
) : BaseMultiItemAdapter<FeedItem>() {

    /** Partial rebinds of one card. */
    enum class FeedAdapterPayload { Subscribed, Like, Favorite, Share, Follow, TextArticleStyle, Topic, BottomAction }

    /**
     * The helper is created on first use and then reused on every call.
     */
    private val helper: QuickAdapterHelper by lazy { QuickAdapterHelper.Builder(this).build() }

    /**
     * This starts true; both pause and release set it to false.
     */
    private var hostResumed = true

    init {
        // Each registered type has its own view holder. The view type key is the FeedType value
        // that viewTypeOf returns.
        addItemType(FeedType.FeedCardTextImageV2.value, object : OnMultiItemAdapterListener<FeedItem, FeedTextImageV2VH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                FeedTextImageV2VH(ItemFeedTextImageV2Binding.inflate(LayoutInflater.from(context), parent, false))

            override fun onBind(holder: FeedTextImageV2VH, position: Int, item: FeedItem?) {
                // A null item leaves the holder as it was.
                item ?: return
                val b = holder.binding
                val bean = item.feedBaseBean
                b.tvTitle.text = bean?.getTitleStr()
                // The summary is used only when getDescStr returns null, not when it returns an
                // empty string.
                b.tvSubTitle.text = bean?.getDescStr() ?: bean?.getSummaryStr()
                b.tvRecDesc.text = bean?.recDesc
                // The recommendation line is hidden when it is null or empty.
                b.tvRecDesc.isVisible = !bean?.recDesc.isNullOrEmpty()
                // Missing counts show as "0".
                b.tvFavorite.text = (bean?.favoriteCount ?: 0).toString()
                b.tvShare.text = (bean?.shareCount ?: 0).toString()
                loadCover(b.ivCover, bean?.getCoverImage())
                bindExposure(b.exposureLayout, item, position)
            }
        })
        // The fallback type shows a fixed card and binds no data.
        addItemType(FeedType.FeedUnKnow.value, object : OnMultiItemAdapterListener<FeedItem, FeedUnKnowVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) = FeedUnKnowVH(parent)

            override fun onBind(holder: FeedUnKnowVH, position: Int, item: FeedItem?) {}
        })
        // This is evaluated for each position, so a change to an item's display type takes effect
        // on the next rebind.
        onItemViewType { position, list -> viewTypeOf(list[position]) }
    }

    /**
     * For example, a FeedCardTextImageV2 item keeps its own type, and any other display type gets
     * FeedUnKnow.
     */
    private fun viewTypeOf(item: FeedItem): Int {
        val type = item.getDisplayType()
        return when (type) {
            FeedType.FeedCardTextImageV2.value -> type
            else -> FeedType.FeedUnKnow.value
        }
    }

    private fun loadCover(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            // Clearing the image stops a recycled view from showing a previous card's cover.
            view.setImageDrawable(null)
        } else {
            Glide.with(view).load(url).into(view)
        }
    }

    private fun bindExposure(view: ExposureConstraintLayout, item: FeedItem, position: Int) {
        // The position is the one at bind time. exposureTime stays 0 here.
        view.setExposureBindData(FeedAnalytics.ExposureData(position, cardId = item.cardId))
    }

    /** Every copy of the card [cardId] in the list, with its position. */
    fun findItemsByCardId(cardId: String): List<Pair<FeedItem, Int>> =
        items.mapIndexedNotNull { index, item -> if (item.cardId == cardId) item to index else null }

    /** The page's analytics, for the card types' own events. */
    fun getExposureTracker(): FeedAnalytics? = analytics

    /** The helper that puts the header and footer adapters around this one. */
    fun adapterHelper(): QuickAdapterHelper = helper

    /**
     * Hosts call this and onHostPause from their own lifecycle; the adapter only stores the
     * result.
     */
    fun onHostResume() {
        hostResumed = true
    }

    fun onHostPause() {
        hostResumed = false
    }

    fun isHostResumed(): Boolean = hostResumed

    /**
     * After release, isHostResumed returns false until onHostResume is called again.
     */
    fun release() {
        hostResumed = false
    }
}
