/*
 * Request body holding an action, empty by default, and an optional reason; ACTION_REPORT supplies
 * the "report" action.
 */
package com.ixvatia.feed.network.data

data class CardFeedbackReq(
  val action: String = "",
  val reason: ReportReason? = null
) {
  companion object {
    const val ACTION_REPORT = "report"
  }
}
