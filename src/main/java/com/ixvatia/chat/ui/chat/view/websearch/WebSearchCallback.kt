package com.ixvatia.chat.ui.chat.view.websearch

import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.sse.data.WebSearchItem

/** What the opener of WebSearchListPop hears: the pop created (a), about to show (b), shown (c), first page. */
interface WebSearchCallback {
    fun a(popupView: BasePopupView?)
    fun b(popupView: BasePopupView?)
    fun c(popupView: BasePopupView?)
    fun onFirstPageLoaded(items: List<WebSearchItem>)
}
