/*
 * Forwards a card report's success flag to the activity's analytics, as the callback reportCard
 * receives.
 */
package com.ixvatia.feed.ui.textimage

import com.ixvatia.model.feed.FeedBaseBean

class ReportResultHandler(
    private val activity: FeedBaseActivity<*>,
    private val feedBaseBean: FeedBaseBean,
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        activity.analytics.onReportResult(feedBaseBean, isSuccess)
    }

}
