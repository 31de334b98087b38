package imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.ixvatia.imageselector.ImageSelector
import picker.SelectCallback
import picker.SelectResultType
import java.io.File

/**
 * Picks images from the album (ImageSelector) or takes one with the camera, compresses them as
 * configured, and hands the file uris to the callback.
 */
object ImagePicker {

    fun with(activity: ComponentActivity) = Builder(activity)

    class Builder(private val activity: ComponentActivity) {
        private var maxCount = 1
        private var compress = false
        private var width = 0
        private var height = 0
        private var maxSize = 0L
        private var format = Bitmap.CompressFormat.JPEG
        private var quality = 100
        private var camera = false
        private var callback: SelectCallback? = null

        fun maxCount(count: Int) = apply { maxCount = count }
        fun compress(enable: Boolean) = apply { compress = enable }
        fun compressSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun compressMaxSize(size: Number) = apply { maxSize = size.toLong() }
        fun compressFormat(format: Bitmap.CompressFormat) = apply { this.format = format }
        /** [lowerWhenTooBig]: the quality steps down while the file is over the max size. */
        fun compressQuality(quality: Int, lowerWhenTooBig: Boolean) = apply { this.quality = quality; if (!lowerWhenTooBig) maxSize = 0 }
        fun callback(callback: SelectCallback) = apply { this.callback = callback }
        fun camera() = apply { camera = true }
        fun gallery() = apply { camera = false }

        fun start() {
            if (camera) {
                activity.activityResultRegistry.register("image_picker_camera", ActivityResultContracts.TakePicturePreview()) { bitmap ->
                    if (bitmap == null) callback?.onResult(SelectResultType.CANCEL, null, null) else deliver(listOf(save(bitmap, quality)))
                }.launch(null)
            } else {
                ImageSelector.open(activity, maxCount, null) { files ->
                    if (files.isEmpty()) callback?.onResult(SelectResultType.CANCEL, null, null)
                    else deliver(files.map { if (compress) compress(it.uri) else it.uri })
                }
            }
        }

        private fun deliver(uris: List<Uri?>) {
            if (uris.any { it == null }) callback?.onResult(SelectResultType.COMPRESS_FAILED, null, null)
            else callback?.onResult(SelectResultType.SUCCESS, null, uris.filterNotNull())
        }

        private fun compress(uri: Uri): Uri? = runCatching {
            val resolver = activity.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (width > 0 && height > 0 && (bounds.outWidth / (sample * 2) >= width || bounds.outHeight / (sample * 2) >= height)) sample *= 2
            val bitmap = resolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return null
            var q = quality
            var file = save(bitmap, q)
            while (maxSize > 0 && File(file.path!!).length() > maxSize && q > 10) {
                q -= 10
                file = save(bitmap, q)
            }
            file
        }.getOrNull()

        private fun save(bitmap: Bitmap, quality: Int): Uri {
            val file = File(activity.cacheDir, "picked_${System.currentTimeMillis()}.${if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"}")
            file.outputStream().use { bitmap.compress(format, quality, it) }
            return Uri.fromFile(file)
        }
    }
}
