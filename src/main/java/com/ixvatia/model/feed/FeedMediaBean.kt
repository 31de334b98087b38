/*
 * One media entry whose numeric type selects image or video, with a single preview URL.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class FeedMediaBean(
  val type: Int? = 0,
  val image: CoverImage? = null,
  val video: FeedMediaVideoBean? = null
) : Serializable {

  fun isImageType(): Boolean {
    return type != null && type == 0
  }

  fun isVideoType(): Boolean {
    return type != null && type == 1
  }

  val imageUrl: String? get() {
    // Only type 1 uses the video cover; other types fall to image.
    return if (isVideoType()) {
      video?.coverImage?.url
    } else {
      image?.url
    }
  }

}
