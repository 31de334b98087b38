/*
 * Keeps a floating bottom action bar (like, favorite, share, ask) in step with a feed list. It
 * also moves the action bar between each row and the floating bar as the user scrolls. The scroll
 * listener calls updateBottomActionView on every scroll. When exactly one row is visible and the
 * list can still scroll down, that row's own bar is hidden and the floating bar is shown;
 * otherwise the floating bar is hidden and the first row's bar is shown again. bindItem stores the
 * shown item, its adapter position and its content view as shared state and refreshes the bar's
 * icons and counts. The click listeners read that same state at tap time to forward actions to
 * actionListener.
 */
package com.ixvatia.wanyu.ui.feed.text

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.R
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.invisible
import com.ixvatia.common.extfun.visible
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.databinding.ViewFeedBottomActionBinding
import com.ixvatia.wanyu.ui.feed.home.FeedActionListener
import com.ixvatia.wanyu.ui.feed.home.FeedAdapter
import com.ixvatia.wanyu.ui.feed.text.adapter.FeedTextInternalItemVH
import com.ixvatia.wanyu.utils.action.data.CardRealAction
import countformat.formatCount
import timber.log.Timber

/**
 * actionListener is read only when a tap happens, so it can be assigned after construction and
 * taps before that are silently dropped.
 */
class FeedTextBottomSuspensionActionHelper(
    private val recyclerView: RecyclerView,
    private val bottomActionView: ViewFeedBottomActionBinding,
    // 底部操作栏的点击回调
    var actionListener: FeedActionListener? = null,
) {
    // 当前滑动的Feed item
    private var currentItem: FeedItem? = null

    // 当前滑动的Feed Position
    private var position: Int = 0

    // 当前滑动的view
    private var currentView: View? = null

    /**
     * Every onScrolled call re-evaluates which bar is shown, so small scrolls also trigger
     * visibility checks and possibly a rebind.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateBottomActionView()
        }
    }

    /**
     * Wiring happens at construction. The icon and the text of each action are separate views that
     * fire the same callback.
     */
    init {
        recyclerView.addOnScrollListener(scrollListener)

        bottomActionView.btnLike.setOnClickListener(LikeButtonClickListener(bottomActionView.btnLike, this))
        bottomActionView.ivLike.setOnClickListener(LikeIconClickListener(bottomActionView.ivLike, this))

        bottomActionView.btnFavorite.setOnClickListener(FavoriteButtonClickListener(bottomActionView.btnFavorite, this))
        bottomActionView.ivFavorite.setOnClickListener(FavoriteIconClickListener(bottomActionView.ivFavorite, this))

        bottomActionView.btnShare.setOnClickListener(ShareButtonClickListener(bottomActionView.btnShare, this))
        bottomActionView.ivShare.setOnClickListener(ShareIconClickListener(bottomActionView.ivShare, this))

        bottomActionView.cdFeedPutQuestions.setOnClickListener(PutQuestionsClickListener(bottomActionView.cdFeedPutQuestions, this))
    }

    /**
     * Throttles taps by storing SystemClock.elapsedRealtime under R.id.id_tag_click on the tapped
     * view. Example: a tap at 10000 ms is stored; one at 10400 gives 400, which is not above 600,
     * so it is ignored; one at 10700 gives 700 and is accepted. The timestamp is written before
     * the null checks, so a tap with no current item still starts the 600 ms window.
     */
    class LikeButtonClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onLikeClick(baseBean, helper.position)
            }
        }
    }

    /**
     * Keeps its own timestamp tag on the icon view, so the icon and the like button are throttled
     * independently of each other.
     */
    class LikeIconClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onLikeClick(baseBean, helper.position)
            }
        }
    }

    /**
     * Same throttling as the like listeners, but forwards the current item and position to
     * onFavoriteClick.
     */
    class FavoriteButtonClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onFavoriteClick(baseBean, helper.position)
            }
        }
    }

    class FavoriteIconClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onFavoriteClick(baseBean, helper.position)
            }
        }
    }

    /**
     * Passes null as the third argument and the current row's content view (set in bindItem) as
     * the fourth, which may be null if no row has been bound yet.
     */
    class ShareButtonClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onShareClick(baseBean, helper.position, null, helper.currentView)
            }
        }
    }

    class ShareIconClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onShareClick(baseBean, helper.position, null, helper.currentView)
            }
        }
    }

    /**
     * Unlike the other actions, no position is sent; an empty string and CardRealAction.click_bot
     * are passed instead.
     */
    class PutQuestionsClickListener(
        private val clickedView: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = clickedView.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                clickedView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val item = helper.currentItem ?: return
                val baseBean = item.feedBaseBean ?: return
                helper.actionListener?.onPutQuestionsClick(baseBean, "", CardRealAction.click_bot)
            }
        }
    }

    /**
     * 通知适配器刷新该位置的底部操作栏
     */
    private fun notifyBottomActionAfterHide(index: Int) {
        // The BottomAction payload lets the adapter rebind only that part of the row; any
        // Throwable is discarded, leaving the visibility set directly on the view.
        try {
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.Payload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    /**
     * 通知适配器刷新该位置的底部操作栏
     */
    private fun notifyBottomActionAfterShow(index: Int) {
        try {
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.Payload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    /**
     * 获取指定角标的FeedItem
     */
    fun getFeedItemAt(position: Int): FeedItem? {
        // Returns null when the adapter is not a BaseQuickAdapter, the position is out of range
        // (getOrNull) or the element is not a FeedItem.
        return try {
            val adapter = (recyclerView.adapter as? BaseQuickAdapter<*, *>)
            adapter?.items?.getOrNull(position) as? FeedItem
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 判断传入的Feed Id是否是当前正显示的
     */
    fun isCurrentFeed(feedId: String): Boolean {
        // With no current item, cardId resolves to null, so any non-null feedId gives false.
        return feedId == currentItem?.cardId
    }

    /**
     * 判断列表是否滑动到了底部
     */
    fun isAtBottom(view: RecyclerView): Boolean {
        // 如果检测到错误返回false
        return try {
            // canScrollVertically(1) is false when nothing is left below, including a list shorter
            // than the screen, which therefore counts as at bottom.
            view.canScrollVertically(1).not()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 滑动后，更新底部操作栏的显隐
     * (1) 只有一个可见Item且未滑到底部 -> 隐藏该Item内的操作栏，当前有Feed时显示底部悬浮操作栏；
     * (2) 其他情况 -> 隐藏底部悬浮操作栏，显示该Item内的操作栏。
     */
    fun updateBottomActionView() {
        try {
            // Any layout manager that is not a LinearLayoutManager (or subclass) makes the whole
            // update a no-op.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // On an empty list both positions are RecyclerView.NO_POSITION (-1), so first == last;
            // no holder is found and only the floating bar's visibility changes, based on
            // currentItem.
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()

            // 只有一个可见Item且未滑到底部时，隐藏Item内的操作栏，当前有Feed时显示底部操作栏
            if (first == last && isAtBottom(recyclerView).not()) {
                // 隐藏当前角标Item内的操作栏
                val holder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(first)
                // Binding first ensures the floating bar shows this row's counts before it becomes
                // visible. Other ViewHolder types skip binding, leaving currentItem as the last
                // bound row.
                if (holder is FeedTextInternalItemVH) {
                    bindItem(first, holder)
                    // The visibility check keeps repeated scroll events from posting a refresh
                    // each time once the row's bar is already hidden.
                    if (holder.binding.bottomAction.root.visibility != View.INVISIBLE) {
                        holder.binding.bottomAction.root.invisible()
                        // 刷新该位置的操作栏
                        recyclerView.post { notifyBottomActionAfterHide(first) }
                        if ("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder gone".isNotBlank()) {
                            Timber.Forest.a("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder gone")
                        }
                    }
                }

                // currentItem may still hold an earlier row if this one was not a
                // FeedTextInternalItemVH, in which case the floating bar shows that earlier row.
                if (currentItem != null) {
                    bottomActionView.root.visible()
                } else {
                    bottomActionView.root.gone()
                }
            } else {
                // 1、设置底部操作栏不可见
                bottomActionView.root.gone()

                // 2、显示当前角标Item内的操作栏
                val holder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(first)
                // Only the row at first is restored here; other visible rows keep whatever
                // visibility they had.
                if (holder is FeedTextInternalItemVH) {
                    bindItem(first, holder)
                    if (holder.binding.bottomAction.root.visibility != View.VISIBLE) {
                        holder.binding.bottomAction.root.visible()
                        // 刷新该位置的操作栏
                        recyclerView.post { notifyBottomActionAfterShow(first) }
                        if ("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder visible".isNotBlank()) {
                            Timber.Forest.a("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder visible")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新收藏按钮的图标和数量
     */
    fun bindFavoriteState() {
        try {
            // With no current item or base bean, the bar keeps the icon and count it showed
            // before.
            val item = currentItem ?: return
            val baseBean = item.feedBaseBean ?: return
            val btn = bottomActionView.btnFavorite
            if (baseBean.isFavorited) {
                bottomActionView.ivFavorite.setImageResource(R.drawable.icon_common_favorite_active)
            } else {
                bottomActionView.ivFavorite.setImageResource(R.drawable.icon_common_favorite_normal)
            }
            // formatCount turns the raw count into display text.
            btn.text = baseBean.favoriteCount.formatCount()
        } catch (t: Throwable) {
        }
    }

    /**
     * 显示指定角标的Feed
     */
    fun bindItem(position: Int, vh: FeedTextInternalItemVH) {
        try {
            val item = getFeedItemAt(position)
            // Items are compared with !=, so an equal item does not refresh. After a like or
            // favorite changes the same item's state, bindLikeState or bindFavoriteState must be
            // called directly to update the bar. If the position has no FeedItem, currentItem
            // becomes null, the bind calls return early and the old icons and counts remain.
            if (item != currentItem) {
                this.currentItem = item
                this.position = position
                // The stored layoutContent view is what the share listeners pass to onShareClick.
                this.currentView = vh.binding.layoutContent
                bindLikeState()
                bindFavoriteState()
                bindShareState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新点赞按钮的图标和数量
     */
    fun bindLikeState() {
        try {
            val item = currentItem ?: return
            val baseBean = item.feedBaseBean ?: return
            val btn = bottomActionView.btnLike
            // The icon follows isLiked, and the text shows the formatted likeCount.
            if (baseBean.isLiked) {
                bottomActionView.ivLike.setImageResource(R.drawable.icon_common_like_active)
            } else {
                bottomActionView.ivLike.setImageResource(R.drawable.icon_common_like_normal)
            }
            btn.text = baseBean.likeCount.formatCount()
        } catch (t: Throwable) {
        }
    }

    /**
     * 刷新分享按钮的图标和数量
     */
    fun bindShareState() {
        try {
            val item = currentItem ?: return
            val baseBean = item.feedBaseBean ?: return
            val btn = bottomActionView.btnShare

            // The share icon is always the normal one; only the count depends on the item.
            bottomActionView.ivShare.setImageResource(R.drawable.icon_common_share_normal)
            btn.text = baseBean.shareCount.formatCount()
        } catch (t: Throwable) {
        }
    }
}
