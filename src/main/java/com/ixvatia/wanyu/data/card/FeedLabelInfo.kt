/*
 * Pairs an optional label with an optional image-text payload, both null by default.
 */
package com.ixvatia.wanyu.data.card

data class FeedLabelInfo(
    var label: String? = null,
    var imageText: ImageText? = null
)
