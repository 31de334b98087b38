package com.ixvatia.common.utils.screenshot

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.common.R
import com.ixvatia.common.databinding.ViewScreenshotShareBinding
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.utils.WebViewCapture
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamImage
import com.ixvatia.wanyu.manager.FeatureManager
import com.lxj.xpopup.XPopup
import share.ShareChannelFactory
import share.ShareListener
import sharechannel.ShareChannel
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shareconfig.ShareConfig
import toast.ToastHelper
import shareerror.ShareException
import timber.log.Timber

/**
 * Bottom sheet that shows the screenshot, builds a share card from it in the background, and sends
 * that card through one of three share channels; it also receives the channels' ShareListener
 * callbacks.
 */
@SuppressLint("ViewConstructor")
class ScreenshotSharePopupView(
    private val activity: Activity,
    private val screenshotBitmap: Bitmap,
    private val analytics: ShareAnalytics,
) : BottomPopupView(activity), ShareListener {
    /**
     * Assigned in bindThumbnail during onCreate; the capture coroutine writes to it with a safe
     * call, so it only shows the card once the view has been looked up.
     */
    private var thumbnailView: ImageView? = null

    /**
     * The image is filled in later by initBinding, once the card has been saved to a cache file;
     * until then this class has set no image on it.
     */
    private val shareParam = ShareParamImage(StringUtils.getString(R.string.feed_share_default_title), "")

    /**
     * Runs in the constructor, so card rendering starts while the popup is still being built,
     * before onCreate.
     */
    init {
        initBinding()
    }

    override fun getImplLayoutId(): Int = R.layout.layout_screenshot_share_popup

    override fun onCreate() {
        super.onCreate()
        // Hides any open soft keyboard so it does not cover the sheet.
        KeyboardUtils.hideSoftInput(activity)
        analytics.trackShown()
        // Channels must be loaded before the buttons can be used, because each button handler
        // indexes into shareChannels.
        loadShareChannels()
        bindThumbnail()
        bindShareButtons()
    }

    private fun initBinding() {
        // Inflated on its own and never attached to the popup; it serves only as a card to render
        // into a bitmap.
        val binding = ViewScreenshotShareBinding.inflate(activity.layoutInflater)
        // Runs in this popup's lifecycle scope, so the work is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Loads the account's avatar into ivQrCode; any failure is caught and printed, and
                // the card is still captured without it.
                val qrCodeDrawable =
                    ImageLoader.instance.loadDrawable(activity, FeatureManager.AccountManagerInstance.getUserAvatar())
                qrCodeDrawable?.let {
                    withContext(Dispatchers.Main) {
                        binding.ivQrCode.setImageDrawable(qrCodeDrawable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Lay out the off-screen share card so it can be drawn into a bitmap
            withContext(Dispatchers.Main) {
                binding.ivScreenshot.setImageBitmap(screenshotBitmap)
                // UNSPECIFIED in both directions lets the card take its natural content size, and
                // the explicit layout call gives it bounds, which a detached view would otherwise
                // never get.
                binding.root.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
            }

            // Called back on the IO dispatcher; a null result skips both the thumbnail update and
            // the file write, leaving shareParam without an image.
            val capturedBitmap = WebViewCapture.capture(binding.root)
            if (capturedBitmap != null) {
                withContext(Dispatchers.Main) {
                    thumbnailView?.setImageBitmap(capturedBitmap)
                }
                // The timestamp gives each capture its own file in the app cache directory.
                val relationFile = File(activity.cacheDir, "share_screenshot_${System.currentTimeMillis()}.jpg")
                try {
                    // use closes the stream even if compress throws, and quality 100 keeps the
                    // JPEG at maximum quality.
                    FileOutputStream(relationFile).use { outputStream ->
                        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                    shareParam.image = ShareImage(relationFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the partly written file; shareParam.image is only assigned after a
                    // successful write.
                    relationFile.delete()
                }
            }
        }
    }

    private var shareChannels: List<ShareChannel>? = null
    private fun loadShareChannels() {
        try {
            // The order of the configured default channel names decides the list order; the send
            // methods use index 0 for WeChat, 1 for Moments and 2 for the system share.
            val shareNames = ShareConfig.getInstance().getConfig().channels.default.channelNames
            shareChannels = ShareChannelFactory.create(activity, shareNames)
        } catch (ex: ShareException) {
            ex.printStackTrace()
            val message = ex.message
            // A toast appears only for a message that is not blank and is not the text "null" in
            // any letter case.
            if (!message.isNullOrBlank() && !message.toString().lowercase().equals("null"))
                ToastHelper.instance.show(message)
        }
    }

    private fun bindShareButtons() {
        // Each handler goes through the onClick throttle below and dismisses the popup in its send
        // method.
        findViewById<View>(R.id.layoutWechat).onClick {
            sendWechatShare()
            analytics.trackShare("wechat")
        }

        findViewById<View>(R.id.layoutMoments).onClick {
            analytics.trackShare("friend_circle")
            sendMomentsShare()
        }

        findViewById<View>(R.id.layoutSystemShare).onClick {
            analytics.trackShare("system")
            sendSystemShare()
        }

        findViewById<View>(R.id.ivClose).onClick {
            dismiss()
        }
    }

    // Ignores clicks that come within 600 ms of the last accepted one
    private inline fun View.onClick(crossinline action: () -> Unit) {
        // The last accepted time is stored as a tag on each view, so every button has its own
        // throttle; for example, with a click accepted at 1000 ms, one at 1500 ms is ignored (500
        // is not over 600), while one at 1700 ms is accepted and becomes the new reference.
        val target = this
        setOnClickListener {
            val lastClick = target.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                target.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                action()
            }
        }
    }

    private fun bindThumbnail() {
        thumbnailView = findViewById(R.id.ivScreenshotThumbnail)
        thumbnailView?.setImageBitmap(screenshotBitmap)
    }

    private fun sendMomentsShare() {
        try {
            // If loadShareChannels failed, shareChannels is null and nothing is shared; the
            // finally block still closes the popup. Only ShareException is caught here.
            shareChannels?.get(1)?.apply {
                prepare()
                share(shareParam, this@ScreenshotSharePopupView)
            }
        } catch (ex: ShareException) {
            ex.printStackTrace()
            val message = ex.message
            if (!message.isNullOrBlank() && !message.toString().lowercase().equals("null"))
                ToastHelper.instance.show(message)
        } finally {
            dismiss()
        }
    }

    private fun sendSystemShare() {
        try {
            // Same flow as sendMomentsShare, using the channel at index 2.
            shareChannels?.get(2)?.apply {
                prepare()
                share(shareParam, this@ScreenshotSharePopupView)
            }
        } catch (ex: ShareException) {
            ex.printStackTrace()
            val message = ex.message
            if (!message.isNullOrBlank() && !message.toString().lowercase().equals("null"))
                ToastHelper.instance.show(message)
        } finally {
            dismiss()
        }
    }

    private fun sendWechatShare() {
        try {
            // Same flow as sendMomentsShare, using the channel at index 0.
            shareChannels?.get(0)?.apply {
                prepare()
                share(shareParam, this@ScreenshotSharePopupView)
            }
        } catch (ex: ShareException) {
            ex.printStackTrace()
            val message = ex.message
            if (!message.isNullOrBlank() && !message.toString().lowercase().equals("null"))
                ToastHelper.instance.show(message)
        } finally {
            dismiss()
        }
    }

    /**
     * Clearing currentPopup lets the next createPopup call build a fresh popup; if super.dismiss
     * throws, the exception is printed and the reference is kept.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            currentPopup = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ShareListener callbacks below only log the channel name and do not change any state.
     */
    override fun onCancel(channel: String?) {
        "ScreenshotSharePopupView>>>onCancel $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Each share channel is released once the popup is destroyed.
            shareChannels?.forEach { it.destroy() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(channel: String?, exception: ShareException?) {
        "ScreenshotSharePopupView>>>onError $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    override fun onInterrupt(channel: String?) {
        "ScreenshotSharePopupView>>>onInterrupt $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    override fun onLoadind(channel: String?) {
        "ScreenshotSharePopupView>>>onLoading $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    override fun onSuccess(channel: String?) {
        "ScreenshotSharePopupView>>>onSuccess $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    override fun onloaded(channel: String?) {
        "ScreenshotSharePopupView>>>onLoaded $channel".also { if (it.isNotBlank()) Timber.d(it) }
    }

    companion object {
        /**
         * Held weakly so a popup that has been dismissed can still be garbage collected.
         */
        private var currentPopup: WeakReference<BasePopupView>? = null

        /**
         * If a popup is already showing, it is returned as it is and the new bitmap and analytics
         * are not used; otherwise a new popup is built with a tinted shadow background and the
         * option to dismiss on an outside touch.
         */
        fun createPopup(popContext: Activity, screenshotBitmap: Bitmap, analytics: ShareAnalytics): BasePopupView? {
            if (currentPopup?.get()?.isShow() == true) {
                return currentPopup!!.get()
            }
            return XPopup.Builder(popContext).hasShadowBg(true).dismissOnTouchOutside(true)
                .shadowBgColor(ColorUtils.getColor(R.color.color_05000000)).asCustom(
                    ScreenshotSharePopupView(
                        popContext,
                        screenshotBitmap,
                        analytics
                    )
                ).show().also {
                    // Records the popup that was just shown, which the isShow check above uses to
                    // prevent a second sheet.
                    currentPopup = WeakReference(it)
                }
        }
    }
}
