/*
 * shareUrl joins baseUrl and shareId directly, with no separator, and is rebuilt on each read.
 */
package com.ixvatia.feed.network.data

data class CardShareData(
  val shareId: String = "",
  val baseUrl: String = ""
) {
  val shareUrl: String
    get() = "$baseUrl$shareId"
}
