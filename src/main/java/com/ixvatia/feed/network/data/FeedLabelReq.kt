/*
 * Serializable holder of an optional key and content, plus an integer type that defaults to 0.
 */
package com.ixvatia.feed.network.data

import java.io.Serializable

data class FeedLabelReq(
  var key: String? = null,
  var content: String? = null,
  var type: Int = 0,
):Serializable
