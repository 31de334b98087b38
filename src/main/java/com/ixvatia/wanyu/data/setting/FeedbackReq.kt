/*
 * Wraps a FeedbackApmLog as the appLog field of a feedback request.
 */
package com.ixvatia.wanyu.data.setting

data class FeedbackReq(val appLog: FeedbackApmLog)
