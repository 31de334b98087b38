/*
 * Renders the single header card of an interest screen from the `baike` set on the adapter: title,
 * subtitle, brief, cover image, a favorite badge and a horizontal list of child items. A full bind
 * fills every view, while a partial bind keyed by an integer payload only refreshes the favorite
 * badge or reveals one text view. Tapping a child item either opens a feed card through
 * ChatFontSizeStore or opens an image preview over the image items in the list. Clicks and shown
 * images are reported to `analytics`. `baike` must be set before binding, or the bind does
 * nothing.
 */
package com.ixvatia.feed.ui.interesting

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import bridge.ChatFontSizeStore
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.feed.analytics.FeedTracker
import com.ixvatia.feed.databinding.LayoutInterestingContentBinding
import com.ixvatia.model.Page
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BaikeItem
import image.WebpAnimationListener
import divider.dividerBuilder
import imagepreview.ImageLoaders
import ext.DpUtils
import ext.ViewUtils

class InterestingHeaderAdapter :
    BaseSingleItemAdapter<Any, InterestingHeaderAdapterVH>() {

    /**
     * Only Page.profile changes the layout: the cover then gets a fixed height of 176dp instead of
     * its layout default.
     */
    var page: Page? = null

    var baike: Baike? = null

    /**
     * URLs of the current baike's image items, built on the first preview and reused on later
     * previews.
     */
    private var imageUrls: List<String>? = null

    var analytics: FeedTracker? = null

    private var matchParentCover = true

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): InterestingHeaderAdapterVH {
        val binding = LayoutInterestingContentBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return InterestingHeaderAdapterVH(binding)
    }

    override fun onBindViewHolder(
        holder: InterestingHeaderAdapterVH,
        item: Any?,
    ) {
        // Without a baike nothing is bound, so the holder keeps whatever it showed before.
        val baike = this.baike ?: return
        with(holder.binding) {
            if (page == Page.profile) {
                val itemHeight = DpUtils.dp2px(176)
                ivCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = itemHeight
                }
                matchParentCover = false
            }
            title.text = baike.title
            subTitle.text = baike.sub_title
            content.text = baike.brief
            val coverImg = baike.coverImg()
            // With no cover URL the cover background is hidden and no load starts; otherwise Glide
            // loads into ivCover with a listener for animated WebP.
            if (coverImg.isNullOrBlank()) {
                ViewUtils.gone(ivCoverBg)
            } else {
                Glide.with(ivCover)
                    .load(coverImg)
                    .listener(WebpAnimationListener())
                    .into(ivCover)
            }
            updateFavoriteState(this)
            // A null item_list is treated as empty, which hides the card list.
            bindCardList(
                rvContent, baike.item_list ?: emptyList()
            )
        }
    }

    override fun onBindViewHolder(
        holder: InterestingHeaderAdapterVH,
        item: Any?,
        payloads: List<Any>,
    ) {
        // Only the first payload counts: 1 re-renders the favorite badge after is_favorite
        // changes, 2 reveals tvFeedSqText, and any other first payload rebinds nothing.
        when (payloads.firstOrNull()) {
            1 -> {
                updateFavoriteState(holder.binding)
            }

            2 -> {
                with(holder.binding) {
                    ViewUtils.visible(tvFeedSqText)
                }
            }
        }
    }

    private fun previewImage(item: BaikeItem) {
        val baike = this.baike ?: return
        // The click is reported before any check, with an empty string when the item has no image
        // URL.
        analytics?.reportImageClick(item.image?.url ?: "")
        if (imageUrls == null) {
            // Only image items with a non-empty URL are kept, so an index in this list can differ
            // from the item's position in item_list.
            imageUrls = baike.item_list
                ?.filter { it.isImage() && !it.image?.url.isNullOrEmpty() }
                ?.map {
                    it.image?.url ?: ""
                }
        }
        val urls = imageUrls ?: return
        if (urls.isEmpty()) return
        // Finds the tapped image by URL; the result is -1 when the tapped URL is not among the
        // kept ones, for example an image item with an empty URL.
        val index = imageUrls?.indexOfFirst {
            it == item.image?.url
        } ?: -1
        // The first callback reports each shown image by its position in urls; the second saves an
        // image only when a URL is given.
        ImageLoaders.previewImages(
            context,
            null,
            index,
            urls,
            { _, position ->
                analytics?.reportImageShown(
                    urls.getOrNull(position) ?: ""
                )
            },
            { url, loader ->
                if (url != null) {
                    ImageLoaders.saveImage(context, url, loader)
                }
            }
        )
    }

    private fun updateFavoriteState(viewBinding: LayoutInterestingContentBinding) {
        val isFavorite = (baike ?: return).is_favorite
        // A value of 1 shows the badge in the favorited style with a white border and no icon, 0
        // shows it with the icon and a dark border, and any other value hides the badge.
        when (isFavorite) {
            1 -> {
                ViewUtils.visible(viewBinding.layoutFavorite)
                viewBinding.layoutFavorite.helper.setBorderColorNormal(Color.WHITE)
                ViewUtils.gone(viewBinding.iconFavorite)
                with(viewBinding.tvFavorite) {
                    text = "已收藏"
                    setTextColor(Color.parseColor("#4D000000"))
                }
            }

            0 -> {
                ViewUtils.visible(viewBinding.layoutFavorite)
                viewBinding.layoutFavorite.helper.setBorderColorNormal(Color.parseColor("#CC000000"))
                ViewUtils.visible(viewBinding.iconFavorite)
                with(viewBinding.tvFavorite) {
                    text = "收藏"
                    setTextColor(Color.WHITE)
                }
            }

            else -> {
                ViewUtils.gone(viewBinding.layoutFavorite)
            }
        }
    }

    private fun bindCardList(
        rv: RecyclerView,
        item: List<BaikeItem>,
    ) {
        // An empty list hides the RecyclerView and skips creating an adapter.
        if (item.isEmpty()) {
            ViewUtils.gone(rv)
            return
        }
        ViewUtils.visible(rv)
        // Each full bind installs a fresh horizontal layout manager and a new
        // InterestingCardsAdapter.
        rv.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        rv.adapter = InterestingCardsAdapter()
        // The count check keeps rebinding from stacking another transparent 6dp gap between items;
        // the divider is skipped when context is null.
        if (rv.itemDecorationCount == 0) context?.let {
            it.dividerBuilder()
                .color(0)
                .size(DpUtils.dp2px(6))
                .build()
                .addTo(rv)
        }

        val adapter = rv.adapter as InterestingCardsAdapter
        adapter.submitList(item)
        // Card items open the feed item with Page.interest as the source and report the card id;
        // image items open the preview, with any exception thrown there swallowed by runCatching;
        // other items do nothing.
        adapter.setOnItemClickListener { _, _, p ->
            adapter.getItem(p)?.let { card ->
                if (card.isCard()) {
                    ChatFontSizeStore.openFeedItem(
                        context as Activity,
                        card.card!!,
                        Page.interest
                    )
                    analytics?.reportCardClick(card.card?.cardId ?: "")
                } else if (card.isImage()) {
                    runCatching {
                        previewImage(card)
                    }
                }
            }
        }
    }
}
