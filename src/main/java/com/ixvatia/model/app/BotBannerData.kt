/*
 * One banner entry: an image URL and a scheme, both defaulting empty.
 */
package com.ixvatia.model.app

data class BotBannerData(
    val imageUrl: String? = "",
    val scheme: String? = ""
)
