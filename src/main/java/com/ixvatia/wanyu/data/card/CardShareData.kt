/*
 * Exposes shareUrl as baseUrl followed directly by shareId, with no separator.
 */
package com.ixvatia.wanyu.data.card

data class CardShareData(
    val shareId: String = "",
    val baseUrl: String = "",
) {
    val shareUrl: String
        get() {
            return baseUrl + shareId
        }
}
