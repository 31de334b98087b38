package com.ixvatia.common.view.feedback

/** Which list of reasons a feedback sheet offers. */
enum class FeedbackType {
    ChatReport,
    CardReport,
    Dislike,
}
