package com.ixvatia.imageselector.internal.entities

import android.net.Uri

/** A picked image or video as the selector hands it back: [path] is the file path, or the content URI where none is readable. */
data class AlbumFile(
    val id: Long,
    val path: String,
    val uri: Uri,
    val mimeType: String,
    val size: Long,
    val duration: Long
)
