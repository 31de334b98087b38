/*
 * Exposes bridge methods that page JavaScript calls with a data string and a callback id, and
 * sends each reply back to the page under that id. Each method logs the input, launches a
 * coroutine in a new MainScope, and passes the data to a dispatcher object. The result is turned
 * into JSON with Gson and sent through webViewJavascriptBridge. textSelectionPopupHelper and
 * jsBridgeCallback are set from outside; while they are null, the calls that use them do nothing.
 */
package com.ixvatia.common.view.jsbridge

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge
import com.ixvatia.common.view.PageInfo
import com.ixvatia.common.view.jsbridge.analytics.WebAnalytics
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

private const val TAG = "WebViewJavascriptInterface"

/**
 * 处理 webview h5和客户端的交互
 */
class WebViewJavascriptInterface(
    callbacks: Map<String, OnBridgeCallback>,
    private val webViewJavascriptBridge: WebViewJavascriptBridge?,
    private val pageInfo: PageInfo
) :
    BridgeWebView.BaseJavascriptInterface(callbacks) {
    /**
     * When null, TextSelection dispatches nothing and replies BridgeBaseResult(1).
     */
    var textSelectionPopupHelper: WebViewTextSelectionPopupHelper? = null

    var jsBridgeCallback: JsBridgeCallback? = null

    /**
     * Returns an empty string and does nothing else.
     */
    override fun send(data: String?): String {
        return ""
    }

    @JavascriptInterface
    fun SystemBridge(data: String?, callbackId: String?) {
        val log = "$TAG SystemBridge>>>data:$data"
        if (log.isNotBlank()) {
            Timber.i(log)
        }
        // JavascriptInterface methods are called off the main thread, so the work runs in a
        // main-thread coroutine.
        MainScope().launch {
            val result = runCatching {
                SystemBridgeImpl.dispatchChatBridgeEvent(
                    data,
                    pageInfo,
                    supportCustomTextSelection = {
                        textSelectionPopupHelper?.jsSupportCustomTextSelectionPop = it
                    },
                    responseFromWeb = {
                        responseFromWeb(it, callbackId)
                    })
            }.onFailure {
                it.printStackTrace()
                // This value is thrown away: getOrNull yields null after a throw, so no reply is
                // sent.
                BridgeBaseResult()
            }.getOrNull()
            // A null result, whether from the dispatcher or from a throw, sends no reply.
            if (result != null) {
                responseFromWeb(result, callbackId)
            }
        }
    }

    @JavascriptInterface
    fun TextSelection(data: String?, callbackId: String?) {
        val log = "$TAG TextSelection>>>data:$data"
        if (log.isNotBlank()) {
            Timber.i(log)
        }
        MainScope().launch {
            val result = runCatching {
                textSelectionPopupHelper?.dispatchTextSelectionBridgeEvent(data)
            }.onFailure {
                it.printStackTrace()
                BridgeBaseResult(0)
            }.getOrNull() ?: BridgeBaseResult(1)
            // A failure while building or sending the JSON is caught and ignored; a null bridge
            // sends nothing.
            runCatching {
                webViewJavascriptBridge?.responseFromWeb(GsonUtils.getGson().toJson(result), callbackId)
            }
        }
    }

    @JavascriptInterface
    fun BaikeBridge(data: String?, callbackId: String?) {
        val log = "$TAG SpellCheckingInspection>>>data:$data"
        if (log.isNotBlank()) {
            Timber.i(log)
        }
        MainScope().launch {
            val result = runCatching {
                BaikeBridgeImpl.dispatchChatBridgeEvent(data) {
                    // The dispatcher passes a baike id, which is logged as an exposure along with
                    // the current page and the page before it.
                    WebAnalytics.webBaikeContentPopExposure(
                        referPage = pageInfo.getCurReferPage(),
                        page = pageInfo.getCurPage(),
                        baikeId = it
                    )
                }
            }.onFailure {
                it.printStackTrace()
                BridgeBaseResult()
            }.getOrNull() ?: BridgeBaseResult(1)
            runCatching {
                webViewJavascriptBridge?.responseFromWeb(GsonUtils.getGson().toJson(result), callbackId)
            }
        }
    }

    @JavascriptInterface
    fun FeedBridge(data: String?, callbackId: String?) {
        val log = "$TAG FeedBridge>>>data:$data"
        if (log.isNotBlank()) {
            Timber.i(log)
        }
        MainScope().launch {
            val result = runCatching {
                FeedBridgeImpl.dispatchFeedBridgeEvent(data, jsBridgeCallback)
            }.onFailure {
                it.printStackTrace()
                BridgeBaseResult(0)
            }.getOrNull() ?: BridgeBaseResult(1)
            runCatching {
                // The JSON is built first so that the logged text matches what is sent.
                val response = GsonUtils.getGson().toJson(result)
                val responseLog = "$TAG FeedBridge>>>response:$response"
                if (responseLog.isNotBlank()) {
                    Timber.i(responseLog)
                }
                webViewJavascriptBridge?.responseFromWeb(response, callbackId)
            }
        }
    }

    /**
     * Shared by SystemBridge and its responseFromWeb callback; any send failure is swallowed.
     */
    private fun responseFromWeb(result: BridgeBaseResult, callbackId: String?) {
        runCatching {
            webViewJavascriptBridge?.responseFromWeb(GsonUtils.getGson().toJson(result), callbackId)
        }
    }
}
