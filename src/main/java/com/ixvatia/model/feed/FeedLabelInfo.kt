/*
 * Pairs an optional label string with an optional text-image payload.
 */
package com.ixvatia.model.feed

data class FeedLabelInfo(
    var label: String? = null,
    var imageText: ImageText? = null
)
