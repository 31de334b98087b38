/*
 * Shows a bottom-sheet share menu for a chat session, with WeChat friend, Moments, copy link and
 * system share tiles plus an optional image tile. On creation it asks ShareManager for handlers
 * for four channels and wires each tile to callback.shareToChannel. The host answers
 * asynchronously through onReady with SessionShareData and an optional title/description pair. A
 * non-empty URL is set on the single shared shareParam and passed to the handler at a fixed list
 * index, and the popup then dismisses. The popup is also the ShareListener that receives each
 * handler's result, and it releases the handlers in onDestroy.
 */
package com.ixvatia.chat.widget

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.share.R
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.share.ShareManager
import share.ShareListener
import sharechannel.ShareChannel
import ext.ToastUtils2
import ext.ViewUtils
import shareconfig.ShareConfig
import toast.ToastHelper
import shareerror.ShareException
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R as ChatR
import com.ixvatia.common.R as CommonR

/**
 * The popup is built only from code with its own parameters, not through the standard View
 * constructors.
 */
@SuppressLint("ViewConstructor")
class RecentSessionSharePopupView(
    private val popContext: FragmentActivity,
    shareTitle: String? = null,
    shareContent: String? = null,
    shareThumb: String? = null,
    private val isShowLayoutCreateImage: Boolean = false,
    private val callback: ShareCallback
) : BottomPopupView(popContext), ShareListener {
    
    /**
     * The host supplies the share data per channel. It receives this popup, a channel id string
     * and an analytics action, and must call onReady with the data and an optional
     * title/description pair. onImageReady receives a generated image URL.
     */
    interface ShareCallback {
        fun shareToChannel(contextView: RecentSessionSharePopupView, channel: String, action: ShareActionName, onReady: (SessionShareData?, Pair<String, String>?) -> Unit)

        fun onImageReady(imageUrl: String)
    }

    // Handlers in channel order: WeChat friend, Moments, copy link, system share
    private var channelHandlers: List<ShareChannel>? = null
    /**
     * A single web-page parameter object is reused by every channel; each share path overwrites
     * its URL. Any title or description set by shareWithChatQa stays on the object.
     */
    private val shareParam: ShareParamWebPage

    init {
        // Null or empty text falls back to the default string, but blank text is kept. For
        // example, null or "" gives the default title, while " " stays " ".
        shareParam = ShareParamWebPage(
            shareTitle?.ifEmpty { StringUtils.getString(CommonR.string.chat_share_default_title) } ?: StringUtils.getString(CommonR.string.chat_share_default_title),
            shareContent?.ifEmpty { StringUtils.getString(CommonR.string.chat_share_default_content) } ?: StringUtils.getString(CommonR.string.chat_share_default_content)
        )
        // Only a null thumb uses the bundled drawable; an empty string is still wrapped as a URL
        // image.
        shareParam.setThumb(if (shareThumb != null) ShareImage(shareThumb) else ShareImage(R.drawable.icon_share_default))
    }

    override fun onCreate() {
        super.onCreate()
        // If handler creation throws, channelHandlers stays null but the tiles are still wired, so
        // later share calls skip the handler and only dismiss.
        try {
            val enabledChannels = ShareConfig.builder().addWechatFriend().addWechatMoments().addCopyLink().addSystemShare().getChannelNames()
            channelHandlers = ShareManager.createChannels(popContext, enabledChannels, lifecycleScope)
        } catch (e: ShareException) {
            e.printStackTrace()
            val errorMessage = e.message
            // A toast appears only for a non-blank message that is not the literal text "null" in
            // any letter case.
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        }
        // The shared share layout contains tiles that this menu does not offer, so they are
        // hidden.
        val layoutDislike = findViewById<View>(R.id.layoutDisLike)
        ViewUtils.gone(layoutDislike)
        val layoutReport = findViewById<View>(R.id.layoutReport)
        ViewUtils.gone(layoutReport)
        val layoutDownload = findViewById<View>(R.id.layoutDownload)
        ViewUtils.gone(layoutDownload)
        // The image tile is made visible only when the flag is set; otherwise it keeps the
        // layout's default state.
        if (isShowLayoutCreateImage) {
            val layoutCreateImage = findViewById<View>(R.id.layoutCreateImage)
            ViewUtils.visible(layoutCreateImage)
            layoutCreateImage.setOnClickListener {
                // Ignore repeated taps within 600 ms
                val lastClickTime = it.getTag(BaseR.id.id_tag_click)
                // The view tag holds the last accepted tap time, so each tile is debounced on its
                // own. For example, a tap at 10,000 ms is stored, a tap at 10,400 is ignored (400
                // ≤ 600), and a tap at 10,700 passes.
                if (lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600) {
                    it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    callback.shareToChannel(
                        contextView = this,
                        channel = "chatImageShare",
                        action = ShareActionName.image,
                        onReady = { data, qa ->
                            val imageUrl = data?.getShareImageUrl()
                            if (data != null && data.checkGenerateImageSuc()) {
                                // Success needs both non-null data and a positive generation
                                // check; handleImageUrl still rejects an empty URL.
                                handleImageUrl(imageUrl)
                            } else {
                                // On failure, the data's own message is shown and the popup
                                // closes.
                                val errorMessage = data?.generateImageFailMsg
                                if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                                    ToastHelper.ToastHelperHolder.showToast(errorMessage)
                                }
                                dismiss()
                            }
                        }
                    )
                }
            }
        }
        val layoutSystemShare = findViewById<View>(R.id.layoutSystemShare)
        // The system share tile is forced visible, unlike the other channel tiles, which keep
        // their layout state.
        ViewUtils.visible(layoutSystemShare)
        layoutSystemShare.setOnClickListener {
            val lastClickTime = it.getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                callback.shareToChannel(
                    contextView = this,
                    channel = "systemshare",
                    action = ShareActionName.system_share,
                    onReady = { data, qa ->
                        val systemShareUrl = data?.getShareUrl()
                        if (systemShareUrl != null && systemShareUrl.isNotEmpty()) {
                            // System share uses the handler at index 3.
                            shareWithHandler3(systemShareUrl)
                        } else {
                            // With no URL the popup stays open, because onShareUnavailable does
                            // nothing.
                            onShareUnavailable()
                        }
                    }
                )
            }
        }
        val layoutWechat = findViewById<View>(R.id.layoutWechat)
        layoutWechat.setOnClickListener {
            val lastClickTime = it.getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                callback.shareToChannel(
                    contextView = this,
                    channel = "wcfriend",
                    action = ShareActionName.wechat,
                    onReady = { data, qa ->
                        val wechatShareUrl = data?.getShareUrl()
                        if (wechatShareUrl != null && wechatShareUrl.isNotEmpty()) {
                            // Only WeChat friend passes the title/description pair, so only this
                            // channel can retitle the shared page.
                            shareWithChatQa(wechatShareUrl, qa)
                        } else {
                            onShareUnavailable()
                        }
                    }
                )
            }
        }
        val layoutMoments = findViewById<View>(R.id.layoutMoments)
        layoutMoments.setOnClickListener {
            val lastClickTime = it.getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                callback.shareToChannel(
                    contextView = this,
                    channel = "wcmoments",
                    action = ShareActionName.friend_circle,
                    onReady = { data, qa ->
                        val momentsShareUrl = data?.getShareUrl()
                        if (momentsShareUrl != null && momentsShareUrl.isNotEmpty()) {
                            // Moments uses index 1 and keeps whatever title and description
                            // shareParam already holds.
                            shareWithHandler1(momentsShareUrl)
                        } else {
                            onShareUnavailable()
                        }
                    }
                )
            }
        }
        val layoutCopyLink = findViewById<View>(R.id.layoutCopyLink)
        layoutCopyLink.setOnClickListener {
            val lastClickTime = it.getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                callback.shareToChannel(
                    contextView = this,
                    channel = "copylink",
                    action = ShareActionName.copy_link,
                    onReady = { data, qa ->
                        val linkShareUrl = data?.getShareUrl()
                        if (linkShareUrl != null && linkShareUrl.isNotEmpty()) {
                            // Copy link uses the handler at index 2.
                            shareWithHandler2(linkShareUrl)
                        } else {
                            onShareUnavailable()
                        }
                    }
                )
            }
        }
        // Cancel only dismisses; no handler or callback is invoked.
        findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
    }

    /**
     * Null or empty input shows a generic failure toast and closes the popup. A valid URL goes to
     * the host and the popup stays open.
     */
    fun handleImageUrl(imageUrl: String?) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            val errorMessage = StringUtils.getString(ChatR.string.chat_share_image_failed)
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
            dismiss()
        } else {
            callback.onImageReady(imageUrl)
        }
    }

    /**
     * No toast or dismiss, so the user can pick another tile.
     */
    fun onShareUnavailable() {}

    fun shareWithChatQa(shareUrl: String, chatQA: Pair<String, String>?) {
        try {
            if (chatQA != null) {
                // Only non-blank parts override, so a pair like ("", "desc") keeps the current
                // title and changes just the description.
                if (!chatQA.first.isNullOrBlank()) {
                    shareParam.setTitle(chatQA.first)
                }
                if (!chatQA.second.isNullOrBlank()) {
                    shareParam.setDesc(chatQA.second)
                }
            }
            shareParam.setUrl(shareUrl)
            // The handler is prepared before it shares. This popup is passed as the listener, so
            // the outcome arrives in onSuccess or onError.
            channelHandlers?.get(0)?.prepare()
            channelHandlers?.get(0)?.share(shareParam, this)
        } catch (e: ShareException) {
            e.printStackTrace()
            val errorMessage = e.message
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        } finally {
            // The popup dismisses whether the share was started, threw or had no handlers.
            // Listener results can arrive after the dismiss.
            dismiss()
        }
    }

    /**
     * Same flow as shareWithChatQa without the title override, for the handler at index 1.
     */
    private fun shareWithHandler1(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            channelHandlers?.get(1)?.prepare()
            channelHandlers?.get(1)?.share(shareParam, this)
        } catch (e: ShareException) {
            e.printStackTrace()
            val errorMessage = e.message
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        } finally {
            dismiss()
        }
    }

    private fun shareWithHandler2(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            channelHandlers?.get(2)?.prepare()
            channelHandlers?.get(2)?.share(shareParam, this)
        } catch (e: ShareException) {
            e.printStackTrace()
            val errorMessage = e.message
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        } finally {
            dismiss()
        }
    }

    /**
     * Same flow, for the handler at index 3.
     */
    private fun shareWithHandler3(shareUrl: String) {
        try {
            shareParam.setUrl(shareUrl)
            channelHandlers?.get(3)?.prepare()
            channelHandlers?.get(3)?.share(shareParam, this)
        } catch (e: ShareException) {
            e.printStackTrace()
            val errorMessage = e.message
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        } finally {
            dismiss()
        }
    }

    /**
     * The popup content comes from the share module's bottom-sheet layout, which holds all tile
     * ids used above.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_bottom_share

    override fun onCancel(channel: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each created handler is released when the popup is destroyed. Nothing is released if
        // creation failed and the list is null.
        channelHandlers?.forEach { it.release() }
    }

    /**
     * A null exception produces no toast; otherwise the same non-blank, not-"null" message rule
     * applies.
     */
    override fun onError(channel: String?, exception: ShareException?) {
        exception?.let {
            val errorMessage = it.message
            if (!errorMessage.isNullOrBlank() && errorMessage.toString().lowercase() != "null") {
                ToastHelper.ToastHelperHolder.showToast(errorMessage)
            }
        }
    }

    override fun onSuccess(channel: String?) {
        // Only copy link and the two WeChat channels get a success toast; system share and other
        // channels get none.
        if (ShareConfig.isCopyLink(channel)) {
            ToastUtils2.showToast(popContext, CommonR.string.chat_share_channel_copy_link_suc)
        } else if (ShareConfig.isWechatFriend(channel)) {
            ToastUtils2.showToast(popContext, R.string.share_sdk_weixin_share_suc)
        } else if (ShareConfig.isWechatMoments(channel)) {
            ToastUtils2.showToast(popContext, R.string.share_sdk_weixin_share_suc)
        }
    }

    /**
     * Load progress, cancel and interrupt events are accepted and ignored.
     */
    override fun onloaded(channel: String?) {
    }

    override fun onInterrupt(channel: String?) {
    }

    /**
     * Only delegates to the base popup's show.
     */
    override fun show(): BasePopupView {
        return super.show()
    }

    override fun onLoadind(channel: String?) {
    }
}
