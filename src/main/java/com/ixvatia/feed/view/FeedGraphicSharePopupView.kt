/*
 * Shows a bottom sheet for sharing a feed card through WeChat, Moments, copy link or the system
 * share sheet, with save-image, report and dislike actions beside them. The card's title and
 * description fill one web-page share parameter, which is built at construction. Each channel
 * click asks the ShareCallback for share data, puts its URL into that parameter and hands it to
 * the matching channel object created in onCreate. The popup listens to channel results to show
 * toasts, and onDestroy releases the channels. Report, dislike and image rendering are passed back
 * to the callback, and analytics events are sent for exposure and each action.
 */
package com.ixvatia.feed.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.feed.analytics.ShareAnalytics
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.ui.share.ShareCardImageActivity
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.share.R
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.manager.FeatureManager
import share.ShareChannelFactory
import share.ShareListener
import sharechannel.ShareChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ext.ToastUtils2
import ext.hide
import ext.show
import shareconfig.ShareConfig
import toast.ToastHelper
import shareerror.ShareException

@SuppressLint("ViewConstructor")
class FeedGraphicSharePopupView(
    popContext: Activity,
    private val card: FeedBaseBean,
    shareTitle: String?,
    private val analytics: ShareAnalytics?,
    private val callback: ShareCallback,
    private val showDownload: Boolean = true,
) : BottomPopupView(popContext), ShareListener {

    private val activity: Activity = popContext
    /**
     * Channel objects, looked up by position in the order wechat, moments, copy link, system
     * share, as configured in onCreate. If creation threw a ShareException this stays null: every
     * share method then skips the channel call but still dismisses.
     */
    private var shareHandlers: List<ShareChannel>? = null

    /**
     * Starts as the passed title, but init replaces it with the card's own title.
     */
    private var title: String? = shareTitle
    private val shareParams: ShareParamWebPage

    /**
     * Supplies the data and actions the popup does not handle itself. When prepareShareData
     * returns null, a channel click skips sharing but is still tracked.
     */
    interface ShareCallback {
        fun prepareShareData(cardId: String, popView: FeedGraphicSharePopupView, channel: String): CardShareData?
        fun onDislike()
        fun onReport()
        /**
         * Runs inside the activity's lifecycle coroutine, so it may suspend while rendering. A
         * null result is still handed on to the image page.
         */
        suspend fun renderBitmap(): Bitmap?
        fun canSaveDirectly(): Boolean
    }

    init {
        // Example: an empty card title gives the default share title string, while a non-empty one
        // is used as is.
        title = card.getTitleStr()
        if (title.isNullOrEmpty()) {
            title = StringUtils.getString(com.ixvatia.common.R.string.feed_share_default_title)
        }
        shareParams = ShareParamWebPage(title, card.getDescStr())
        // Every share uses the packaged default icon, not a card image.
        shareParams.image = ShareImage(R.drawable.icon_share_default)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.share_layout_bottom_pop
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // A ShareException here leaves shareHandlers null and is only reported as a toast, so
            // the popup still opens.
            shareHandlers =
                ShareChannelFactory.create(
                    activity,
                    ShareConfig.newBuilder().addWechat().addMoments().addCopyLink().addSystemShare().channelNames
                )
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.also {
                // Messages that are blank or the literal text null are not shown.
                if (it.isNotBlank() && it.lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }
        val layoutWechat = findViewById<View>(R.id.layoutWechat)
        layoutWechat.setOnClickListener { v -> onWechatClick(v) }

        val layoutMoments = findViewById<View>(R.id.layoutMoments)
        layoutMoments.setOnClickListener { v -> onMomentsClick(v) }

        val layoutDownload = findViewById<View>(R.id.layoutDownload)
        if (showDownload) {
            layoutDownload.show()
        } else {
            layoutDownload.hide()
        }
        layoutDownload.setOnClickListener {
            // 600ms 内的重复点击忽略
            val lastClick = layoutDownload.getTag(com.ixvatia.base.R.id.id_tag_click)
            // Example: with the tag at 10000 ms, a tap at 10500 gives 500, which is not over 600,
            // so it is ignored. A tap at 10700 gives 700 and goes through. The tag holds a Long
            // that is read back through its string form.
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                layoutDownload.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                analytics?.trackShare(ShareActionName.save_image, card)
                // In direct-save mode this handler only dismisses the popup.
                if (callback.canSaveDirectly()) {
                    // 直接保存模式
                    dismiss()
                } else {
                    // 渲染图片后打开分享图片页
                    if ((activity as? AppCompatActivity) != null) {
                        (activity as AppCompatActivity).lifecycleScope.launch {
                            // lifecycleScope is tied to the activity, so the dismiss below does
                            // not wait for this render. The bitmap is stored through a static
                            // setter before the page starts, so the page can find it once created.
                            val bitmap = callback.renderBitmap()

                            // 设置 bitmap 到静态对象
                            ShareCardImageActivity.setBitmap(bitmap)

                            // 启动 Activity
                            withContext(Dispatchers.Main) {
                                ShareCardImageActivity.start(activity)
                            }
                        }
                    }
                    dismiss()
                }
            }
        }

        val layoutCopyLink = findViewById<View>(R.id.layoutCopyLink)
        layoutCopyLink.setOnClickListener { v -> onCopyLinkClick(v) }

        val layoutSystem = findViewById<View>(R.id.layoutSystem)
        layoutSystem.setOnClickListener { v -> onSystemShareClick(v) }

        val layoutReport = findViewById<View>(R.id.layoutReport)
        layoutReport.setOnClickListener { v -> onReportClick(v) }

        // Sets the dislike icon from the card's current state before the click handler is
        // attached.
        refreshDislikeIcon()
        val layoutDisLike = findViewById<View>(R.id.layoutDisLike)
        layoutDisLike.setOnClickListener {
            // 600ms 内的重复点击忽略
            val lastClick = layoutDisLike.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                layoutDisLike.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                // The toast appears only when the card is not yet disliked. The popup is dismissed
                // and onDislike is called either way.
                if (!card.isDisliked) {
                    StringUtils.getString(R.string.share_channel_dislike)?.also {
                        if (it.isNotBlank() && it.lowercase() != "null") {
                            ToastHelper.show(it)
                        }
                    }
                }
                dismiss()
                callback.onDislike()
            }
        }
        layoutDisLike.show()

        val btnCancel = findViewById<View>(R.id.btnCancel)
        btnCancel.setOnClickListener { v -> onCancelClick(v) }

        // When the card's type is in the disabled list, the share entries, download included, are
        // hidden and the dislike item loses its start margin. The let lambda ends in an
        // assignment, so it yields Unit rather than null. The elvis branch therefore runs only
        // when no type matches or the disabled config is null.
        FeatureManager.getFeatureDisable()?.feedShare?.find {
            card.type == it
        }?.let {
            findViewById<View>(R.id.layoutWechat).hide()
            findViewById<View>(R.id.layoutMoments).hide()
            findViewById<View>(R.id.layoutDownload).hide()
            findViewById<View>(R.id.layoutCopyLink).hide()
            findViewById<View>(R.id.layoutSystem).hide()
            val layoutParams = findViewById<View>(R.id.layoutDisLike).layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
        } ?: {
            findViewById<View>(R.id.layoutWechat).show()
            findViewById<View>(R.id.layoutMoments).show()
            if (showDownload) findViewById<View>(R.id.layoutDownload).show()
            findViewById<View>(R.id.layoutCopyLink).show()
            findViewById<View>(R.id.layoutSystem).show()
        }()
    }

    // 点击“微信”。
    private fun onWechatClick(v: View?) {
        // The channel string tells the callback which target is being shared to. A null result
        // skips sharing, but the analytics event below still fires.
        callback.prepareShareData(card.cardId, this, "wcfriend")
            ?.let {
                shareWechat(it)
            }
        analytics?.trackShare(ShareActionName.wechat, card)
    }

    // 点击“朋友圈”。
    private fun onMomentsClick(v: View?) {
        callback.prepareShareData(card.cardId, this, "wcmoments")
            ?.let {
                shareMoments(it)
            }
        analytics?.trackShare(ShareActionName.friend_circle, card)
    }

    // 点击“复制链接”。
    private fun onCopyLinkClick(v: View?) {
        callback.prepareShareData(card.cardId, this, "copylink")
            ?.let {
                shareCopyLink(it)
            }
        analytics?.trackShare(ShareActionName.copy_link, card)
    }

    // 点击“系统分享”。
    private fun onSystemShareClick(v: View?) {
        callback.prepareShareData(card.cardId, this, "systemshare")
            ?.let {
                shareSystem(it)
            }
        analytics?.trackShare(ShareActionName.system_share, card)
    }

    // 点击“举报”。
    private fun onReportClick(v: View?) {
        // The popup is dismissed before control passes to the report callback.
        dismiss()
        this.callback.onReport()
    }

    // 点击“取消”。
    private fun onCancelClick(v: View?) {
        dismiss()
    }

    override fun show(): BasePopupView {
        // Exposure is tracked on every show call, before the popup is displayed.
        analytics?.trackExpose(card)
        return super.show()
    }

    // 复制链接
    fun shareCopyLink(shareData: CardShareData) {
        // Index 2 is the copy-link channel, matching its place in the builder chain in onCreate.
        // The popup passes itself as the listener, so results arrive at onSuccess or onError.
        // finally dismisses even when sharing throws or no channels exist.
        try {
            shareParams.setUrl(shareData.shareUrl)
            shareHandlers?.get(2)?.also {
                it.prepare()
                it.share(shareParams, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.also {
                if (it.isNotBlank() && it.lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        } finally {
            dismiss()
        }
    }

    /**
     * 分享微信朋友圈
     */
    fun shareMoments(shareData: CardShareData) {
        // Same flow as shareCopyLink, using index 1, the moments channel.
        try {
            shareParams.setUrl(shareData.shareUrl)
            shareHandlers?.get(1)?.also {
                it.prepare()
                it.share(shareParams, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.also {
                if (it.isNotBlank() && it.lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        } finally {
            dismiss()
        }
    }

    /**
     * 分享系统
     */
    fun shareSystem(shareData: CardShareData) {
        // Same flow as shareCopyLink, using index 3, the system share channel.
        try {
            shareParams.setUrl(shareData.shareUrl)
            shareHandlers?.get(3)?.also {
                it.prepare()
                it.share(shareParams, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.also {
                if (it.isNotBlank() && it.lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        } finally {
            dismiss()
        }
    }

    /**
     * 分享微信
     */
    fun shareWechat(shareData: CardShareData) {
        // Same flow as shareCopyLink, using index 0, the WeChat friend channel.
        try {
            shareParams.setUrl(shareData.shareUrl)
            shareHandlers?.get(0)?.also {
                it.prepare()
                it.share(shareParams, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.also {
                if (it.isNotBlank() && it.lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        } finally {
            dismiss()
        }
    }

    /**
     * 刷新不喜欢icon
     */
    fun refreshDislikeIcon(feedId: String? = null) {
        // A null feedId refreshes the icon unconditionally. Otherwise only a matching card id
        // updates it, so callers may pass any feed's id after a dislike change. Lookup failures
        // are only logged.
        if (feedId == null || feedId == card.cardId) {
            try {
                findViewById<ImageView>(R.id.ivDisLike).setImageResource(
                    if (card.isDisliked) R.drawable.icon_share_channel_dislike_on else R.drawable.icon_share_channel_dislike
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases the channels created in onCreate; nothing happens when their creation
            // failed.
            shareHandlers?.forEach {
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancel, interrupt and loading events get no response from the popup.
     */
    override fun onCancel(channel: String?) {}

    override fun onInterrupt(channel: String?) {}

    override fun onLoadind(channel: String?) {}

    override fun onloaded(channel: String?) {}

    /**
     * Uses the same blank and null-text filter as the other error toasts.
     */
    override fun onError(channel: String?, exception: ShareException?) {
        exception?.message?.also {
            if (it.isNotBlank() && it.lowercase() != "null") {
                ToastHelper.show(it)
            }
        }
    }

    override fun onSuccess(channel: String?) {
        // Only copy link and the two WeChat channels get a success toast; the system share channel
        // matches none of these branches.
        when {
            ShareConfig.isCopyLink(channel) -> {
                ToastUtils2.showToast(activity, R.string.share_channel_copy_link_suc)
            }
            ShareConfig.isWechatFriend(channel) -> {
                ToastUtils2.showToast(activity, R.string.share_sdk_weixin_share_suc)
            }
            ShareConfig.isWechatMoments(channel) -> {
                ToastUtils2.showToast(activity, R.string.share_sdk_weixin_share_suc)
            }
        }
    }
}
