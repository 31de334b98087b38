package imaging

import android.app.Activity
import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import toast.ToastHelper
import java.io.File

/** Fetches an image to a local file and saves a fetched image to the gallery. */
object ImageLoaders {

    /** Downloads [url] off the main thread; [onResult] gets the local path (null on failure) on the main thread. */
    fun fetchImage(activity: Activity, url: String, onResult: (path: String?, imageLoader: RequestManager) -> Unit) {
        val loader = Glide.with(activity)
        Thread {
            val file = runCatching { loader.downloadOnly().load(url).submit().get() }.getOrNull()
            activity.runOnUiThread { if (!activity.isFinishing) onResult(file?.absolutePath, loader) }
        }.start()
    }

    /** Saves the image at [path] to the gallery (Pictures) and says so. */
    fun handleFetchedImage(activity: Activity, path: String, imageLoader: RequestManager) {
        val saved = runCatching {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "qr_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@runCatching false
            resolver.openOutputStream(uri)?.use { out -> File(path).inputStream().use { it.copyTo(out) } } != null
        }.getOrDefault(false)
        ToastHelper.show(if (saved) "Saved to the gallery" else "Could not save the image")
    }
}
