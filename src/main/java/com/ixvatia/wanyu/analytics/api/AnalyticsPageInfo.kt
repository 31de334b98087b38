package com.ixvatia.wanyu.analytics.api

import android.app.Activity
import com.ixvatia.model.Page

/** The page an activity shows, for page-view analytics. */
class AnalyticsPageInfo(val page: Page, val screen: String) {
    companion object {
        fun from(activity: Activity): AnalyticsPageInfo =
            AnalyticsPageInfo(Page.fromName(activity.javaClass.simpleName) ?: Page.unknown, activity.javaClass.simpleName)
    }
}
