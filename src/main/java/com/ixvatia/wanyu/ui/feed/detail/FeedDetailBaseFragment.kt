/*
 * Hosts the detail page for a single feed card and leaves its content view to subclasses. lazyInit
 * reads the FeedItem from the fragment arguments and stores it in the view model. It then wires
 * the like, favorite and share buttons. A button click sends an action through the view model, and
 * the result observers apply the change on Loading: they flip flags, adjust counts, redraw the
 * buttons and post a CardMessageEvent so other listeners stay in sync. createFragment picks the
 * subclass by card type and writes the argument keys that lazyInit reads.
 */
package com.ixvatia.wanyu.ui.feed.detail

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.common.extfun.expand
import com.ixvatia.common.extfun.onCommClick
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.ActionSnackbar
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.databinding.FragmentFeedDetailBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackBottomDialog
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackScene
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import com.ixvatia.wanyu.ui.feed.FeedNavigator
import com.ixvatia.wanyu.ui.feed.detail.view.FeedGraphicSharePopupView
import com.ixvatia.wanyu.utils.action.data.CardRealAction
import ak.Resource
import di.ToastUtils
import di.dpI
import gj.ShareChannelChecker
import jk.NumberFormatter
import ni.Logger
import oi.AccountServiceHolder
import to.EventBusProvider
import zf.PopupBuilders

/**
 * Subclasses must supply createContentView and may override canInit, getShareBitmap,
 * isShareBlocked, observeViewModel and bindActions; overrides of the last two should call super to
 * keep the shared button wiring.
 */
abstract class FeedDetailBaseFragment : CommBindFragment<FragmentFeedDetailBinding>() {

    /**
     * Created lazily and scoped to this fragment; its feedItem and feedBaseBean are only filled in
     * lazyInit, so observers and click handlers that read feedBaseBean depend on lazyInit having
     * run first.
     */
    val viewModel: FeedDetailViewModel by lazy {
        ViewModelProvider(this)[FeedDetailViewModel::class.java]
    }

    /**
     * Set in onAttach only when the host implements AnalyticsPageHost; otherwise it stays null and
     * every tracking call here is skipped through the safe call.
     */
    var analyticsListener: PageAnalytics? = null

    /**
     * Holds the open share popup from creation until a share Data result arrives; prepareShareData
     * may replace it with the popup that requested the share, and an Error result leaves it set.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    val page: Page = Page.feed_detail

    /**
     * Checked in lazyInit after the view model already holds the card, so overrides can inspect
     * viewModel; returning false closes the page through a back press.
     */
    open fun canInit(): Boolean {
        return true
    }

    /**
     * Submitting the dialog sends the report with the chosen tags and description; the success
     * toast is shown right after the request is issued, while the callback's success flag only
     * reaches analytics.
     */
    private fun showReportDialog(card: FeedBaseBean) {
        analyticsListener?.trackReportClick(card)
        FeedbackBottomDialog.show(
            context = mContext,
            titleResId = com.ixvatia.wanyu.R.string.bot_chat_report_title,
            scene = FeedbackScene.CardReport,
        ) { tags, feedDes ->
            viewModel.reportFeed(card.cardId, tags, feedDes) { success ->
                analyticsListener?.trackReportResult(card, success)
            }
            ToastUtils.show(mContext, com.ixvatia.wanyu.R.string.bot_chat_report_suc)
        }
    }

    /**
     * Shows a snackbar with a go-to-login action; tapping it records the click and then opens
     * login.
     */
    private fun showLoginPrompt(feedBean: FeedBaseBean, content: String) {
        analyticsListener?.trackLoginPrompt(feedBean)
        ActionSnackbar.showAction(binding.root, content, getString(R.string.common_go_login_arrow), {
            analyticsListener?.trackLoginClick(feedBean)
            openLogin()
        })
    }

    private fun openLogin() {
        AccountServiceHolder.service()?.openLogin(mActivity, false, Page.feed)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AnalyticsPageHost yields null rather than a cast failure.
        analyticsListener = (context as? AnalyticsPageHost)?.getAnalytics()
    }

    fun isLoggedIn(): Boolean {
        // A missing account service counts as logged out.
        return AccountServiceHolder.service()?.isLoggedIn() == true
    }

    /**
     * Picks cancel_dislike or dislike from the current flag; the flag and counts are not changed
     * here but in the likeResult Loading observer, which treats any non-LIKE action type as a
     * dislike toggle.
     */
    fun performDislike() {
        val feedBean = viewModel.feedBaseBean
        val action = if (feedBean.isDisliked)
            CardRealAction.cancel_dislike else CardRealAction.dislike
        viewModel.feedAction(
            feedBean.cardId, action.name, null,
            BaseFeedViewModel.ActionType.DISLIKE
        )
        analyticsListener?.trackDislike(feedBean)
    }

    /**
     * The question, empty by default and nullable, is passed as autoSend together with the card
     * and book identifiers so the chat page knows its feed origin.
     */
    fun feedChat(feedBaseBean: FeedBaseBean, question: String? = "") {
        FeedNavigator.openChat(
            mActivity,
            ChatPageArguments(
                bot = BotItem(
                    botId = feedBaseBean.botId,
                    botName = feedBaseBean.botName,
                ),
                page = Page.feed_detail,
                cardId = feedBaseBean.cardId,
                cardType = feedBaseBean.type,
                bookId = feedBaseBean.bookId,
                bookName = feedBaseBean.bookName,
                autoSend = question,
                fromFeed = true,
            ),
        )
    }

    override fun lazyInit() {
        // These keys must match the ones written in createFragment; a missing or differently typed
        // value gives null.
        val feedData = arguments?.getSerializable("key_feed_detail") as? FeedItem
        // Defaults to true when the key is absent, but a null arguments bundle yields null, which
        // later becomes false through the init == true check.
        val init = arguments?.getBoolean("key_follow_up_question", true)
        val feedBean = feedData?.feedBaseBean

        // Without card data the page cannot render, so it closes itself before any view is added.
        if (feedBean == null) {
            Logger.log("lazyInit feedData == null", "FeedDetailBaseFragment")
            mActivity.onBackPressed()
            return
        }

        // 添加内容视图
        binding.flContent.addView(createContentView())

        // Cards listed in the shared companion list show the error hint.
        if (errorCardIds.contains(feedData.cardId)) {
            binding.tvError.visible()
        }

        // Must run before canInit, observeViewModel and bindActions, all of which read these
        // fields; createContentView above runs before this assignment.
        this@FeedDetailBaseFragment.viewModel.feedItem = feedData
        this@FeedDetailBaseFragment.viewModel.feedBaseBean = feedBean
        this@FeedDetailBaseFragment.viewModel.showFollowUpQuestion = init == true

        if (!canInit()) {
            Logger.log("lazyInit canInit", "FeedDetailBaseFragment")
            mActivity.onBackPressed()
            return
        }


        // Observers are registered before bindActions draws the initial button states from
        // feedBaseBean.
        observeViewModel()
        bindActions()
        binding.layoutBottom.root.visible()
    }

    /**
     * Called in lazyInit before the view model receives the card, so an implementation must not
     * read viewModel.feedBaseBean or feedItem here.
     */
    protected abstract fun createContentView(): View

    /**
     * Null by default; the share popup receives it through createShareBitmap.
     */
    protected open fun getShareBitmap(): Bitmap? {
        return null
    }

    protected open fun observeViewModel() {
        viewModel.likeResult().observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    val feedBean = viewModel.feedBaseBean
                    // Only a Pair whose first element is an ActionType is handled; any other
                    // payload leaves the state untouched.
                    val actionPair = resource.payload as? Pair<*, *> ?: return@observe
                    val actionType = actionPair.first as? BaseFeedViewModel.ActionType ?: return@observe

                    // Counts are adjusted before the flags flip, so the sign follows the old
                    // state: liked with 10 likes gives 9 and unliked; not liked but disliked with
                    // 4 likes and 3 dislikes gives 5 likes, 2 dislikes, liked and not disliked.
                    if (actionType == BaseFeedViewModel.ActionType.LIKE) {
                        feedBean.likeCount += if (feedBean.isLiked) -1 else 1
                        feedBean.dislikeCount += if (feedBean.isDisliked) -1 else 0
                        feedBean.isLiked = !feedBean.isLiked
                        feedBean.isDisliked = false
                    } else {
                        feedBean.likeCount += if (feedBean.isLiked) -1 else 0
                        feedBean.dislikeCount += if (feedBean.isDisliked) -1 else 1
                        feedBean.isLiked = false
                        feedBean.isDisliked = !feedBean.isDisliked
                    }
                    updateLikeButton(feedBean)
                    // Carries every counter and flag, not only the changed ones, so a receiver can
                    // overwrite its copy of the card wholesale.
                    EventBusProvider.get().post(
                        CardMessageEvent(
                            feedBean.cardId,
                            feedBean.isLiked,
                            feedBean.isDisliked,
                            feedBean.isFavorited,
                            feedBean.likeCount,
                            feedBean.dislikeCount,
                            feedBean.favoriteCount,
                            feedBean.shareCount
                        )
                    )
                    // The popup's action state is refreshed only when a popup exists and its H()
                    // returns true.
                    sharePopup?.takeIf { it.H() }?.refreshActionState()

                    // Prompts a guest to log in only after a new like, not after an unlike or a
                    // dislike.
                    if (feedBean.isLiked && actionType == BaseFeedViewModel.ActionType.LIKE && !isLoggedIn()) {
                        showLoginPrompt(feedBean, getString(R.string.feed_already_liked_login_tips))
                    }
                }

                is Resource.Error -> {

                }

                is Resource.Data -> {}
            }
        }
        viewModel.shareResult().observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Data -> {
                    hideLoadingView()
                    val item = viewModel.feedBaseBean

                    // The share count grows on any Data result, before isSuccess is checked.
                    item.shareCount = item.shareCount + 1
                    updateShareButton(item)

                    EventBusProvider.get().post(
                        CardMessageEvent(
                            item.cardId,
                            item.isLiked,
                            item.isDisliked,
                            item.isFavorited,
                            item.likeCount,
                            item.dislikeCount,
                            item.favoriteCount,
                            item.shareCount
                        )
                    )


                    // The channel string in extra selects the share target; with no channel, or an
                    // unsuccessful response, only the count update above takes effect.
                    val platform = resource.extra as? String
                    if (resource.isSuccess() && platform != null) {
                        sharePopup?.takeIf { it.H() }?.let {
                            when {
                                ShareChannelChecker.isWechat(platform) -> {
                                    sharePopup?.shareToWechat(resource.response.data)
                                }

                                ShareChannelChecker.isMoments(platform) -> {
                                    sharePopup?.shareToMoments(resource.response.data)
                                }

                                ShareChannelChecker.isCopyLink(platform) -> {
                                    sharePopup?.copyShareLink(resource.response.data)
                                }

                                ShareChannelChecker.isSystem(platform) -> {
                                    sharePopup?.shareToSystem(resource.response.data)
                                }
                            }
                        }
                    }

                    // Cleared after every Data result, so a later share goes through a freshly
                    // created popup.
                    sharePopup = null
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.handleError()
                }

                else -> {

                }
            }
        }

        viewModel.favoriteResult().observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    val feedBean = viewModel.feedBaseBean

                    // Count changes before the flag flips: favorited with 5 gives 4 and
                    // unfavorited, unfavorited with 5 gives 6 and favorited.
                    feedBean.favoriteCount += if (feedBean.isFavorited) -1 else 1
                    feedBean.isFavorited = !feedBean.isFavorited
                    updateFavoriteButton(feedBean)

                    EventBusProvider.get().post(
                        CardMessageEvent(
                            feedBean.cardId,
                            feedBean.isLiked,
                            feedBean.isDisliked,
                            feedBean.isFavorited,
                            feedBean.likeCount,
                            feedBean.dislikeCount,
                            feedBean.favoriteCount,
                            feedBean.shareCount
                        )
                    )

                    // Feedback appears only for a new favorite: a login prompt for guests, a toast
                    // for logged-in users.
                    if (feedBean.isFavorited) {
                        if (!isLoggedIn()) {
                            showLoginPrompt(
                                feedBean, getString(R.string.feed_already_favorite_login_tips),
                            )
                        } else {
                            ToastUtils.show(mContext, com.ixvatia.wanyu.R.string.card_favorite_suc)
                        }
                    }
                }

                is Resource.Error -> {

                }

                is Resource.Data -> {}
            }
        }
    }

    protected open fun bindActions() {
        // Bottom Actions
        binding.layoutBottom.btnLike.expand(6.dpI, 6.dpI)
        binding.layoutBottom.btnFavorite.expand(6.dpI, 6.dpI)
        binding.layoutBottom.btnShare.expand(6.dpI, 6.dpI)

        // The action name is chosen from the current flag; the flag and count change later in the
        // likeResult Loading observer, not here.
        binding.layoutBottom.btnLike.onCommClick { button ->
            val feedBean = viewModel.feedBaseBean
            val action = if (feedBean.isLiked)
                CardRealAction.cancel_like else CardRealAction.like
            viewModel.feedAction(
                feedBean.cardId, action.name, null, BaseFeedViewModel.ActionType.LIKE
            )
            analyticsListener?.trackLike(feedBean)
        }
        binding.layoutBottom.btnShare.onCommClick {
            val model = viewModel.feedBaseBean
            showSharePopup(model)
        }
        // Favorites go through favoriteAction and the separate favoriteResult observer, not the
        // like and dislike path.
        binding.layoutBottom.btnFavorite.onCommClick {
            val feedBean = viewModel.feedBaseBean
            analyticsListener?.trackFavorite(feedBean)
            val action = if (feedBean.isFavorited)
                CardRealAction.cancel_favorite else CardRealAction.favorite
            viewModel.favoriteAction(feedBean.cardId, action.name, null)
        }

        // Update initial button states
        updateLikeButton(viewModel.feedBaseBean)
        updateFavoriteButton(viewModel.feedBaseBean)
        updateShareButton(viewModel.feedBaseBean)
    }

    protected open fun onPrepare() {}

    fun onEmptyHook() {}

    protected open fun onRelease() {}

    /**
     * Its value is returned to the popup through isImageCached.
     */
    protected open fun isShareBlocked(): Boolean {
        return false
    }

    /**
     * The callbacks route the popup's share, report and dislike requests back into this fragment
     * and its view model.
     */
    fun showSharePopup(card: FeedBaseBean) {
        sharePopup = FeedGraphicSharePopupView(
            context = mActivity,
            card = card,
            title = card.titleStr,
            analytics = analyticsListener?.getShareAnalytics(),
            callback = object : FeedGraphicSharePopupView.ShareCallback {
                override fun isImageCached(): Boolean {
                    return isShareBlocked()
                }

                override suspend fun createShareBitmap(): Bitmap? {
                    return getShareBitmap()
                }

                // Returns null because the share data arrives asynchronously through shareResult;
                // storing popView lets that observer hand the response to the popup that asked for
                // it.
                override fun prepareShareData(
                    cardId: String,
                    popView: FeedGraphicSharePopupView,
                    shareChannel: String,
                ): CardShareData? {
                    sharePopup = popView
                    viewModel.shareCard(
                        cardId = cardId, shareChannel = shareChannel
                    )
                    return null
                }

                override fun onReport() {
                    showReportDialog(card)
                }

                override fun onDislike() {
                    performDislike()
                }

            }
        )

        // sharePopup was assigned just above, so the non-null assertion holds on this path.
        PopupBuilders.PopupBuilder(mContext)
            .dismissOnBackPressed(true).dismissOnTouchOutside(true).asCustom(sharePopup!!).Q()
    }

    /**
     * The favorite count is shown as a plain number, whereas the like count goes through
     * NumberFormatter.
     */
    protected fun updateFavoriteButton(item: FeedBaseBean) {
        binding.layoutBottom.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
            if (item.isFavorited) R.drawable.icon_common_favorite_active else R.drawable.icon_common_favorite_normal,
            0,
            0,
            0
        )
        binding.layoutBottom.btnFavorite.text = item.favoriteCount.toString()

    }

    protected fun updateLikeButton(item: FeedBaseBean) {
        binding.layoutBottom.btnLike.setCompoundDrawablesWithIntrinsicBounds(
            if (item.isLiked) R.drawable.icon_common_like_active else R.drawable.icon_common_like_normal,
            0,
            0,
            0
        )
        binding.layoutBottom.btnLike.text = NumberFormatter.format(item.likeCount)
    }

    /**
     * The share icon never changes state; only the count text reflects the card.
     */
    protected fun updateShareButton(item: FeedBaseBean) {
        binding.layoutBottom.btnShare.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.icon_common_share_normal,
            0,
            0,
            0
        )
        binding.layoutBottom.btnShare.text = item.shareCount.toString()
    }

    companion object {

        // Card ids for which the detail page shows the error hint
        private val errorCardIds = arrayListOf<String>()

        /**
         * Returns the same list instance, so cards added by callers are seen by every later
         * lazyInit.
         */
        fun getErrorCards(): ArrayList<String> {
            return errorCardIds
        }

        /**
         * Text and old cards map to the graphic fragment and photo cards to the multi-image
         * fragment; any other type is logged and yields null, so callers must handle a null
         * result.
         */
        fun createFragment(
            feedItem: FeedItem,
            isGenerateQuestion: Boolean,
        ): FeedDetailBaseFragment? {
            val fragment = when (feedItem.type) {
                FeedType.FeedText.value, FeedType.FeedOld.value -> {
                    FeedGraphicDetailFragment()
                }

                FeedType.FeedPhoto.value -> {
                    FeedMultiImageDetailFragment()
                }

                else -> null
            } ?: run {
                Logger.log(
                    "getFragment  null not support type:${feedItem.type}",
                    "FeedDetailBaseFragment"
                )
                return null
            }
            // Writes the two argument keys that lazyInit reads back.
            with(fragment) {
                arguments = Bundle().apply {
                    putSerializable("key_feed_detail", feedItem)
                    putBoolean(
                        "key_follow_up_question",
                        isGenerateQuestion
                    )
                }
            }
            return fragment
        }
    }
}
