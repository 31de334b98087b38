/*
 * Decodes a JSON message from a web page into SystemBridgeParams and runs the first action whose
 * field is set. Each action returns a BridgeBaseResult with code 0 on its success path. Code 1 is
 * returned for empty, undecodable or unmatched input, or when an action throws. Custom selection
 * support goes to the supportCustomTextSelection callback, and outer sharing is handed
 * responseFromWeb. Actions reach app state through shared managers for user, device, clipboard,
 * routing and HTTP headers.
 */
package com.ixvatia.common.view.jsbridge

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.common.R
import com.ixvatia.common.view.PageInfo
import com.ixvatia.common.view.jsbridge.systembridge.OuterShare
import com.ixvatia.common.view.jsbridge.systembridge.OuterShareImpl
import com.ixvatia.common.view.jsbridge.systembridge.bridgeAnalyticsEvent
import com.ixvatia.router.Router2
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.http.internal.HttpHeaderHelper
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import java.util.Locale
import toast.ToastHelper
import imageviewer.ImageLoaders

object SystemBridgeImpl {
    fun dispatchChatBridgeEvent(
        data: String?,
        pageInfo: PageInfo,
        supportCustomTextSelection: ((Boolean) -> Unit)? = null,
        responseFromWeb: ((BridgeBaseResult) -> Unit)
    ): BridgeBaseResult? {
        // Null or empty data is rejected with code 1 before any parsing.
        if (data.isNullOrEmpty()) {
            return BridgeBaseResult(
                1
            )
        }

        try {
            val params = GsonUtils.getGson().fromJson(data, SystemBridgeParams::class.java)
            // The first non-null field in this order wins, so a message with both copyToClipboard
            // and routeToPage only copies.
            return when {
                params.copyToClipboard != null -> copyToClipboard(params.copyToClipboard!!)
                params.supportCustomTextSelectionPop != null -> supportCustomTextSelectionPop(
                    params.supportCustomTextSelectionPop!!,
                    supportCustomTextSelection
                )
                params.imagePreview != null -> imagePreview(params.imagePreview!!, pageInfo)
                params.routeToPage != null -> routeToPage(params.routeToPage!!)
                params.analyticsEvent != null -> bridgeAnalyticsEvent(params.analyticsEvent!!)
                params.fetchUserInfo != null -> fetchUserInfo()
                params.fetchDeviceInfo != null -> fetchDeviceInfo()
                params.outerShare != null -> outerShare(
                    params.outerShare!!,
                    responseFromWeb
                )
                params.closePage != null -> closePage(pageInfo)
                params.fetchClipboardContent != null -> fetchClipboardContent()
                params.fetchHttpHeaderInfo != null -> fetchHttpHeaderInfo()
                else -> BridgeBaseResult(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when parsing or an action threw; the exception is printed and the caller
        // gets code 1.
        return BridgeBaseResult(
            1
        )
    }

    /**
     * Returns the clipboard text, or an empty string when there is none.
     */
    private fun fetchClipboardContent(): BridgeBaseResult {
        return BridgeBaseResult(0, data = ClipboardUtils.getText()?.toString()
            ?: "")
    }

    /**
     * Finishes the WebView's Activity only if its context is directly an Activity; any other
     * context returns code 1.
     */
    private fun closePage(pageInfo: PageInfo): BridgeBaseResult {
        (pageInfo.getWebView().context as? Activity)?.let { activity ->
            activity.finish()
            return BridgeBaseResult(
                0
            )
        }

        return BridgeBaseResult(
            1
        )
    }

    /**
     * Shows the preview only when urls is non-empty and the top activity is alive, yet returns
     * code 0 either way.
     */
    private fun imagePreview(data: ImagePreview, pageInfo: PageInfo): BridgeBaseResult {
        data.urls?.takeIf { it.isNotEmpty() }?.let { urls ->
            ActivityUtils.getTopActivity()?.let { activity ->
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // A null index falls back to position 0.
                    ImageLoaders.preview(
                        activity,
                        imageLoader = { path, loader ->
                            ImageLoaders.load(activity, path, loader)
                        },
                        position = data.index ?: 0,
                        imageUrls = data.urls,
                        onNav = null,
                    )
                }
            }
        }
        return BridgeBaseResult(
            0
        )
    }

    /**
     * A null uri navigates with an empty string; code 0 follows once navigate returns.
     */
    private fun routeToPage(routeToPage: RouteToPage): BridgeBaseResult {
        Router2.instance.navigate(
            toPage = routeToPage.uri ?: ""
        )
        return BridgeBaseResult(
            0
        )
    }

    private fun supportCustomTextSelectionPop(
        data: SupportCustomTextSelectionPop,
        supportCustomTextSelection: ((Boolean) -> Unit)? = null
    ): BridgeBaseResult {
        // Only an explicit true enables support; null or false pass false, and an absent callback
        // is skipped.
        val support = (data.support == true)
        supportCustomTextSelection?.invoke(support)
        return BridgeBaseResult(
            0
        )
    }

    /**
     * Falls back to an empty LoginInfoResp when getLoginInfo returns null.
     */
    private fun fetchUserInfo(): BridgeBaseResult {
        return BridgeBaseResult(
            code = 0,
            data = UserManager.instance.getLoginInfo() ?: LoginInfoResp()
        )
    }

    /**
     * Device id is empty when there is no provider or it yields null; the app name is a fixed
     * escaped literal.
     */
    private fun fetchDeviceInfo(): BridgeBaseResult {
        return BridgeBaseResult(
            code = 0,
            data = mapOf(
                "smDeviceId" to (FeatureManager.AccountManagerInstance.deviceIdProvider()?.invoke()
                    ?: ""),
                "appName" to "\u95ee\u5c0f\u767d",
                "appVersionName" to AppUtils.getAppVersionName()
            )
        )
    }

    private fun outerShare(
        data: OuterShare,
        responseFromWeb: ((BridgeBaseResult) -> Unit)
    ): BridgeBaseResult? {
        // The delegate's result, possibly null, is returned as is.
        return OuterShareImpl.outerShare(data, responseFromWeb)
    }

    /**
     * Request headers are added after base headers, so a key in both keeps the request header's
     * value.
     */
    private fun fetchHttpHeaderInfo(): BridgeBaseResult {
        val dataMap = HashMap<String, String>()

        val manager = HttpHeaderHelper
        dataMap.putAll(manager.getBaseHeaders())
        dataMap.putAll(manager.getRequestHeaders())

        return BridgeBaseResult(
            0, data = dataMap
        )
    }

    /**
     * * 复制文字内容到粘贴版
     */
    private fun copyToClipboard(data: CopyToClipboard): BridgeBaseResult {
        ClipboardUtils.copyText(data.text ?: "")
        // The toast is skipped only when showToast is explicitly false, so null shows it.
        if (data.showToast != false) {
            val copiedText = StringUtils.getString(R.string.copied)
            // Skips the toast when the resource text is blank or reads as the word null.
            if (!copiedText.isNullOrBlank() && copiedText.toString().lowercase(Locale.ROOT) != "null") {
                ToastHelper.ToastHelperHolder.show(copiedText)
            }
        }

        return BridgeBaseResult(0)
    }

}
