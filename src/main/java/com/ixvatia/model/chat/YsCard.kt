/*
 * Holds one card's title, id and cover image URLs; every field may be null.
 */
package com.ixvatia.model.chat

data class YsCard(
    val title: String?,
    val cardId: String?,
    val coverImages: List<String>?,
)
