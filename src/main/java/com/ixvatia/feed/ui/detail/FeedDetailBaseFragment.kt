/*
 * Hosts the detail page of one feed card: a factory chooses a subclass by item type and passes the
 * item and a follow-up flag as arguments. loadData reads them into the fragment-scoped view model,
 * adds the subclass's content view and wires the bottom like, favorite and share bar. Clicks start
 * view-model actions, and the observers apply like, dislike and favorite changes as soon as
 * Loading arrives. They redraw the buttons and post a CardMessageEvent so lists can mirror the
 * change. Sharing keeps the open popup in sharePopup until the share result arrives, then hands
 * the returned data to the chosen channel.
 */
package com.ixvatia.feed.ui.detail

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.R
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.FragmentFeedDetailBinding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.wanyu.event.CardMessageEvent
import com.lxj.xpopup.XPopup
import ext.DpUtils
import ext.expandTouchArea
import ext.showToast
import ext.visible
import formatter.formatCount
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import login.LoginManager
import resource.Resource
import shareconfig.ShareConfig
import com.ixvatia.base.R as BaseR

/**
 * Subclasses supply the content view and may gate startup through canInit, supply a share bitmap
 * and allow direct saving.
 */
abstract class FeedDetailBaseFragment : CommBindFragment<FragmentFeedDetailBinding>() {

    /**
     * Created on first access and scoped to this fragment; every handler reads feedBaseBean from
     * it, so loadData must fill it before observers and click listeners run.
     */
    val viewModel: FeedDetailViewModel by lazy { ViewModelProvider(this).get(FeedDetailViewModel::class.java) }

    val page: Page = Page.feed_detail

    /**
     * Set in onAttach only when the host context implements FeedDetailHost; otherwise it stays
     * null and every analytics call is skipped.
     */
    var analytics: FeedAnalytics? = null

    /**
     * Holds the share popup from creation (and again from prepareShareData) until a share success;
     * both the like and share observers read it.
     */
    private var sharePopup: FeedGraphicSharePopupView? = null

    /**
     * errorCardIds belongs to the class, so it is shared by every detail instance for the life of
     * the process; loadData only reads it.
     */
    companion object {

        // 记录发生错误的文章id
        val errorCardIds = ArrayList<String>()

        /**
         * 构建对应的详情页
         */
        fun createInstance(feedItem: FeedItem, followUpQuestion: Boolean): FeedDetailBaseFragment? {
            // Text and old types map to the graphic detail, photo to the multi-image detail; any
            // other type yields null.
            val fragment: FeedDetailBaseFragment? = when {
                // 图文
                feedItem.type == FeedType.FeedText.value || feedItem.type == FeedType.FeedOld.value ->
                    FeedGraphicDetailFragment()

                // 多图
                feedItem.type == FeedType.FeedPhoto.value ->
                    FeedMultiImageDetailFragment()

                // 其他
                else -> null
            }
            // Unsupported types are logged and give null, so callers must handle a missing
            // fragment.
            if (fragment == null) {
                AppLogger.log("getFragment  null not support type:${feedItem.type}", "FeedDetailBaseFragment")
                return null
            }
            // These keys must match the ones loadData reads back.
            fragment.arguments = Bundle().apply {
                putSerializable("key_feed_detail", feedItem)
                putBoolean("key_follow_up_question", followUpQuestion)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a FeedDetailHost leaves analytics null instead of
        // failing.
        analytics = (context as? FeedDetailHost)?.getFeedAnalytics()
    }

    override fun loadData() {

        val feedData = arguments?.getSerializable("key_feed_detail") as? FeedItem
        val canShowAll = arguments?.getBoolean("key_follow_up_question", true)
        val feedBaseBean = feedData?.feedBaseBean

        // Without the item or its base bean the page cannot render, so it backs out at once.
        if (feedBaseBean == null || feedData == null) {
            AppLogger.log("lazyInit feedData == null", "FeedDetailBaseFragment")
            requireHostActivity().onBackPressed()
            return
        }

        // 添加子内容区域
        binding.flContent.addView(createContentView())

        // Shows the error banner only for card ids already in the shared error list.
        if (errorCardIds.contains(feedData.cardId)) {
            binding.tvError.visible()
        }

        // The view model is filled before canInit so an override can inspect the item.
        viewModel.feedItem = feedData
        viewModel.feedBaseBean = feedBaseBean
        viewModel.followUpQuestion = canShowAll ?: false

        // If canInit refuses, no observers or click listeners are set and the bottom bar is not
        // made visible here.
        if (!canInit()) {
            AppLogger.log("lazyInit canInit", "FeedDetailBaseFragment")
            requireHostActivity().onBackPressed()
            return
        }

        observeLiveData()
        initActionButtons()

        binding.layoutBottom.root.visible()
    }

    /**
     * 是否允许真正执行初始化工作，默认可以
     */
    open fun canInit(): Boolean = true

    open fun observeLiveData() {
        // Observers use the fragment itself as lifecycle owner. For likes only Loading does work;
        // Success and Error leave the state as already changed.
        viewModel.likeResult().observe(this) { res ->
            when (res) {
                is Resource.Success -> {
                }

                is Resource.Loading -> {
                    val feedData = viewModel.feedBaseBean
                    val actionData = res.extra()
                    if (actionData is Pair<*, *>) {
                        // The Loading extra is read as a Pair whose first item is the ActionType;
                        // anything else skips the update.
                        val action = actionData.first as? BaseFeedViewModel.ActionType ?: return@observe
                        if (action == BaseFeedViewModel.ActionType.LIKE) {
                            // Like branch example: liked with likeCount 10 gives 9 and unliked;
                            // not liked, 10 likes, disliked with 3 dislikes gives 11, 2, liked and
                            // not disliked.
                            feedData.likeCount += if (feedData.isLiked) -1 else 1
                            feedData.dislikeCount += if (feedData.isDisliked) -1 else 0
                            feedData.isLiked = !feedData.isLiked
                            feedData.isDisliked = false
                        } else {
                            // 点踩
                            feedData.likeCount += if (feedData.isLiked) -1 else 0
                            // Dislike branch example: liked with 10 likes and 3 dislikes, not
                            // disliked, gives 9 likes, 4 dislikes, not liked and disliked.
                            feedData.dislikeCount += if (feedData.isDisliked) -1 else 1
                            feedData.isLiked = false
                            feedData.isDisliked = !feedData.isDisliked
                        }
                        // 更新点赞按钮状态
                        bindLikeButton(feedData)

                        // 通知列表更新状态
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                feedData.cardId,
                                feedData.isLiked,
                                feedData.isDisliked,
                                feedData.isFavorited,
                                feedData.likeCount,
                                feedData.dislikeCount,
                                feedData.favoriteCount,
                                feedData.shareCount
                            )
                        )

                        // 如果有打开弹框，刷新结果
                        val openPopup = sharePopup
                        // A dislike can start from the share popup via onDislike, so an open popup
                        // redraws its dislike icon.
                        if (openPopup?.isShow() == true) {
                            openPopup.refreshDislikeIcon()
                        }

                        // 显示登录提示
                        if (feedData.isLiked && action == BaseFeedViewModel.ActionType.LIKE && needLogin()) {
                            val content = getString(R.string.feed_already_liked_login_tips)
                            showLoginPrompt(feedData, content)
                        }
                    }
                }

                is Resource.Error -> {
                }
            }
        }

        // The share count rises only on Success, not optimistically as likes and favorites do.
        viewModel.shareResult().observe(this) { res ->
            when (res) {
                is Resource.Success -> {
                    hideLoadingView()
                    // 通知列表更新状态
                    val feedData = viewModel.feedBaseBean
                    // 分享计数+1
                    feedData.shareCount += 1
                    bindShareButton(feedData)
                    EventBus.getDefault().post(
                        CardMessageEvent(
                            feedData.cardId,
                            feedData.isLiked,
                            feedData.isDisliked,
                            feedData.isFavorited,
                            feedData.likeCount,
                            feedData.dislikeCount,
                            feedData.favoriteCount,
                            feedData.shareCount
                        )
                    )
                    // 按分享渠道交给弹框处理
                    val reportParam = res.requestTag() as? String
                    val popup = sharePopup
                    // The data is handed on only if the response is ok, a channel is known and the
                    // popup is still showing; a channel matching none of the four checks gets no
                    // handling.
                    if (res.isResponseOk() && reportParam != null && popup != null && popup.isShow()) {
                        when {
                            ShareConfig.isWechatFriend(reportParam) -> {
                                popup.shareWechat(res.response().data as CardShareData)
                            }
                            ShareConfig.isWechatMoments(reportParam) -> {
                                popup.shareMoments(res.response().data as CardShareData)
                            }
                            ShareConfig.isCopyLink(reportParam) -> {
                                popup.shareCopyLink(res.response().data as CardShareData)
                            }
                            ShareConfig.isSystemShare(reportParam) -> {
                                popup.shareSystem(res.response().data as CardShareData)
                            }
                        }
                    }
                    // Cleared after every success, so a later share needs prepareShareData to set
                    // it again.
                    sharePopup = null
                }
                is Resource.Loading -> {
                    // Loading and Error drive the loading view, and Error shows its message.
                    showLoadingView()
                }
                is Resource.Error -> {
                    hideLoadingView()
                    res.showError()
                }
            }
        }

        // Favorites follow the like pattern: state flips on Loading, and Success and Error do
        // nothing.
        viewModel.favoriteResult().observe(this) { res ->
            when (res) {
                is Resource.Success -> {

                }
                is Resource.Loading -> {
                    val feedData = viewModel.feedBaseBean
                    // 点击立即生效
                    feedData.favoriteCount += if (feedData.isFavorited) -1 else 1
                    feedData.isFavorited = !feedData.isFavorited
                    // 更新收藏按钮状态
                    bindFavoriteButton(feedData)

                    // 通知列表更新状态
                    EventBus.getDefault().post(
                        CardMessageEvent(
                            feedData.cardId,
                            feedData.isLiked,
                            feedData.isDisliked,
                            feedData.isFavorited,
                            feedData.likeCount,
                            feedData.dislikeCount,
                            feedData.favoriteCount,
                            feedData.shareCount
                        )
                    )

                    // 显示登录提示
                    if (feedData.isFavorited) {
                        // Only a new favorite gets feedback: a login tip if login is needed,
                        // otherwise a success toast.
                        if (needLogin()) {
                            val content = getString(R.string.feed_already_favorite_login_tips)
                            showLoginPrompt(feedData, content)
                        } else {
                            requireHostContext().showToast(R.string.feed_favorite_suc)
                        }
                    }
                }
                is Resource.Error -> {
                }
            }
        }
    }

    open fun initActionButtons() {
        // Each button's touch area grows by 6dp, converted to pixels.
        val standardPadding = DpUtils.dp2px(6)
        binding.layoutBottom.btnLike.expandTouchArea(standardPadding, standardPadding)
        binding.layoutBottom.btnFavorite.expandTouchArea(standardPadding, standardPadding)
        binding.layoutBottom.btnShare.expandTouchArea(standardPadding, standardPadding)
        binding.layoutBottom.btnLike.setOnClickListener {
            binding.layoutBottom.btnLike.apply {
                val tag = getTag(BaseR.id.id_tag_click)
                // Debounce: the tag holds the elapsedRealtime of the last accepted click. With an
                // accepted click at 1000 ms, a click at 1400 is ignored (400 is not over 600) and
                // one at 1700 is accepted. Each button keeps its own tag, so each has its own
                // window.
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    val feedData = viewModel.feedBaseBean
                    // The action follows the current flag; the flag itself flips only when the
                    // Loading result reaches the observer.
                    val action =
                        if (feedData.isLiked) CardRealAction.cancel_like else CardRealAction.like
                    viewModel.cardAction(
                        feedData.cardId,
                        action.name,
                        null,
                        BaseFeedViewModel.ActionType.LIKE
                    )
                    analytics?.onLikeClick(feedData)
                }
            }
        }

        binding.layoutBottom.btnShare.setOnClickListener {
            binding.layoutBottom.btnShare.apply {
                val tag = getTag(BaseR.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    val feedData = viewModel.feedBaseBean
                    // Share skips the view model here; the request starts only when the popup
                    // calls prepareShareData.
                    showSharePopup(feedData)
                }
            }
        }

        binding.layoutBottom.btnFavorite.setOnClickListener {
            binding.layoutBottom.btnFavorite.apply {
                val tag = getTag(BaseR.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    val feedData = viewModel.feedBaseBean
                    // Analytics is sent before the action so it records the state before the
                    // toggle.
                    analytics?.onFavoriteClick(feedData)
                    val action =
                        if (feedData.isFavorited) CardRealAction.cancel_favorite else CardRealAction.favorite
                    viewModel.favoriteAction(feedData.cardId, action.name, null)
                }
            }
        }

        // Draws the initial button states from the loaded item.
        bindLikeButton(viewModel.feedBaseBean)
        bindFavoriteButton(viewModel.feedBaseBean)
        bindShareButton(viewModel.feedBaseBean)
    }

    fun showSharePopup(card: FeedBaseBean) {
        val popupView = FeedGraphicSharePopupView(
            requireHostActivity(),
            card,
            card.getTitleStr(),
            analytics?.getShareInfo(),
            object : FeedGraphicSharePopupView.ShareCallback {
                // Records the popup and starts the share request, then returns null so the popup
                // waits for the share observer to call its channel handler.
                override fun prepareShareData(cardId: String, popView: FeedGraphicSharePopupView, shareChannel: String): CardShareData? {
                    sharePopup = popView
                    viewModel.shareCard(cardId, shareChannel = shareChannel)
                    return null
                }

                override fun canSaveDirectly(): Boolean {
                    // Direct saving follows shouldShowCardActions, which is false unless a
                    // subclass overrides it.
                    return shouldShowCardActions()
                }

                // The bitmap comes from getShareBitmap, null by default.
                override suspend fun renderBitmap(): Bitmap? {
                    return getShareBitmap()
                }

                override fun onDislike() {
                    toggleDislike()
                }

                override fun onReport() {
                    showReportDialog(card)
                }
            }
        )
        sharePopup = popupView
        // The popup is destroyed on dismiss, so each share builds a new instance.
        XPopup.Builder(requireHostContext())
            .isDestroyOnDismiss(true)
            .asCustom(popupView)
            .show()
    }

    private fun goLogin() {
        // The login dialog opens only when a dialog provider is available.
        LoginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.feed)
    }

    /**
     * 显示举报弹出框
     */
    private fun showReportDialog(card: FeedBaseBean) {
        analytics?.onReportClick(card)
        // On submit the report is sent and the success toast shows at once, without waiting; only
        // analytics receives the result.
        FeedbackBottomDialog.show(requireHostContext(), R.string.bot_chat_report_title, FeedbackType.CardReport, object : FeedbackBottomDialog.SubmitCallback {
            override fun onSubmit(tags: List<com.ixvatia.wanyu.data.Feedback>, feedDes: String) {
            viewModel.reportCard(card.cardId, tags.map { it.content }, feedDes) { data ->
                analytics?.onReportResult(card, data)
            }
            requireHostContext().showToast(R.string.bot_chat_report_suc)
        }})
    }

    /**
     * 显示登录提示弹框
     */
    private fun showLoginPrompt(feedBean: FeedBaseBean, content: String) {
        analytics?.onLoginTipsShow(feedBean)
        // The tip carries a go-login action; clicking it logs the click and opens login.
        TipsHelper.showTips(binding.root, content, getString(R.string.common_go_login_arrow)) {
            analytics?.onLoginTipsClick(feedBean)
            goLogin()
        }
    }

    /**
     * 是否需要登录
     */
    fun needLogin(): Boolean {
        // Delegates to LoginManager; used by both the like and favorite observers.
        return LoginManager.needLogin()
    }

    /**
     * 创建子内容区域
     */
    abstract fun createContentView(): View

    /**
     * 绑定收藏按钮状态
     */
    fun bindFavoriteButton(item: FeedBaseBean) {
        // Resource ids go to the left, top, right and bottom slots; zeros mean only a left icon is
        // shown.
        binding.layoutBottom.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
            if (item.isFavorited) {
                R.drawable.icon_common_favorite_active
            } else {
                R.drawable.icon_common_favorite_normal
            },
            0,
            0,
            0
        )
        // Favorite and share counts are shown raw, while the like count goes through formatCount.
        binding.layoutBottom.btnFavorite.text = item.favoriteCount.toString()
    }

    /**
     * 绑定点赞按钮状态
     */
    fun bindLikeButton(item: FeedBaseBean) {
        binding.layoutBottom.btnLike.setCompoundDrawablesWithIntrinsicBounds(
            if (item.isLiked) {
                R.drawable.icon_common_like_active
            } else {
                R.drawable.icon_common_like_normal
            },
            0,
            0,
            0
        )
        // Like count text uses formatCount, unlike the other two buttons.
        binding.layoutBottom.btnLike.text = formatCount(item.likeCount)
    }

    /**
     * 绑定分享按钮状态
     */
    fun bindShareButton(item: FeedBaseBean) {
        // The share icon never changes; only its count text does.
        binding.layoutBottom.btnShare.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.icon_common_share_normal,
            0,
            0,
            0
        )
        binding.layoutBottom.btnShare.text = item.shareCount.toString()
    }

    /**
     * Called from the share popup; the flags flip later in the like observer's dislike branch,
     * where redrawing the popup icon happens.
     */
    fun toggleDislike() {
        val dislikeData = viewModel.feedBaseBean
        val action = if (dislikeData.isDisliked) CardRealAction.cancel_dislike else CardRealAction.dislike
        viewModel.cardAction(
            dislikeData.cardId,
            action.name,
            null,
            BaseFeedViewModel.ActionType.DISLIKE
        )
        analytics?.onDislikeClick(dislikeData)
    }

    /**
     * Does nothing here.
     */
    fun release() {}

    /**
     * Default show and hide hooks do nothing; subclasses may override them.
     */
    open fun onShowHook() {}
    open fun onHideHook() {}

    /**
     * Default has no bitmap to share.
     */
    open fun getShareBitmap(): Bitmap? = null

    /**
     * Default keeps direct saving off in the share popup.
     */
    open fun shouldShowCardActions(): Boolean = false
}
