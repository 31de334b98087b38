/*
 * Models one media row and derives a MediaStore content URI from its MIME type and id; toAlbumFile
 * also uses that URI as the path fallback.
 */
package com.ixvatia.imageselector.internal.entities

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/** One image or video row of the selector's media cursor; id [ITEM_ID_CAPTURE] is the camera/permission cell. */
data class Item(
    val id: Long,
    val mimeType: String,
    val size: Long,
    val duration: Long,
    val path: String?
) {
    /**
     * Picks the collection by MIME prefix: id 42 with "video/mp4" becomes the external video URI
     * with /42 appended, while unknown or empty types fall back to the external files collection.
     */
    val contentUri: Uri = when {
        mimeType.startsWith("image/") -> ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        mimeType.startsWith("video/") -> ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        else -> ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
    }

    fun isCapture(): Boolean = id == ITEM_ID_CAPTURE

    fun isVideo(): Boolean = mimeType.startsWith("video/")

    fun toAlbumFile(): AlbumFile = AlbumFile(id, path ?: contentUri.toString(), contentUri, mimeType, size, duration)

    companion object {
        const val ITEM_ID_CAPTURE = -1L

        /** Reads the row the cursor stands on. */
        @JvmStatic
        fun valueOf(cursor: Cursor?): Item {
            // Missing columns read as 0 for numbers and null for strings, so a row without a MIME
            // type gets the files URI and a row without _data gets a null path.
            requireNotNull(cursor) { "cursor" }
            fun long(name: String) = cursor.getColumnIndex(name).takeIf { it >= 0 }?.let { cursor.getLong(it) } ?: 0L
            fun string(name: String) = cursor.getColumnIndex(name).takeIf { it >= 0 }?.let { cursor.getString(it) }
            return Item(
                long(MediaStore.MediaColumns._ID),
                string(MediaStore.MediaColumns.MIME_TYPE).orEmpty(),
                long(MediaStore.MediaColumns.SIZE),
                long("duration"),
                string("_data")
            )
        }
    }
}
