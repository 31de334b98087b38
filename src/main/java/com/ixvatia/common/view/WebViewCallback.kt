package com.ixvatia.common.view

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

/** Page events a web view's owner may want to hear. */
interface WebViewCallback {
    fun onPageFinished(view: WebView?, url: String?) {}
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
}
