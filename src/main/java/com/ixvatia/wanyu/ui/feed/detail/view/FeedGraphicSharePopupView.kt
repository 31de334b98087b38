/*
 * Shows a bottom sheet of sharing actions for one feed card: four share channels, save image,
 * dislike, report and cancel. The init block builds one web-page share payload from the card, and
 * onCreate creates the channel list that the shareTo methods later read by fixed position. Each
 * channel click asks ShareCallback for a CardShareData, sets its URL on the payload and shares
 * with this view as the ShareListener. Share results come back through the listener methods, and
 * saving and disliking are delegated to the callback.
 */
package com.ixvatia.wanyu.ui.feed.detail.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.ShareAnalytics
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.share.ShareCardImageActivity
import toast.ToastUtils
import logging.LogUtils
import shareerror.ShareException
import shareapi.ShareListener
import shareapi.ShareChannelFactory
import sharechannel.ShareChannel
import shareconfig.ShareChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * There is no (Context, AttributeSet) constructor, so the popup can only be created in code.
 */
@SuppressLint("ViewConstructor")
class FeedGraphicSharePopupView(
    popContext: Activity,
    private val card: FeedBaseBean,
    private var shareTitle: String?,
    private val shareAnalytics: ShareAnalytics?,
    private val callback: ShareCallback,
    private val showDownload: Boolean = true
) : BottomPopupView(popContext), ShareListener {

    /**
     * Used to create channels, show toasts and start ShareCardImageActivity. It supplies a
     * coroutine scope only when it is an AppCompatActivity.
     */
    private val activity: Activity = popContext
    /**
     * Built once, so title, description and thumbnail stay fixed; each share call replaces only
     * the URL.
     */
    private val shareParams: ShareParamWebPage
    /**
     * Stays null if createChannels throws, and then every share method skips sharing but still
     * dismisses.
     */
    private var shareChannels: List<ShareChannel>? = null

    init {
        // The card's own title takes precedence over the passed-in title
        shareTitle = card.titleStr
        // A null or empty card title falls back to the default string resource; for example,
        // titleStr "" yields the default title.
        if (shareTitle.isNullOrEmpty()) {
            shareTitle = StringUtils.getString(R.string.share_card_default_title)
        }
        shareParams = ShareParamWebPage(shareTitle, card.descStr)
        shareParams.setThumb(ShareImage(R.mipmap.ic_launcher))
    }

    override fun getImplLayoutId() = R.layout.activity_card_share

    override fun onCreate() {
        super.onCreate()
        try {
            // shareToWechat, shareToMoments, copyShareLink and shareToSystem read this list at
            // positions 0, 1, 2 and 3. These positions match the order the builder adds the names,
            // so reordering one requires reordering the other.
            shareChannels = ShareChannelFactory.createChannels(
                activity,
                ShareChannels.builder().addWechat().addMoments().addCopyLink().addSystem().channelNames
            )
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            // Logs only a non-blank message that is not the word "null" in any letter case, so
            // "NULL" is skipped.
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        }

        // Setup channel click listeners
        findViewById<View>(R.id.layoutWechat).setOnClickListener { onWechatClick(it) }
        findViewById<View>(R.id.layoutMoments).setOnClickListener { onMomentsClick(it) }

        val layoutDownload = findViewById<View>(R.id.layoutDownload)
        // When hidden, the click listener below is still attached.
        if (showDownload) layoutDownload.visible() else layoutDownload.gone()
        layoutDownload.setOnClickListener(SaveImageClickListener(layoutDownload, this))
        findViewById<View>(R.id.layoutCopyLink).setOnClickListener { onCopyLinkClick(it) }
        findViewById<View>(R.id.layoutSystem).setOnClickListener { onSystemShareClick(it) }
        findViewById<View>(R.id.layoutReport).setOnClickListener { onReportClick(it) }

        // Sets the icon from card.isDisliked before the sheet appears.
        refreshDislikeIcon()
        val layoutDisLike = findViewById<View>(R.id.layoutDisLike)
        layoutDisLike.setOnClickListener(DislikeClickListener(layoutDisLike, this))
        layoutDisLike.visible()

        findViewById<View>(R.id.btnCancel).setOnClickListener { onCancelClick(it) }
    }

    private fun onWechatClick(v: View) {
        // A null result shares nothing and leaves the popup open, but the analytics action below
        // is still recorded.
        callback.prepareShareData(card.cardId, this, "wcfriend")?.let { shareData ->
            shareToWechat(shareData)
        }
        shareAnalytics?.onShareAction(ShareActionName.wechat, card)
    }

    private fun onMomentsClick(v: View) {
        callback.prepareShareData(card.cardId, this, "wcmoments")?.let { shareData ->
            shareToMoments(shareData)
        }
        shareAnalytics?.onShareAction(ShareActionName.friend_circle, card)
    }

    private fun onCopyLinkClick(v: View) {
        callback.prepareShareData(card.cardId, this, "copylink")?.let { shareData ->
            copyShareLink(shareData)
        }
        shareAnalytics?.onShareAction(ShareActionName.copy_link, card)
    }

    private fun onSystemShareClick(v: View) {
        callback.prepareShareData(card.cardId, this, "system_share")?.let { shareData ->
            shareToSystem(shareData)
        }
        shareAnalytics?.onShareAction(ShareActionName.system_share, card)
    }

    private fun onReportClick(v: View) {
        // The sheet closes before the report flow starts.
        dismiss()
        callback.onReport()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    override fun show(): BasePopupView {
        // Recorded on every show call, before the popup is actually displayed.
        shareAnalytics?.onShareShow(card)
        return super.show()
    }

    /**
     * Start, cancel, pending and complete events give the user no feedback.
     */
    override fun onStart(s: String?) {}

    override fun onCancel(s: String?) {}

    override fun onPending(s: String?) {}

    /**
     * Errors are only logged; no toast is shown.
     */
    override fun onError(s: String?, exception: ShareException?) {
        if (exception != null) {
            val message = exception.message
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        }
    }

    override fun onSuccess(type: String?) {
        when {
            // Moments reuses the WeChat success text, and a system share shows no toast.
            ShareChannels.isCopyLink(type) -> ToastUtils.showToast(activity, R.string.share_channel_copy_link_suc)
            ShareChannels.isWechat(type) -> ToastUtils.showToast(activity, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
            ShareChannels.isMoments(type) -> ToastUtils.showToast(activity, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        }
    }

    override fun onComplete(type: String?) {}

    fun shareToWechat(shareData: CardShareData) {
        try {
            shareParams.setUrl(shareData.shareUrl)
            // The finally block dismisses the popup whether the share succeeds, throws
            // ShareException, or is skipped because shareChannels is null.
            shareChannels?.get(0)?.apply {
                prepare()
                share(shareParams, this@FeedGraphicSharePopupView)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        } finally {
            dismiss()
        }
    }

    fun shareToSystem(shareData: CardShareData) {
        try {
            shareParams.setUrl(shareData.shareUrl)
            // Index 3 is the system share channel.
            shareChannels?.get(3)?.apply {
                prepare()
                share(shareParams, this@FeedGraphicSharePopupView)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        } finally {
            dismiss()
        }
    }

    fun shareToMoments(shareData: CardShareData) {
        try {
            shareParams.setUrl(shareData.shareUrl)
            // Index 1 is the Moments channel.
            shareChannels?.get(1)?.apply {
                prepare()
                share(shareParams, this@FeedGraphicSharePopupView)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        } finally {
            dismiss()
        }
    }

    fun copyShareLink(shareData: CardShareData) {
        try {
            shareParams.setUrl(shareData.shareUrl)
            // Index 2 is the copy-link channel.
            shareChannels?.get(2)?.apply {
                prepare()
                share(shareParams, this@FeedGraphicSharePopupView)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                LogUtils.log(message)
            }
        } finally {
            dismiss()
        }
    }



    fun refreshDislikeIcon(cardId: String? = null) {
        // A null cardId, or one equal to this card's id, refreshes the icon; for example, a
        // refresh for another card's id returns without changes.
        if (cardId != null && cardId != card.cardId) return
        try {
            findViewById<android.widget.ImageView>(R.id.ivDisLike)
                .setImageResource(
                    if (card.isDisliked) R.drawable.icon_share_channel_dislike_on
                    else R.drawable.icon_share_channel_dislike
                )
        } catch (e: Exception) {
            // A failure to set the icon is printed and ignored, so the sheet keeps working.
            e.printStackTrace()
        }
    }

    /**
     * Supplied by the host: it provides share data and the image, and handles dislike and report
     * actions.
     */
    interface ShareCallback {
        fun isImageCached(): Boolean
        /**
         * Suspending, and invoked on the IO dispatcher by SaveImageClickListener.
         */
        suspend fun createShareBitmap(): Bitmap?
        fun prepareShareData(cardId: String, shareView: FeedGraphicSharePopupView, shaceTag: String): CardShareData?
        fun onDislike()
        fun onReport()
    }

    private class DislikeClickListener(
        private val view: View,
        private val popupView: FeedGraphicSharePopupView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The view tag holds the elapsedRealtime of the last accepted click, and a new click
            // is accepted only more than 600 ms later. For example, after a click at 10000, a
            // click at 10400 is ignored and one at 10700 is handled.
            val lastClick = view.getTag(com.ixvatia.common.R.id.id_tag_click)
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString()
                    .toLong() > 600
            ) {
                view.setTag(com.ixvatia.common.R.id.id_tag_click, SystemClock.elapsedRealtime())
                // Logs the dislike string only when the card is not yet disliked, and calls
                // onDislike in both cases. The popup stays open so refreshDislikeIcon can update
                // the icon.
                if (!popupView.card.isDisliked) {
                    val message = StringUtils.getString(R.string.share_channel_dislike)
                    if (!message.isNullOrBlank() && message.lowercase() != "null") {
                        LogUtils.log(message)
                    }
                }
                popupView.callback.onDislike()
            }
        }
    }

    private class SaveImageClickListener(
        private val view: View,
        private val popupView: FeedGraphicSharePopupView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val lastClick = view.getTag(com.ixvatia.common.R.id.id_tag_click)
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString()
                    .toLong() > 600
            ) {
                view.setTag(com.ixvatia.common.R.id.id_tag_click, SystemClock.elapsedRealtime())
                popupView.shareAnalytics?.onShareAction(ShareActionName.save_image, popupView.card)
                // When the image is already cached, the popup only closes; no bitmap is generated
                // and no activity is started here.
                if (popupView.callback.isImageCached()) {
                    popupView.dismiss()
                    return
                }
                val activity = popupView.activity
                // With a plain Activity nothing is launched, and the popup simply closes.
                if (activity is AppCompatActivity) {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val bitmap = popupView.callback.createShareBitmap()
                        // The bitmap may be null and is stored before ShareCardImageActivity
                        // starts on the main thread.
                        ShareCardImageActivity.setSharedBitmap(bitmap)
                        withContext(Dispatchers.Main) {
                            ShareCardImageActivity.start(popupView.activity)
                        }
                    }
                }
                // Closes right away without waiting for the coroutine, which is bound to the
                // activity's lifecycle rather than the popup's.
                popupView.dismiss()
            }
        }
    }
}
