package com.ixvatia.chat.ui.chat.view.websearch

import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.sse.data.WebSearchItem

/** What the opener of WebSearchListPop hears: the pop created, about to show, shown, first page. */
interface WebSearchCallback {
    fun onPopupCreated(popupView: BasePopupView?)
    fun onPopupBeforeShow(popupView: BasePopupView?)
    fun onPopupShown(popupView: BasePopupView?)
    fun onFirstPageLoaded(items: List<WebSearchItem>)
}
