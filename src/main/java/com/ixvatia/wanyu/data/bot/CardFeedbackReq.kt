/*
 * Older card feedback request marked deprecated, with ACTION_REPORT as the action string for
 * reporting.
 */
package com.ixvatia.wanyu.data.bot

@Deprecated(
    "老接口请求参数，已废弃",
)
data class CardFeedbackReq(
    val action: String = "",
    val reason: ReportReason? = null,
) {

    companion object {

        const val ACTION_REPORT = "report"
    }
}
