package files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.net.URLConnection

/** Name, size and type of the content behind a picked uri (content:// or file://). */
object UriFileHelper {
    private fun <T> column(context: Context, uri: Uri, name: String, read: (android.database.Cursor, Int) -> T): T? = runCatching {
        context.contentResolver.query(uri, arrayOf(name), null, null, null)?.use { c ->
            val i = c.getColumnIndex(name)
            if (i >= 0 && c.moveToFirst() && !c.isNull(i)) read(c, i) else null
        }
    }.getOrNull()

    fun getFileName(context: Context, uri: Uri): String? =
        column(context, uri, OpenableColumns.DISPLAY_NAME) { c, i -> c.getString(i) } ?: uri.lastPathSegment

    fun getFileSize(context: Context, uri: Uri): Long? =
        column(context, uri, OpenableColumns.SIZE) { c, i -> c.getLong(i) }
            ?: runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull()

    fun getMimeType(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri) ?: getFileName(context, uri)?.let { URLConnection.guessContentTypeFromName(it) }
}
