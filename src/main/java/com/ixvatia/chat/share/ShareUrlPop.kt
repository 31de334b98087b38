/*
 * Shows a bottom sheet that shares one web-page link, with title, text and thumbnail, through four
 * channels built in a fixed order: wechat, moments, copy link and system share. onCreate builds
 * the channel list and wires each row so that a tap goes first to the caller's
 * ShareCallback.onShare, which receives a channel id, an analytics action, the URL and a share
 * method to invoke. Each share method sets the URL, prepares and runs the channel at a fixed
 * index, and then dismisses the popup. The popup is also the ShareListener: it toasts errors and
 * success, and onDestroy releases every channel.
 */
package com.ixvatia.chat.share

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.interfaces.XPopupCallback
import sharechannel.ShareChannel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.share.R
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.share.ShareManager
import shareconfig.ShareConfig
import shareerror.ShareException
import ext.gone
import ext.setOnClickLimit
import ext.showToast
import ext.visible
import share.ShareListener
import com.lxj.xpopup.XPopup
import toast.ToastHelper
import com.ixvatia.common.R as CommonR

@SuppressLint("ViewConstructor")
class ShareUrlPop(
    popContext: FragmentActivity,
    private val shareUrl: String,
    shareTitle: String,
    shareContent: String,
    shareThumb: String? = null,
    private val callback: ShareCallback,
) : BottomPopupView(popContext), ShareListener {

    private val activity: FragmentActivity = popContext

    /**
     * One parameter object serves every channel, and only its URL changes per tap; a null
     * shareThumb falls back to the bundled default drawable.
     */
    private val shareParam: ShareParamWebPage = ShareParamWebPage(shareTitle, shareContent).apply {
        setThumb(shareThumb?.let { ShareImage(it) } ?: ShareImage(R.drawable.icon_share_default))
    }
    /**
     * Stays null if channel creation throws in onCreate, so every share method then only dismisses
     * the popup.
     */
    var shareChannels: List<ShareChannel>? = null

    companion object {
        fun showSharePop(
            popContext: FragmentActivity,
            shareUrl: String,
            shareTitle: String,
            shareContent: String,
            shareThumb: String? = null,
            xPopupCallback: XPopupCallback = SimpleCallback(),
            callback: ShareCallback,
        ) {
            // isDestroyOnDismiss(true) makes each dismiss run onDestroy, which releases the
            // channels, so each showSharePop call builds a fresh popup and fresh channels.
            XPopup.Builder(popContext)
                .isDestroyOnDismiss(true)
                .setPopupCallback(xPopupCallback)
                .asCustom(
                    ShareUrlPop(
                        popContext,
                        shareUrl,
                        shareTitle,
                        shareContent,
                        shareThumb,
                        callback
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_bottom_share
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // The builder's add order fixes the list indices that the share methods read, so
            // reordering these calls silently sends taps to the wrong channel.
            val channels = ShareConfig.newBuilder()
                .addWechat()
                .addMoments()
                .addCopyLink()
                .addSystemShare()
                .channelNames
            // Channel indices: 0 wechat, 1 moments, 2 copy link, 3 system share
            shareChannels = ShareManager.createChannels(activity, channels, lifecycleScope)
        } catch (e: ShareException) {
            e.printStackTrace()
            val msg = e.message
            // Skips blank messages and the literal text "null" in any case, so a message of "NULL"
            // shows no toast.
            if (!msg.isNullOrBlank() && msg.toString().lowercase() != "null") {
                ToastHelper.show(msg)
            }
        }

        // Hides the sheet's rows for actions this popup does not offer; system share is the only
        // row explicitly made visible.
        findViewById<View>(R.id.layoutDisLike).gone()
        findViewById<View>(R.id.layoutReport).gone()
        findViewById<View>(R.id.layoutDownload).gone()
        findViewById<View>(R.id.layoutCreateImage).gone()

        val layoutSystemShare = findViewById<View>(R.id.layoutSystemShare)
        layoutSystemShare.visible()
        // Nothing is shared until the callback invokes the passed method, and the string it
        // passes, not necessarily shareUrl, becomes the shared URL.
        layoutSystemShare.setOnClickLimit {
            callback.onShare(this@ShareUrlPop, "systemshare", ShareActionName.system_share, shareUrl, ::shareToSystem)
        }
        val iconWechat = findViewById<View>(R.id.layoutWechat)
        iconWechat.setOnClickLimit {
            callback.onShare(this@ShareUrlPop, "wcfriend", ShareActionName.wechat, shareUrl, ::shareToWechat)
        }
        val iconMoments = findViewById<View>(R.id.layoutMoments)
        iconMoments.setOnClickLimit {
            callback.onShare(this@ShareUrlPop, "wcmoments", ShareActionName.friend_circle, shareUrl, ::shareToMoments)
        }
        val layoutCopyLink = findViewById<View>(R.id.layoutCopyLink)
        layoutCopyLink.setOnClickLimit {
            callback.onShare(this@ShareUrlPop, "copylink", ShareActionName.copy_link, shareUrl, ::copyLink)
        }

        // Cancel uses a plain listener, not the click limit, and dismissing triggers the channel
        // release in onDestroy.
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun show(): BasePopupView {
        return super.show()
    }

    private fun copyLink(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            // Index 2 is copy link in the builder order; the safe call makes this a no-op when the
            // channel list is null.
            val copyLinkChannel = shareChannels?.get(2)
            copyLinkChannel?.apply {
                prepare()
                share(shareParam, this@ShareUrlPop)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val msg = e.message
            // Returning here still runs the finally block, so the popup is dismissed whether or
            // not a toast is shown.
            if (msg.isNullOrBlank() || msg.toString().lowercase() == "null") return
            ToastHelper.show(msg)
        } finally {
            dismiss()
        }
    }

    private fun shareToMoments(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            // Index 1 is the moments entry in the builder order, despite the local's name.
            val wechatChannel = shareChannels?.get(1)
            wechatChannel?.apply {
                prepare()
                share(shareParam, this@ShareUrlPop)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val msg = e.message
            if (msg.isNullOrBlank() || msg.toString().lowercase() == "null") return
            ToastHelper.show(msg)
        }finally {
            dismiss()
        }
    }

    private fun shareToSystem(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            // Index 3 is the system-share entry, the last one added in onCreate.
            val systemShareChannel = shareChannels?.get(3)
            systemShareChannel?.apply {
                prepare()
                share(shareParam, this@ShareUrlPop)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val msg = e.message
            if (msg.isNullOrBlank() || msg.toString().lowercase() == "null") return
            ToastHelper.show(msg)
        }finally {
            dismiss()
        }
    }

    private fun shareToWechat(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            // Index 0 is the first channel added, wechat.
            val wechatChannel = shareChannels?.get(0)
            wechatChannel?.apply {
                prepare()
                share(shareParam, this@ShareUrlPop)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            val msg = e.message
            if (msg.isNullOrBlank() || msg.toString().lowercase() == "null") return
            ToastHelper.show(msg)
        }finally {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every created channel once the popup is destroyed; when creation failed there
        // is nothing to release.
        shareChannels?.forEach {
            it.release()
        }
    }

    /**
     * Interrupt, loading, loaded and cancel events are ignored, so the caller learns only of
     * success.
     */
    override fun onInterrupt(channel: String?) {
    }

    override fun onloaded(channel: String?) {
    }

    override fun onLoadind(channel: String?) {
    }

    override fun onCancel(channel: String?) {
    }

    /**
     * Errors are toasted with the same blank and "null" filter but are not forwarded to the
     * callback.
     */
    override fun onError(channel: String?, exception: ShareException?) {
        exception?.apply {
            val msg = message
            if (msg.isNullOrBlank() || msg.toString().lowercase() == "null") return
            ToastHelper.show(msg)
        }
    }

    override fun onSuccess(channel: String?) {
        // The toast is chosen by channel type; system share gets no toast, yet the callback is
        // still notified, with an empty string for a null channel.
        if (ShareConfig.isCopyLink(channel)) {
            activity.showToast(CommonR.string.chat_share_channel_copy_link_suc)
        } else if (ShareConfig.isWechatFriend(channel)) {
            activity.showToast(R.string.share_sdk_weixin_share_suc)
        } else if (ShareConfig.isWechatMoments(channel)) {
            activity.showToast(R.string.share_sdk_weixin_share_suc)
        }
        callback.onSuccess(channel ?: "")
    }

    interface ShareCallback {

        /**
         * Called on every channel tap; the implementer decides whether and with which URL to call
         * onResult, which performs the share and dismisses the popup.
         */
        fun onShare(
            pop: ShareUrlPop,
            channelId: String,
            action: ShareActionName,
            shareUrl: String,
            onResult: (String) -> Unit,
        )

        fun onSuccess(channelId: String)
    }

}
