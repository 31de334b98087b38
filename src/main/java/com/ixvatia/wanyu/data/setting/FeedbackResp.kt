/*
 * Holds a submitted feedback record, and every field has a default value.
 */
package com.ixvatia.wanyu.data.setting

data class FeedbackResp(
    val feedbackId: Int = 0,
    val userId: Int = 0,
    val feedbackTime: Any? = null,
    val bugImageLink: String = "",
    val bugDescription: String = "",
)
