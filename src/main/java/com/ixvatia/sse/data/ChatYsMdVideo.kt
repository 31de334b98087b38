/*
 * A parcelable video media item holding URLs, ids, size and a mutable load status named by the
 * companion constants.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatYsMdVideo(
    val id: String?,
    val type: String? = null,
    val videoURL: String?,
    val coverURL: String?,
    var status: Int? = null, // 0：视频加载中；1：成功；-1：失败
    val turnId: String? = null,
    val sentenceId: String? = null,
    private val width: Float? = 1f,
    private val height: Float? = 1f,
    var aspectRatio: Float? = 1f
): ChatYsMdMediaItem(), Parcelable {
    companion object {
        const val STATUS_LOADING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = -1
    }
}
