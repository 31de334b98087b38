/*
 * Groups a titled list of YsCard entries; the title and the list may each be null.
 */
package com.ixvatia.model.chat

data class YsCardData(
    val title: String?,
    val cards: List<YsCard>?,
)
