/*
 * Shows the host whiteboard's page in a WebView. loadData reads the URL from the host
 * WhiteboardActivity's chatWbData, turns on JavaScript, wide viewport and DOM storage, and loads
 * the page with its own client, which logs SSL errors and then hands them to the default handling.
 */
package com.ixvatia.chat.ui.whiteboard

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.databinding.FragmentWhiteBoardBoardBinding

import viewext.hide
import viewext.show
import timber.log.Timber

class BoardFragment : CommBindFragment<FragmentWhiteBoardBoardBinding>() {

    override fun loadData() {
        binding.webview.webViewClient = BoardWebViewClient()
        val url = getWebUrl()
        if (url.isNotBlank()) {
            binding.statusText.show()
            binding.webview.apply {
                settings.javaScriptEnabled = true
                settings.useWideViewPort = true
                settings.domStorageEnabled = true
                loadUrl(url)
            }
        } else {
            binding.statusText.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroy()
    }

    fun getWebUrl(): String {
        // Returns an empty string when the host is not a WhiteboardActivity or has no data or URL,
        // so loadData then loads nothing.
        val activity = requireHostActivity() as? WhiteboardActivity
        return activity?.chatWbData?.url ?: ""
    }

    class BoardWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            if ("onReceivedSslError".isNotBlank()) {
                Timber.d("onReceivedSslError")
            }

            // On an SSL error the default WebViewClient handling cancels the load, so a page with
            // an invalid certificate does not open.
            super.onReceivedSslError(view, handler, error)
        }
    }

}
