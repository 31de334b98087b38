/*
 * Streams the content behind a URI through the content resolver as an OkHttp request body, typed
 * by the resolver's MIME type or application/octet-stream.
 */
package upload

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** A request body that streams the content behind [uri]. */
class UriRequestBody(private val context: Context, private val uri: Uri) : RequestBody() {
    override fun contentType(): MediaType? =
        (context.contentResolver.getType(uri) ?: "application/octet-stream").toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // If the stream cannot be opened nothing is written; contentLength is not overridden, so
        // the length stays unknown (-1).
        context.contentResolver.openInputStream(uri)?.source()?.use { sink.writeAll(it) }
    }
}
