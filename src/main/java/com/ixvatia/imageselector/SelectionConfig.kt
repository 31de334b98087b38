/*
 * Decides by MIME prefix which media the selector lists; accepts("video/mp4") is true only while
 * showVideos is set.
 */
package com.ixvatia.imageselector

/** Which media the selector lists. */
class SelectionConfig(val showImages: Boolean = true, val showVideos: Boolean = true) {

    fun accepts(mimeType: String): Boolean =
        (showImages && mimeType.startsWith("image/")) || (showVideos && mimeType.startsWith("video/"))

    companion object {
        @JvmStatic
        fun getDefault(): SelectionConfig = SelectionConfig()
    }
}
