/*
 * Bottom popup that renders an HTML string in a WebView. onCreate encodes the content as Base64
 * and passes it to loadData with the "base64" encoding. The companion show() builds a
 * destroy-on-dismiss instance on each call.
 */
package com.ixvatia.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.webkit.WebView
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.common.R
import com.ixvatia.view.pop.BottomPopView
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BaseWebViewBottomPopupView(
    context: Context,
    val content: String
) : BottomPopView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.view_bottom_webview_popup
    }

    override fun onCreate() {
        super.onCreate()
        val data: ByteArray = content.toByteArray()
        // Kotlin's toByteArray() uses UTF-8 by default, and NO_PADDING leaves out the trailing '='
        // characters.
        val base64 = Base64.encodeToString(data, Base64.NO_PADDING)
        val webView = findViewById<WebView>(R.id.webView)
        webView.loadData(base64, "text/html", "base64")
    }

    override fun show(): BasePopupView {
        return super.show()
    }

    companion object {
        fun show(context: Context, content: String): BasePopupView? {
            return XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(BaseWebViewBottomPopupView(context, content)).show()
        }
    }
}
