package com.ixvatia.chat.analytics

/** Why the links of a question could not be attached. */
enum class FailReason {
    failTimeoutUpload,
    failTimeoutCrawler,
    failCrawlerEmpty,
}
