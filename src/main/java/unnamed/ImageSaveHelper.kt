/*
 * Writes images into MediaStore's images collection on the IO dispatcher and reports the outcome
 * as a SaveResult instead of throwing. Both public functions choose a display name and MIME type
 * and pass a writer to insert. insert creates the MediaStore row, opens its output stream and runs
 * the writer on it. A single instance is built lazily around the application context.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.OutputStream
import java.net.URLConnection

/** Saves images into the device's pictures (MediaStore), off the main thread. */
class ImageSaveHelper private constructor(private val context: Context) {

    data class SaveResult(val isSuccess: Boolean, val errorMessage: String? = null)

    /** Copies the image file at [path] as it is. */
    suspend fun saveImageFile(path: String?): SaveResult = withContext(Dispatchers.IO) {
        /**
         * A null path, a missing file and a directory all give the file-not-found result.
         */
        val file = path?.let { File(it) }?.takeIf { it.isFile }
            ?: return@withContext SaveResult(false, "图片文件不存在")
        /**
         * The type is guessed from the file name, so photo.png gives image/png; an unknown or
         * non-image type falls back to image/jpeg.
         */
        val mime = URLConnection.guessContentTypeFromName(file.name)?.takeIf { it.startsWith("image/") } ?: "image/jpeg"
        insert(file.name, mime) { out -> file.inputStream().use { it.copyTo(out) } }
    }

    /** Writes [bitmap] as a PNG. */
    suspend fun saveBitmap(bitmap: Bitmap?): SaveResult = withContext(Dispatchers.IO) {
        if (bitmap == null) return@withContext SaveResult(false, "图片为空")
        // PNG is lossless, so the quality argument 100 has no effect; the name carries the current
        // milliseconds.
        insert("image_${System.currentTimeMillis()}.png", "image/png") { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun insert(name: String, mime: String, write: (OutputStream) -> Unit): SaveResult = try {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            // The RELATIVE_PATH column only exists from Android Q, so it is set only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // A null row or a null stream ends in the save-failed result.
        val out = uri?.let { resolver.openOutputStream(it) }
        if (out == null) SaveResult(false, "保存图片失败") else {
            out.use(write)
            SaveResult(true)
        }
    } catch (e: Exception) {
        // Any exception, including one thrown by the writer or while closing the stream, becomes a
        // failed result carrying its message, which may be null.
        SaveResult(false, e.message)
    }

    companion object {
        @Volatile
        private var instance: ImageSaveHelper? = null

        @JvmStatic
        fun getInstance(context: Context?): ImageSaveHelper = instance ?: synchronized(this) {
            // Only the application context is kept, so the singleton does not hold on to an
            // activity; a null context falls back to Utils.getApp(), and the first caller's
            // context is the one used.
            instance ?: ImageSaveHelper((context ?: Utils.getApp()).applicationContext).also { instance = it }
        }
    }
}
