/*
 * Base screen for a single feed card with a bottom action bar; bindActions does nothing until both
 * feedBean and bottomActionBinding are set. Click listeners send like, dislike, favorite and share
 * requests to the shared view model, and the handle*Result methods apply the results to the bean,
 * post a CardMessageEvent with the card's full state and refresh the bar. Like and favorite
 * changes are applied on the Loading state, before any server reply; share counts change only on
 * Success. sharePopup and shareBitmap are shared with ShareClickListener and ShareCallback for the
 * length of a share.
 */
package com.ixvatia.feed.ui.textimage

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackBottomDialog.SubmitCallback
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ViewFeedBottomActionV2Binding
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.event.CardMessageEvent
import formatter.formatCount
import formatter.formatLikeCount
import login.LoginManager
import org.greenrobot.eventbus.EventBus
import resource.Resource
import shareconfig.ShareConfig
import toast.showToast
import tracking.FeedPageTrackState
import tracking.FeedPageTracker

abstract class FeedBaseActivity<T : ViewBinding> : CommBindActivity<T>(), FeedPageTracker {

    override fun getStatusBarColor(): Int = com.ixvatia.common.R.color.page_bg_color_white

    open val navigationBarColor: Int
        get() = com.ixvatia.common.R.color.page_bg_color_gray

    open val isChangeStatusBarText: Boolean
        get() = true

    /**
     * Bottom action bar; while null, bindActions and the update*View methods do nothing.
     */
    var bottomActionBinding: ViewFeedBottomActionV2Binding? = null

    /**
     * Current card; every result handler reads it, and like and favorite results whose card id
     * differs from it are ignored.
     */
    var feedBean: FeedBaseBean? = null
        set(value) {
            // Assigning an equal bean is a no-op, so onFeedBound runs once per distinct card;
            // assigning null clears the field without a callback.
            if (value == field) return
            field = value
            if (value != null) {
                onFeedBound(value, page)
            }
        }

    /**
     * View that ShareCallback screenshots for the share image; null yields no image.
     */
    var captureView: View? = null

    /**
     * Popup of the share in progress, set by ShareClickListener and ShareCallback, used and
     * cleared by handleShareResult on Success.
     */
    var sharePopup: FeedGraphicSharePopupView? = null
    /**
     * Screenshot cached by ShareCallback so it is taken only once; recycled in onDestroy.
     */
    var shareBitmap: Bitmap? = null

    private val pageState = FeedPageTrackState()
    val viewModel: FeedTextInternalViewModel by lazy {
        ViewModelProvider(this)[FeedTextInternalViewModel::class.java]
    }

    /**
     * Created on first use with the page value at that moment.
     */
    val analytics: FeedAnalytics by lazy { FeedAnalytics(page) }

    /**
     * Default page; passed to onFeedBound and to analytics.
     */
    open val page: Page = Page.web

    /** A card is shown on the page (set once per card). */
    abstract fun onFeedBound(feedBean: FeedBaseBean, page: Page)

    override fun trackState(): FeedPageTrackState = pageState

    open val isWatermarkEnabled: Boolean
        get() = false

    /**
     * Returns LoginManager.needLogin(); callers show a login prompt when it is true.
     */
    private fun checkLoggedIn(): Boolean = LoginManager.needLogin()

    fun showReportDialog(feedBaseBean: FeedBaseBean) {
        // Logged before the dialog appears, so every open counts even if nothing is submitted.
        analytics.onReportClick(feedBaseBean)
        FeedbackBottomDialog.show(
            this,
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.CardReport,
        object : SubmitCallback { override fun onSubmit(tags: List<Feedback>, feedDes: String) {
            // Sends the chosen tags' content strings and the free text; ReportResultHandler later
            // passes the result flag to analytics.
            viewModel.reportCard(
                cardId = feedBaseBean.cardId,
                tags = tags.map { it.content },
                feedDes = feedDes,
                reportResultHandler = ReportResultHandler(this@FeedBaseActivity, feedBaseBean)
            )
            // Shown right after the request is handed over, without waiting for
            // ReportResultHandler.
            showToast(com.ixvatia.common.R.string.bot_chat_report_suc)
        }})
    }

    fun showLoginDialog(feedBean: FeedBaseBean, content: String) {
        analytics.onLoginTipsShow(feedBean)
        // The tip is anchored on the page root; its action opens the login dialog only if
        // LoginManager has a dialog provider.
        TipsHelper.showTips(
            binding.root,
            content,
            getString(com.ixvatia.common.R.string.common_go_login_arrow),
            {
                analytics.onLoginTipsClick(feedBean)
                LoginManager.getDialogProvider()?.showLogin(this, Page.feed)
            }
        )
    }

    fun dislike(feedBaseBean: FeedBaseBean) {
        // Action is chosen from the state before the change: already disliked sends
        // cancel_dislike, otherwise dislike.
        FeedActionTracker.record(feedBaseBean.cardId, CardRealAction.dislike)
        val action = if (feedBaseBean.isDisliked) {
            CardRealAction.cancel_dislike
        } else {
            CardRealAction.dislike
        }

        // DISLIKE routes the Loading update through the non-like branch of handleLikeResult.
        viewModel.likeAction(
            cardId = feedBaseBean.cardId,
            action = action.name,
            payload = null,
            btnType = BaseFeedViewModel.ButtonType.DISLIKE
        )
        analytics.onDislikeClick(feedBaseBean)
    }

    fun bindActions() {
        // Both guards return quietly, so this has an effect only once the bean and the binding
        // exist.
        val feedBean = feedBean ?: return
        val binding = bottomActionBinding ?: return
        // The bar is refreshed from the bean before wiring, so counts show even if wiring throws.
        updateLikeView()
        updateFavoriteView()
        updateShareView()
        // Each listener captures the current bean, so after feedBean changes taps keep acting on
        // the old bean until this runs again. The text button and the icon get separate listeners,
        // so each keeps its own debounce tag. runCatching drops any exception from this block.
        runCatching {
            // Like
            listOf(binding.btnLike, binding.ivLike).forEach { view ->
                view.setOnClickListener(LikeClickListener(view, feedBean, this))
            }

            // Favorite
            listOf(binding.btnFavorite, binding.ivFavorite).forEach { view ->
                view.setOnClickListener(FavoriteClickListener(view, feedBean, this))
            }

            // Share
            listOf(binding.btnShare, binding.ivShare).forEach { view ->
                view.setOnClickListener(ShareClickListener(view, feedBean, this))
            }

            // Put questions
            binding.cdFeedPutQuestions.setOnClickListener(
                PutQuestionsClickListener(binding.cdFeedPutQuestions, feedBean, this)
            )
        }
    }

    fun observeViewModel() {
        // Each state feeds one handler; like and dislike share likeState and are told apart by the
        // ButtonType in the Loading extra.
        viewModel.likeState().observe(this) { response ->
            handleLikeResult(response)
        }
        viewModel.favoriteState().observe(this) { response ->
            handleFavoriteResult(response)
        }
        viewModel.shareState().observe(this) { response ->
            handleShareResult(response)
        }
    }

    private fun handleLikeResult(response: Resource<BaseResponse<Any>>) {
        // Only Loading changes anything; Success and Error leave the already toggled bean as it
        // is.
        when (response) {
            is Resource.Loading -> {
                when (val obj = response.extra()) {
                    is Pair<*, *> -> {
                        // The Loading extra must be Pair(ButtonType, cardId); any other shape is
                        // ignored.
                        val btnType = obj.first as? BaseFeedViewModel.ButtonType ?: return
                        val cardId = obj.second as? String ?: return
                        //修改点赞数据
                        val feedBaseBean = feedBean ?: return
                        // Drops results for a card other than the one now shown.
                        if (feedBaseBean.cardId != cardId) {
                            return
                        }

                        // Like and dislike stay exclusive. Example: likeCount 10, dislikeCount 3,
                        // disliked; LIKE gives 11, 2, liked, not disliked. A following DISLIKE
                        // gives 10, 3, disliked, not liked.
                        if (btnType == BaseFeedViewModel.ButtonType.LIKE) {
                            feedBaseBean.likeCount = feedBaseBean.likeCount + if (feedBaseBean.isLiked) -1 else 1
                            feedBaseBean.dislikeCount = feedBaseBean.dislikeCount + if (feedBaseBean.isDisliked) -1 else 0
                            feedBaseBean.isLiked = !feedBaseBean.isLiked
                            feedBaseBean.isDisliked = false
                        } else {
                            feedBaseBean.likeCount = feedBaseBean.likeCount + if (feedBaseBean.isLiked) -1 else 0
                            feedBaseBean.dislikeCount = feedBaseBean.dislikeCount + if (feedBaseBean.isDisliked) -1 else 1
                            feedBaseBean.isLiked = false
                            feedBaseBean.isDisliked = !feedBaseBean.isDisliked
                        }

                        // Posts the card's full state so other listeners of CardMessageEvent can
                        // sync their copy.
                        EventBus.getDefault().post(
                            CardMessageEvent(
                                cardId = feedBaseBean.cardId,
                                isLike = feedBaseBean.isLiked,
                                isDisLike = feedBaseBean.isDisliked,
                                isFavorite = feedBaseBean.isFavorited,
                                likeCount = feedBaseBean.likeCount,
                                disLikeCount = feedBaseBean.dislikeCount,
                                favoriteCount = feedBaseBean.favoriteCount,
                                shareCount = feedBaseBean.shareCount
                            )
                        )

                        updateLikeView()
                        //弹登录弹框
                        if (feedBaseBean.isLiked && btnType == BaseFeedViewModel.ButtonType.LIKE && checkLoggedIn()) {
                            // Reached only when a like was just turned on and checkLoggedIn is
                            // true; unliking or disliking never prompts.
                            showLoginDialog(
                                feedBaseBean,
                                getString(com.ixvatia.common.R.string.feed_already_liked_login_tips)
                            )
                        }
                    }
                }
            }

            is Resource.Success -> { }
            is Resource.Error -> {  }
        }
    }

    private fun handleFavoriteResult(response: Resource<BaseResponse<Any>>) {
        when (response) {
            is Resource.Loading -> {
                // Here the Loading extra is the card id as a String.
                when (val obj = response.extra()) {
                    is String -> {
                        //修改收藏数据
                        val feedBaseBean = feedBean ?: return
                        if (feedBaseBean.cardId != obj) {
                            return
                        }

                        // Example: count 5, not favorited, becomes 6 and favorited; a second
                        // toggle returns it to 5.
                        feedBaseBean.favoriteCount = feedBaseBean.favoriteCount + if (feedBaseBean.isFavorited) -1 else 1
                        feedBaseBean.isFavorited = !feedBaseBean.isFavorited

                        EventBus.getDefault().post(
                            CardMessageEvent(
                                cardId = feedBaseBean.cardId,
                                isLike = feedBaseBean.isLiked,
                                isDisLike = feedBaseBean.isDisliked,
                                isFavorite = feedBaseBean.isFavorited,
                                likeCount = feedBaseBean.likeCount,
                                disLikeCount = feedBaseBean.dislikeCount,
                                favoriteCount = feedBaseBean.favoriteCount,
                                shareCount = feedBaseBean.shareCount
                            )
                        )

                        updateFavoriteView()
                        // Feedback comes only after favoriting: a login prompt when checkLoggedIn
                        // is true, otherwise a success toast; unfavoriting is silent.
                        if (feedBaseBean.isFavorited) {
                            if (checkLoggedIn()) {
                                showLoginDialog(feedBaseBean, getString(com.ixvatia.common.R.string.feed_already_favorite_login_tips))
                            } else {
                                showToast(com.ixvatia.common.R.string.feed_favorite_suc)
                            }
                        }
                    }
                }
            }

            is Resource.Success -> { }
            is Resource.Error -> {  }
        }
    }

    private fun handleShareResult(response: Resource<BaseResponse<Any>>) {
        when (response) {
            is Resource.Loading -> showLoadingView()

            is Resource.Success -> {
                hideLoadingView()
                //修改分享数据
                val feedBaseBean = feedBean ?: return

                // Counted on every Success, before the isSuccessful check below.
                feedBaseBean.shareCount = feedBaseBean.shareCount + 1
                EventBus.getDefault().post(
                    CardMessageEvent(
                        cardId = feedBaseBean.cardId,
                        isLike = feedBaseBean.isLiked,
                        isDisLike = feedBaseBean.isDisliked,
                        isFavorite = feedBaseBean.isFavorited,
                        likeCount = feedBaseBean.likeCount,
                        disLikeCount = feedBaseBean.dislikeCount,
                        favoriteCount = feedBaseBean.favoriteCount,
                        shareCount = feedBaseBean.shareCount
                    )
                )

                updateShareView()
                //分享到对应平台
                val channel = response.extra() as? String
                // The Success extra carries the channel chosen in the popup; nothing is shared
                // unless it is a String and the response reports success.
                if (response.isSuccessful() && channel != null) {
                    // Shares only while the popup is still showing; a dismissed popup is skipped.
                    sharePopup?.takeIf(BasePopupView::isShow)?.run {
                        // Trailing '&' and '?' are cut before the flag is appended: 'page?id=1&'
                        // becomes 'page?id=1&isShare=true' and 'page?' becomes
                        // 'page?isShare=true'. Null or blank content gives an empty URL.
                        val url = feedBaseBean.getHtmlContent()
                            ?.takeUnless { str -> str.isBlank() }
                            ?.let { str ->
                                val trimmed = str.trimEnd('&', '?')
                                val chain = if (trimmed.contains("?")) "&" else "?"
                                "${trimmed}${chain}isShare=true"
                            }
                            .orEmpty()

                        val shareData = CardShareData(baseUrl = url)
                        // A channel matching none of these checks shares nothing.
                        when {
                            ShareConfig.isWechatFriend(channel) -> sharePopup?.shareWechat(shareData)
                            ShareConfig.isWechatMoments(channel) -> sharePopup?.shareMoments(shareData)
                            ShareConfig.isCopyLink(channel) -> sharePopup?.shareCopyLink(shareData)
                            ShareConfig.isSystemShare(channel) -> sharePopup?.shareSystem(shareData)
                        }
                    }
                }
                // Cleared after every Success, so a later share needs a new popup assignment from
                // prepareShareData.
                sharePopup = null
            }

            is Resource.Error -> {
                hideLoadingView()
                // Error leaves sharePopup and the share count unchanged.
                response.showErrorTip()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // renderBitmap only hands out copies, so recycling the cached screenshot here leaves those
        // copies intact.
        shareBitmap?.recycle()
        shareBitmap = null
    }

    override fun onPause() {
        super.onPause()
        // onPageHidden and onPageVisible thus alternate with the activity's pause and resume.
        onPageHidden()
    }

    override fun onResume() {
        super.onResume()
        onPageVisible()
    }

    fun updateFavoriteView() {
        val feedBaseBean = feedBean ?: return
        // runCatching drops errors from the binding; a null binding just skips both updates.
        runCatching {
            bottomActionBinding?.ivFavorite?.setImageResource(
                if (feedBaseBean.isFavorited) com.ixvatia.common.R.drawable.icon_common_favorite_active
                else com.ixvatia.common.R.drawable.icon_common_favorite_normal
            )
            bottomActionBinding?.btnFavorite?.text = formatCount(feedBaseBean.favoriteCount)
        }
    }

    fun updateLikeView() {
        val feedBaseBean = feedBean ?: return
        runCatching {
            bottomActionBinding?.ivLike?.setImageResource(
                if (feedBaseBean.isLiked) com.ixvatia.common.R.drawable.icon_common_like_active
                else com.ixvatia.common.R.drawable.icon_common_like_normal
            )
            // Likes use formatLikeCount; favorites and shares use formatCount.
            bottomActionBinding?.btnLike?.text = formatLikeCount(feedBaseBean.likeCount)
        }
    }

    fun updateShareView() {
        val feedBaseBean = feedBean ?: return
        runCatching {
            // The share icon has no active state; only the count changes.
            bottomActionBinding?.ivShare?.setImageResource(
                com.ixvatia.common.R.drawable.icon_common_share_normal
            )
            bottomActionBinding?.btnShare?.text = formatCount(feedBaseBean.shareCount)
        }
    }

}
