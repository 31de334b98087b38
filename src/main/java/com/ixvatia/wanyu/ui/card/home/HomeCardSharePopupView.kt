/*
 * Shows a bottom sheet for sharing one card to WeChat friends, WeChat Moments or a copied link,
 * and for saving an image or reporting the card. onCreate builds the share channels and wires each
 * button. The share buttons ask the ShareCallback for CardShareData; when data comes back, the
 * matching share method puts its URL into the single shareParam and hands that to a channel, with
 * this popup as the ShareListener. Each share method dismisses the popup whether or not sharing
 * started, and results come back through onSuccess and onError.
 */
package com.ixvatia.wanyu.ui.card.home

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.data.card.CardShareData
import com.ixvatia.wanyu.share.ShareCardImageActivity
import com.ixvatia.wanyu.share.ShareChannelFactory
import sharechannel.ShareChannel
import sharesdk.ShareSdk
import shareerror.ShareException
import sharetracking.ShareTracker
import toast.ToastUtils
import logging.Logger2
import sharelistener.ShareListener
import java.util.Locale

class HomeCardSharePopupView(
    private val popContext: Activity,
    private val card: CardItem,
    private var shareTitle: String?,
    private val callback: ShareCallback
) : BottomPopupView(popContext), ShareListener {

    /**
     * Stays null if channel setup throws in onCreate; the share methods then do nothing but
     * dismiss.
     */
    private var shareChannels: List<ShareChannel>? = null

    private val tracker = ShareTracker(Page.feed_single, Page.main)

    /**
     * All three share methods reuse this object. The title is read from the constructor once and
     * falls back to a string resource when null, and the web URL stays empty until a share method
     * sets it.
     */
    private val shareParam = ShareParamWebPage(
        shareTitle ?: StringUtils.getString(R.string.share_card_default_title),
        ""
    ).apply {
        setShareImage(ShareImage(R.mipmap.ic_launcher))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_card_share
    }

    override fun onCreate() {
        super.onCreate()

        try {
            // The share methods pick channels by index 0, 1 or 2, which relies on the order in
            // which channels are requested here.
            val channels = ShareSdk.builder().addWechatFriend().addWechatMoments().addCopyLink().getChannelNames()
            shareChannels = ShareChannelFactory.create(popContext, channels)
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            // Logs only messages that are non-blank and are not the text null in any letter case.
            if (!message.isNullOrBlank() && message.toString().lowercase(Locale.ROOT) != "null") {
                Logger2.log(message)
            }
        }

        findViewById<View>(R.id.layoutWechat).setOnClickListener {
            // A null result skips the share, but the tap is still tracked.
            callback.fetchShareData(card.cardId, this, "wcfriend")?.run {
                shareToWechat(this)
            }
            tracker.trackAction(ShareActionName.wechat)
        }

        findViewById<View>(R.id.layoutMoments).setOnClickListener {
            callback.fetchShareData(card.cardId, this, "wcmoments")?.run {
                shareToMoments(this)
            }
            tracker.trackAction(ShareActionName.friend_circle)
        }

        findViewById<View>(R.id.layoutDownload).setOnClickListener {
            tracker.trackAction(ShareActionName.save_image)
            ShareCardImageActivity.start(popContext, card)
            dismiss()
        }

        findViewById<View>(R.id.layoutCopyLink).setOnClickListener {
            callback.fetchShareData(card.cardId, this, "copylink")?.run {
                shareByCopyLink(this)
            }
            tracker.trackAction(ShareActionName.copy_link)
        }

        findViewById<View>(R.id.layoutReport).setOnClickListener {
            dismiss()
            callback.onReport()
        }

        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Counts every call to show, repeated ones included, before the popup appears.
     */
    override fun show(): BasePopupView {
        tracker.trackShow()
        return super.show()
    }

    fun shareToWechat(data: CardShareData) {
        try {
            // Overwrites the URL on the shared param, so the most recent share call sets what is
            // sent.
            shareParam.setWebUrl(data.shareUrl)
            // Takes the channel at index 0, the first name requested in onCreate. The finally
            // block dismisses the popup even when no channel exists or sharing throws.
            shareChannels?.get(0)?.also {
                it.prepare()
                it.share(shareParam, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.toString().lowercase(Locale.ROOT) != "null") {
                Logger2.log(message)
            }
        } finally {
            dismiss()
        }
    }

    fun shareToMoments(data: CardShareData) {
        try {
            shareParam.setWebUrl(data.shareUrl)
            // Same steps as shareToWechat, but uses index 1, the second requested channel.
            shareChannels?.get(1)?.also {
                it.prepare()
                it.share(shareParam, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.toString().lowercase(Locale.ROOT) != "null") {
                Logger2.log(message)
            }
        } finally {
            dismiss()
        }
    }

    fun shareByCopyLink(data: CardShareData) {
        try {
            shareParam.setWebUrl(data.shareUrl)
            // Index 2 is the third requested channel, the copy-link one.
            shareChannels?.get(2)?.also {
                it.prepare()
                it.share(shareParam, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (!message.isNullOrBlank() && message.toString().lowercase(Locale.ROOT) != "null") {
                Logger2.log(message)
            }
        } finally {
            dismiss()
        }
    }

    override fun onStart(channel: String?) {

    }

    override fun onFinish(channel: String?) {

    }

    /**
     * Picks the toast by channel. Both WeChat channels use the share library's string, copy link
     * uses an app string, and any other channel shows nothing.
     */
    override fun onSuccess(channel: String?) {
        if (ShareSdk.isCopyLink(channel)) {
            ToastUtils.showToast(popContext, R.string.share_channel_copy_link_suc)
        } else if (ShareSdk.isWechatFriend(channel)) {
            ToastUtils.showToast(popContext, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        } else if (ShareSdk.isWechatMoments(channel)) {
            ToastUtils.showToast(popContext, com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        }
    }

    override fun onCancel(channel: String?) {
    }

    /**
     * Only logs the error; nothing is shown to the user.
     */
    override fun onError(channel: String?, throwable: ShareException?) {
        if (throwable != null) {
            val message = throwable.message
            if (!message.isNullOrBlank() && message.toString().lowercase(Locale.ROOT) != "null") {
                Logger2.log(message)
            }
        }
    }

    override fun onPrepare(channel: String?) {

    }


    /**
     * fetchShareData receives the card id, this popup and a channel tag (wcfriend, wcmoments or
     * copylink); onReport runs after the sheet has been dismissed.
     */
    interface ShareCallback {
        fun fetchShareData(cardId: String, popup: HomeCardSharePopupView, channel: String): CardShareData?
        fun onReport()
    }

}
