/*
 * Shows a toast after a topic subscribe attempt: the success text on success, otherwise the error
 * message, skipping null, blank or literal "null" text.
 */
package com.ixvatia.feed.ui.textimage

import com.blankj.utilcode.util.StringUtils
import toast.ToastHelper

internal val TopicSubscribeCallback: (Boolean, String?) -> Unit = { success, errorMessage ->
    if (success) {
        val tip: String? = StringUtils.getString(com.ixvatia.wy.topics.R.string.topic_subscribe_success)
        if (tip != null && tip.isNotBlank() && tip.lowercase() != "null") {
            ToastHelper.show(tip)
        }
    } else if (errorMessage != null && errorMessage.isNotBlank() && errorMessage.lowercase() != "null") {
        ToastHelper.show(errorMessage)
    }
}
