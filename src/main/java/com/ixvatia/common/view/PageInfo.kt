package com.ixvatia.common.view

import android.webkit.WebView
import com.ixvatia.model.Page

/** The page a web view shows and the page it was opened from (for analytics), and the view itself. */
interface PageInfo {
    fun getCurPage(): Page
    fun getCurReferPage(): Page

    fun getWebView(): WebView
}
