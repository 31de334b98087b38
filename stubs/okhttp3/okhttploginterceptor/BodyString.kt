// Helper of the app's okhttp log-interceptor copy: a request body as UTF-8 text.
package okhttp3.okhttploginterceptor

import okhttp3.RequestBody
import okio.Buffer

fun RequestBody.bodyString(): String {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readUtf8()
}
