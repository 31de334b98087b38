/*
 * Sends content to a pre-signed URL with an HTTP PUT through one lazily built OkHttpClient.
 * Strings and files become request bodies typed by the MIME type guessed from the file name. A
 * content URI is wrapped so that each chunk written updates a progress callback. put runs the call
 * on the IO dispatcher and reads the whole response body into memory. It returns a Retrofit
 * Response: success for 2xx codes, error otherwise.
 */
package upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import android.content.Context
import android.net.Uri
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import java.net.URLConnection

/** PUTs content to the pre-signed upload URL the server handed out. */
object FileUploader {
    private val client by lazy { OkHttpClient() }

    /**
     * A null file name is treated as empty; without a recognised extension the text goes out as
     * UTF-8 text/plain.
     */
    suspend fun uploadContent(preSignUrl: String, content: String, fileName: String?): Response<okhttp3.ResponseBody> =
        put(preSignUrl, content.toRequestBody(mimeOf(fileName ?: "", "text/plain; charset=utf-8").toMediaTypeOrNull()))

    suspend fun uploadFile(preSignUrl: String, file: File): Response<okhttp3.ResponseBody> =
        put(preSignUrl, file.asRequestBody(mimeOf(file.name, "application/octet-stream").toMediaTypeOrNull()))

    /** PUTs the content behind [uri], reporting (percent, bytes sent, total bytes) as it goes. */
    suspend fun upload(context: Context, preSignUrl: String, uri: Uri, callBack: (Int, Long, Long) -> Unit): Response<okhttp3.ResponseBody> {
        val content = UriRequestBody(context, uri)
        // The length comes from the asset file descriptor, and -1 when it cannot be read, which
        // OkHttp treats as an unknown length.
        val total = runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull() ?: -1L
        return put(preSignUrl, object : RequestBody() {
            override fun contentType() = content.contentType()
            override fun contentLength() = total
            override fun writeTo(sink: BufferedSink) {
                // Counts bytes as they pass to the network sink and reports progress after every
                // write.
                val counting = object : ForwardingSink(sink) {
                    var sent = 0L
                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        sent += byteCount
                        // Example: 262144 bytes sent of 1048576 gives 25 percent; with an unknown
                        // total the percent stays 0.
                        callBack(if (total > 0) (sent * 100 / total).toInt() else 0, sent, total)
                    }
                }.buffer()
                content.writeTo(counting)
                // Flushing pushes the bytes still held in the buffered wrapper through the counter
                // before writeTo returns, so the final progress is reported.
                counting.flush()
            }
        })
    }

    private fun mimeOf(name: String, default: String): String =
        URLConnection.guessContentTypeFromName(name) ?: default

    private suspend fun put(url: String, body: RequestBody): Response<okhttp3.ResponseBody> = withContext(Dispatchers.IO) {
        // use closes the raw response, and the body bytes are copied before that so the returned
        // body stays readable.
        client.newCall(Request.Builder().url(url).put(body).build()).execute().use { raw ->
            val bytes = (raw.body?.bytes() ?: ByteArray(0)).toResponseBody(raw.body?.contentType())
            // Response.error accepts only a non-2xx raw response, which the isSuccessful check
            // guarantees here.
            if (raw.isSuccessful) Response.success(bytes, raw) else Response.error(bytes, raw)
        }
    }
}
