/*
 * Handles a share request from the web bridge: it checks that a live top activity and a usable
 * request exist, optionally downloads the share image, then shows the bottom share dialog. The
 * outcome reaches the web side in one of two ways: an immediate error result from outerShare, or
 * null there with the real result delivered later through responseFromWeb. Inside the result, 0
 * means shared, 1 means cancelled or failed, 3 means an unsupported request and 4 means the image
 * download failed.
 */
package com.ixvatia.common.view.jsbridge.systembridge

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.view.CommonBottomShareDialog
import com.ixvatia.common.view.jsbridge.BridgeBaseResult
import com.ixvatia.share.R
import com.ixvatia.utils.CallbackProxyFactory
import sharekit.ShareResultCallback
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import sharechannel.ShareChannelUtils
import toast.ToastHelper
import shareerror.ShareException
import loading.LoadingHelper

const val IMAGE_GENERATE = "imageGenerate"

object OuterShareImpl {

    /**
     * Loads the image on the IO dispatcher within timeoutMillis; any exception, including the
     * timeout, leaves the result null. The loading indicator is shown before the coroutine starts
     * and hidden before the callback runs. A LifecycleOwner activity's lifecycleScope cancels the
     * work when the activity is destroyed; other activities fall back to an unbound MainScope.
     */
    private fun downloadImage(activity: Activity, imageUrl: String, timeoutMillis: Long = 5000, callBack: (Drawable?) -> Unit) {
        val scope = if (activity is LifecycleOwner) activity.lifecycleScope else MainScope()
        LoadingHelper.show(activity, timeout = 5)
        scope.launch(Dispatchers.IO) {
            var image: Drawable? = null
            try {
                withTimeout(timeoutMillis) {
                    image = ImageLoader.load(activity, imageUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The callback opens a dialog, so it must run on the main thread.
            withContext(Dispatchers.Main) {
                LoadingHelper.hide()
                callBack.invoke(image)
            }
        }
    }

    private fun showDialog(activity: Activity, data: OuterShare, shareChannels: List<ShareChannelInfo>, shareConfig: ShareConfig, responseFromWeb: (BridgeBaseResult) -> Unit) {
        // Callbacks not overridden here are forwarded to a proxy built from the shared invocation handler
        CommonBottomShareDialog.show2(activity, shareChannels, shareConfig, false, object : ShareResultCallback by Proxy.newProxyInstance(
            ShareResultCallback::class.java.classLoader,
            arrayOf(ShareResultCallback::class.java),
            CallbackProxyFactory.getProxy()
        ) as ShareResultCallback {
            override fun onSuccess(channel: String?) {
                // A null showToast counts as enabled; only an explicit false suppresses the toast.
                if (data.showToast != false) {
                    if (ShareChannelUtils.isCopyLink(channel)) {
                        val text = StringUtils.getString(R.string.share_sdk_share_copy)
                        // Skips the toast when the string resolves to blank text or the literal
                        // text "null".
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.showSuccess(text)
                        }
                    } else if (ShareChannelUtils.isSaveImage(channel)) {
                        val text = StringUtils.getString(com.ixvatia.common.R.string.save_successful)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.showSuccess(text)
                        }
                    }
                }
                // The result is reported after any toast, whichever channel succeeded.
                responseFromWeb.invoke(BridgeBaseResult(code = 0, data = ShareResult(id = data.id, channel = channel, result = 0)))
            }

            override fun onCancel(channel: String?) {
                responseFromWeb.invoke(BridgeBaseResult(code = 0, data = ShareResult(id = data.id, channel = channel, result = 1)))
            }

            override fun onError(channel: String?, exception: ShareException?) {
                // Errors are reported with the same result 1 as cancellation, so the web side
                // cannot tell them apart.
                responseFromWeb.invoke(BridgeBaseResult(code = 0, data = ShareResult(id = data.id, channel = channel, result = 1)))
            }
        })
    }


    /**
     * Returns an error result right away when the request cannot start, otherwise null.
     */
    fun outerShare(data: OuterShare, responseFromWeb: (BridgeBaseResult) -> Unit): BridgeBaseResult? {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val shareChannels = data.shareChannels
            val shareConfig = data.shareConfig
            // Missing channels, a missing config or an unsupported request give code 1 with result
            // 3, and no dialog is shown.
            if (shareChannels == null || shareConfig == null || !data.isSupport()) {
                return BridgeBaseResult(code = 1, data = ShareResult(id = data.id, channel = "", result = 3))
            }
            if (shareConfig.hasImageInfo()) {
                downloadImage(activity, shareConfig.image!!.imageUrl!!, callBack = {
                    if (it != null) {
                        // The downloaded drawable is stored on the config so the dialog can use
                        // it.
                        shareConfig.image?.drawable = it
                        showDialog(activity, data, shareChannels, shareConfig, responseFromWeb)
                    } else {
                        // A failed download is reported asynchronously with result 4, because
                        // outerShare has already returned null.
                        responseFromWeb.invoke(BridgeBaseResult(code = 1, data = ShareResult(id = data.id, channel = "", result = 4)))
                    }
                })
            } else {
                showDialog(activity, data, shareChannels, shareConfig, responseFromWeb)
            }
        } else {
            // With no usable activity, only code 1 is returned, without share data.
            return BridgeBaseResult(code = 1)
        }
        return null
    }
}
