/*
 * Reports three web popup events through the shared tracker, one method per event. Each builds a
 * JSONObject with bhv_type, page and refer_page taken from the pages' names, and sends it under a
 * fixed event name. When tracker() returns null, nothing is sent and no error is raised.
 */
package com.ixvatia.common.view.jsbridge.analytics

import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.model.Page
import analytics.AnalyticsHolder
import org.json.JSONObject

object WebAnalytics {
    /**
     * 通栏的划词弹框曝光
     * 事件名：web_custom_text_selection_pop_exposure
     * @param referPage 来源页面
     * @param page 当前页面
     */
    fun webCustomTextSelectionPopExposure(referPage: Page = Page.unknown, page: Page = Page.web) {
        // Unlike the other two events, the referring page defaults to Page.unknown here.
        AnalyticsHolder.instance.tracker()?.track(
            "web_custom_text_selection_pop_exposure", JSONObject()
                .put("bhv_type", "exposure")
                .put("page", page.name)
                .put("refer_page", referPage.name)
        )
    }

    /**
     * 通栏划词弹框点击
     * 事件名：web_custom_text_selection_pop_click
     * @param referPage 来源页面
     * @param page 当前页面
     */
    fun webCustomTextSelectionPopClick(
        referPage: Page = Page.web,
        page: Page = Page.web,
        action: WebTextSelectionPopupCallback.TextSelectionPopClickAction,
    ) {
        // This event also records which popup action was clicked, by the action's name.
        AnalyticsHolder.instance.tracker()?.track(
            "web_custom_text_selection_pop_click", JSONObject()
                .put("bhv_type", "click")
                .put("page", page.name)
                .put("refer_page", referPage.name)
                .put("action", action.name)
        )
    }

    /**
     * 百科词弹框曝光
     * 事件名：web_baike_content_pop_exposure
     * @param referPage 来源页面
     * @param page 当前页面
     */
    fun webBaikeContentPopExposure(referPage: Page = Page.web, page: Page = Page.web, baikeId: String? = "") {
        // A null baikeId leaves out the baike_id key, because org.json drops null values. The
        // default sends an empty string instead.
        AnalyticsHolder.instance.tracker()?.track(
            "web_baike_content_pop_exposure", JSONObject()
                .put("bhv_type", "exposure")
                .put("page", page.name)
                .put("refer_page", referPage.name)
                .put("baike_id", baikeId)
        )
    }


}
