/*
 * Describes one media folder read from an album cursor row; a fixed id marks the all-media entry,
 * whose shown name comes from resources.
 */
package com.ixvatia.imageselector.internal.entities

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.ixvatia.imageselector.R

/** A media folder (bucket) of the album cursor; [ALBUM_ID_ALL] is every image and video. */
data class Album(val id: String, val coverUri: Uri?, val name: String, val count: Long) {

    fun isAll(): Boolean = id == ALBUM_ID_ALL

    /**
     * Folder rows show their bucket name; only the ALBUM_ID_ALL row shows the album_name_all
     * string.
     */
    fun getDisplayName(context: Context): String = if (isAll()) context.getString(R.string.album_name_all) else name

    companion object {
        const val ALBUM_ID_ALL = "-1"
        const val COLUMN_ID = "bucket_id"
        const val COLUMN_NAME = "bucket_display_name"
        const val COLUMN_URI = "uri"
        const val COLUMN_COUNT = "count"

        /**
         * Each getColumnIndexOrThrow throws IllegalArgumentException if its column is absent; a
         * null uri becomes a null cover and a null name becomes empty.
         */
        @JvmStatic
        fun valueOf(cursor: Cursor): Album = Album(
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI))?.let { Uri.parse(it) },
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)).orEmpty(),
            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT))
        )
    }
}
