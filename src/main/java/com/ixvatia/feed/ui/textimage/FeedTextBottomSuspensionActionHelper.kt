/*
 * Keeps one floating like, favorite and share bar over a RecyclerView in step with whichever text
 * or card item is first visible. Scroll callbacks and setWebFinished both lead to
 * updateBottomActionView. It decides from the visible range whether the floating bar or the item's
 * own bottom bar should show, binds the first visible item as the current one and refreshes the
 * bar's icons and counts. The current item, its position and its content view are shared state
 * that the debounced click listeners read when they forward taps to actionListener. Callers call
 * release when done, which removes the scroll listener and any pending delayed update.
 */
package com.ixvatia.feed.ui.textimage

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.R
import com.ixvatia.feed.databinding.ViewFeedBottomActionV2Binding
import com.ixvatia.feed.ui.home.adapter.FeedAdapter
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.feed.ui.textimage.adapter.FeedCardInternalItemVH
import com.ixvatia.feed.ui.textimage.adapter.FeedTextInternalItemVH
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.feed.FeedItem
import formatter.formatCount
import formatter.formatLikeCount
import timber.log.Timber
import ext.hide
import ext.invisible
import ext.show
import com.ixvatia.base.R as BaseR

/**
 * 文字动态的悬浮底部操作栏帮助类
 */
class FeedTextBottomSuspensionActionHelper(
    private val recyclerView: RecyclerView,
    private val bottomActionView: ViewFeedBottomActionV2Binding,
    //卡片操作事件
    var actionListener: FeedCardListener? = null
) {
    /**
     * currentView, currentPosition and currentItem are only assigned together, by bindTextItem or
     * bindCardItem. The nested click listeners read them to know which item a tap on the floating
     * bar targets.
     */
    private var currentView: View? = null
    private var currentPosition = 0
    /**
     * This is null until the first bind, and again after binding a position that holds no
     * FeedItem. While it is null, the update methods and clicks do nothing and the floating bar is
     * hidden.
     */
    private var currentItem: FeedItem? = null

    /**
     * This is only consulted when a single item fills the view. The first such update treats the
     * list as not at the bottom, so the floating bar shows even if the list cannot scroll. It then
     * clears the flag, so later updates ask isAtBottom.
     */
    private var initialScroll = true

    //RecyclerView 滚动监听
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // RecyclerView also calls onScrolled with zero deltas after a layout changes the visible
        // range. The bar is therefore re-evaluated then too, not only on user scrolls.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // This runs immediately and cancels any pending delayed update, so a scroll always
            // takes over from an earlier refreshBottomAction(true).
            refreshBottomAction(false)
        }
    }

    /**
     * 更新喜欢状态和数量
     */
    fun updateLikeButton() {
        // Any failure while reading the bean or setting views is swallowed, leaving the bar as it
        // was.
        try {
            // With no current item or no bean nothing changes, so the icon and count of the
            // previously bound item stay on screen.
            currentItem?.feedBaseBean?.let { feedBaseBean ->
                val isLiked = feedBaseBean.isLiked
                val likeCount = feedBaseBean.likeCount
                bottomActionView.btnLike.let { button ->
                    bottomActionView.ivLike.setImageResource(
                        if (isLiked) R.drawable.icon_common_like_active else R.drawable.icon_common_like_normal
                    )
                    // The like count goes through formatLikeCount, while the share and favorite
                    // counts use formatCount.
                    button.text = formatLikeCount(likeCount)
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * 更新分享数量
     */
    fun updateShareButton() {
        try {
            currentItem?.feedBaseBean?.let { feedBaseBean ->
                val shareCount = feedBaseBean.shareCount
                bottomActionView.btnShare.let { button ->
                    bottomActionView.ivShare.setImageResource(R.drawable.icon_common_share_normal)
                    button.text = formatCount(shareCount)
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * 更新收藏状态和数量
     */
    fun updateFavoriteButton() {
        try {
            currentItem?.feedBaseBean?.let { feedBaseBean ->
                val isFavorited = feedBaseBean.isFavorited
                val favoriteCount = feedBaseBean.favoriteCount
                bottomActionView.btnFavorite.let { button ->
                    bottomActionView.ivFavorite.setImageResource(
                        if (isFavorited) R.drawable.icon_common_favorite_active else R.drawable.icon_common_favorite_normal
                    )
                    button.text = formatCount(favoriteCount)
                }
            }
        } catch (t: Throwable) {
        }
    }

    // 延迟更新相关变量
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This guards against stacking posts. While it is true, further delayed requests are dropped
     * instead of pushing the 500 ms deadline back.
     */
    private var delayedUpdatePending = false
    /**
     * This runs on the main looper. Clearing the flag after the update lets the next delayed
     * request be scheduled.
     */
    private val delayedUpdateTask = Runnable {
        updateBottomActionView()
        delayedUpdatePending = false
    }

    /**
     * 延迟更新
     */
    private fun scheduleDelayedUpdate() {
        if (!delayedUpdatePending) {
            Timber.d("FeedRvScrollListener>>>onScrollStateChanged add")
            // Example: requests at 0 ms and 300 ms produce a single update at about 500 ms, timed
            // from the first request.
            handler.postDelayed(delayedUpdateTask, 500)
            delayedUpdatePending = true
        }
    }

    /**
     * 取消延迟更新
     */
    private fun cancelDelayedUpdate() {
        try {
            handler.removeCallbacks(delayedUpdateTask)
        } catch (t: Throwable) {
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so scrollListener,
     * handler and delayedUpdateTask above are already built when the listener is registered here.
     */
    init {
        recyclerView.addOnScrollListener(scrollListener)
        // Setup click listeners
        bottomActionView.btnLike.setOnClickListener(LikeClickListener(bottomActionView.btnLike,this))
        bottomActionView.ivLike.setOnClickListener(LikeIconClickListener(bottomActionView.ivLike,this))
        bottomActionView.btnFavorite.setOnClickListener(FavoriteClickListener(bottomActionView.btnFavorite,this))
        bottomActionView.ivFavorite.setOnClickListener(FavoriteIconClickListener(bottomActionView.ivFavorite,this))
        bottomActionView.btnShare.setOnClickListener(ShareClickListener(bottomActionView.btnShare,this))
        bottomActionView.ivShare.setOnClickListener(ShareIconClickListener(bottomActionView.ivShare,this))

        bottomActionView.cdFeedPutQuestions.setOnClickListener(PutQuestionsClickListener(bottomActionView.cdFeedPutQuestions,this))
    }

    /**
     * 绑定文本动态条目
     */
    private fun bindTextItem(position: Int, holder: FeedTextInternalItemVH) {
        try {
            // A position with no FeedItem yields null. If that differs from currentItem, it clears
            // the current item.
            val feedItem = getFeedItemAt(position)

            // 条目变化时才更新
            if (feedItem != currentItem) {
                currentItem = feedItem
                currentPosition = position
                // The content view is kept so share clicks can pass it to onShareClick.
                currentView = holder.binding.feedTextContent

                // 安全地更新UI组件
                updateLikeButton()
                updateFavoriteButton()
                updateShareButton()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 绑定卡片条目
     */
    private fun bindCardItem(position: Int, holder: FeedCardInternalItemVH) {
        try {
            // This follows bindTextItem for card holders: it stores the same
            // binding.feedTextContent view and refreshes the same three buttons.
            val feedItem = getFeedItemAt(position)

            // 条目变化时才更新
            if (feedItem != currentItem) {
                currentItem = feedItem
                currentPosition = position
                currentView = holder.binding.feedTextContent

                // 安全地更新UI组件
                updateLikeButton()
                updateFavoriteButton()
                updateShareButton()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads straight from the BaseQuickAdapter's item list. Each of these returns null through the
     * safe casts and getOrNull: another adapter type, a non-FeedItem entry, or an out-of-range
     * position such as NO_POSITION (-1) from an empty list.
     */
    private fun getFeedItemAt(position: Int): FeedItem? {
        try {
            val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *>
            val data: List<Any>? = adapter?.items

            return if (adapter != null && data != null) {
                data.getOrNull(position) as? FeedItem
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否是当前悬浮栏对应的卡片
     */
    /** The first card's web content finished loading: its height changed, so the bar is placed again. */
    fun setWebFinished(finished: Boolean) {
        // This takes the delayed path, so the bar is placed about 500 ms later unless a scroll
        // triggers an immediate update first.
        if (finished) refreshBottomAction(true)
    }

    /**
     * Only the scroll listener and the pending update are removed; the click listeners stay
     * attached to the bar views.
     */
    fun release() {
        cancelDelayedUpdate()
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Returns false whenever there is no current item, since a non-null feedId never equals null.
     */
    fun isCurrentCard(feedId: String): Boolean {
        return feedId == currentItem?.cardId
    }

    /**
     * 是否到达底部
     */
    private fun isAtBottom(recyclerView: RecyclerView): Boolean {
        return try {
            // canScrollVertically(1) is false once no more content lies below, which counts as the
            // bottom. A list shorter than its viewport also reports false.
            !recyclerView.canScrollVertically(1)
        } catch (t: Throwable) {
            false
        }
    }

    private fun updateBottomActionView() {
        try {
            // Only LinearLayoutManager exposes the visible range used here. With any other manager
            // the method returns and nothing changes.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            // Example: first 3 and last 4 means two items share the screen, so the item's own bar
            // is used. First and last both 3 means one item fills the view.
            val moreThanOneItem = firstVisible != layoutManager.findLastVisibleItemPosition()
            // atBottom is true when several items are visible. It is also true when one item is
            // visible and the list cannot scroll further, except on the very first evaluation.
            val atBottom = when {
                !moreThanOneItem -> {
                    if (initialScroll) {
                        initialScroll = false
                        false
                    } else {
                        isAtBottom(recyclerView)
                    }
                }
                else -> true
            }

            if (atBottom) {
                // 多个条目可见或到达底部：隐藏悬浮栏，显示条目自身的操作栏
                bottomActionView.root.hide()
                // findViewHolderForAdapterPosition returns null for a position with no laid-out
                // holder, and other holder types match neither branch. In both cases currentItem
                // is left unchanged.
                val holder = recyclerView.findViewHolderForAdapterPosition(firstVisible)
                if (holder is FeedTextInternalItemVH) {
                    bindTextItem(firstVisible, holder)
                    val view = holder.binding.layoutBottom.root
                    // The visibility check makes the show and the adapter notification happen once
                    // per switch rather than on every scroll frame.
                    if (view.visibility != View.VISIBLE) {
                        view.show()
                        // 通知适配器更新
                        recyclerView.post {
                            notifyTextItemShown(firstVisible)
                        }
                        Timber.d("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder visible")
                    }
                }else if (holder is FeedCardInternalItemVH) {
                    bindCardItem(firstVisible, holder)
                    val view = holder.binding.layoutBottom.root
                    if (view.visibility != View.VISIBLE) {
                        view.show()
                        // 通知适配器更新
                        recyclerView.post {
                            notifyCardItemShown(firstVisible)
                        }
                        Timber.d("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder visible")
                    }
                }
            } else {
                // 隐藏条目自身的操作栏，有数据时显示悬浮栏
                val holder = recyclerView.findViewHolderForAdapterPosition(firstVisible)
                if (holder is FeedTextInternalItemVH) {
                    bindTextItem(firstVisible, holder)
                    val view = holder.binding.layoutBottom.root
                    // INVISIBLE keeps the bar's space in the item's layout, so hiding it does not
                    // change the item's height.
                    if (view.visibility != View.INVISIBLE) {
                        view.invisible()
                        recyclerView.post {
                            notifyTextItemHidden(firstVisible)
                        }
                        Timber.d("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder gone")
                    }
                }else if (holder is FeedCardInternalItemVH) {
                    bindCardItem(firstVisible, holder)
                    val view = holder.binding.layoutBottom.root
                    if (view.visibility != View.INVISIBLE) {
                        view.invisible()
                        recyclerView.post {
                            notifyCardItemHidden(firstVisible)
                        }
                        Timber.d("FeedTextBottomSuspensionActionHelper>>>updateBottomActionView ViewHolder gone")
                    }
                }

                // The floating bar shows only when some item has been bound. If the first visible
                // holder is neither a text nor a card holder, the last bound item stays current
                // and the bar keeps showing its data.
                if (currentItem != null) {
                    bottomActionView.root.show()
                } else {
                    bottomActionView.root.hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyTextItemHidden(index: Int) {
        try {
            // notifyItemChanged with a payload hands BottomAction to the adapter's bind call for
            // this position, where it can be told apart from a full rebind. The four notify
            // methods send the same payload.
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    private fun notifyTextItemShown(index: Int) {
        try {
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    private fun notifyCardItemHidden(index: Int) {
        try {
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    private fun notifyCardItemShown(index: Int) {
        try {
            recyclerView.adapter?.notifyItemChanged(index, FeedAdapter.FeedAdapterPayload.BottomAction)
        } catch (t: Throwable) {
        }
    }

    /**
     * 刷新状态
     * delayed 是否需要延迟
     */
    fun refreshBottomAction(delayed: Boolean = false) {
        // delayed=true only schedules, with at most one pending run. false runs now, cancels any
        // pending run and resets the flag so the next delayed request is accepted.
        if (delayed) {
            scheduleDelayedUpdate()
        } else {
            handler.removeCallbacks(delayedUpdateTask)
            updateBottomActionView()
            // 也需要重置延时任务的状态
            delayedUpdatePending = false
        }
    }

    // Click listeners that ignore repeated clicks within 600 ms
    private class LikeClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * The tag holds the elapsedRealtime of the last accepted click. Example: if a click is
         * accepted at 1000 ms, a tap at 1500 ms (500, not above 600) is dropped and leaves the tag
         * unchanged, while a tap at 1700 ms (700) goes through.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            // elapsedRealtime is monotonic and unaffected by wall-clock changes, so a clock
            // adjustment cannot distort the interval.
            val currentTime = SystemClock.elapsedRealtime()
            // The tag is stored as a Long and read back through toString().toLong().
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                // With no current item or bean, the click is still recorded in the tag but nothing
                // is forwarded.
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onLikeClick(it, helper.currentPosition)
                    }
                }
            }
        }
    }

    private class LikeIconClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * This uses the same debounce and the same onLikeClick target as LikeClickListener, with
         * its own timestamp on the like icon view.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onLikeClick(it, helper.currentPosition)
                    }
                }
            }
        }
    }

    private class FavoriteClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * Forwards the current bean and position to onFavoriteClick under the same 600 ms rule.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onFavoriteClick(it, helper.currentPosition)
                    }
                }
            }
        }
    }

    private class FavoriteIconClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * This is the favorite icon's counterpart of FavoriteClickListener, timed separately
         * through its own tag.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onFavoriteClick(it, helper.currentPosition)
                    }
                }
            }
        }
    }

    private class ShareClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * Besides the bean and position, this passes null as the third argument and the bound
         * holder's content view, which is null until the first bind.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onShareClick(
                            it,
                            helper.currentPosition,
                            null,
                            helper.currentView
                        )
                    }
                }
            }
        }
    }

    private class ShareIconClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * This is the share icon's counterpart of ShareClickListener, with the same arguments and
         * its own timestamp.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onShareClick(
                            it,
                            helper.currentPosition,
                            null,
                            helper.currentView
                        )
                    }
                }
            }
        }
    }

    private class PutQuestionsClickListener(
        private val button: View,
        private val helper: FeedTextBottomSuspensionActionHelper
    ) : View.OnClickListener {
        /**
         * Sends the bean with CardRealAction.click_bot through onCardAction; no position is
         * passed.
         */
        override fun onClick(v: View) {
            val lastClickTime = button.getTag(BaseR.id.id_tag_click)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() >  600L) {
                button.setTag(BaseR.id.id_tag_click, currentTime)
                val feedItem = helper.currentItem
                feedItem?.let { item ->
                    val feedBaseBean = item.feedBaseBean
                    feedBaseBean?.let {
                        helper. actionListener?.onCardAction(
                            it,
                            CardRealAction.click_bot
                        )
                    }
                }
            }
        }
    }
}
