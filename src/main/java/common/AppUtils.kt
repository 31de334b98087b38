package common

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Context and image helpers of the diagram viewer. */
object AppUtils {
    /** Keeps the app's layout from scaling with the system font size. */
    @JvmStatic
    fun wrapContext(base: Context): Context {
        val config = Configuration(base.resources.configuration)
        if (config.fontScale == 1f) return base
        config.fontScale = 1f
        return base.createConfigurationContext(config)
    }

    /** Saves [bitmap] as a PNG into the device's pictures; [callback] gets whether it worked. */
    @JvmStatic
    suspend fun saveBitmap(context: Context, bitmap: Bitmap?, callback: (Boolean) -> Unit) {
        val ok = if (bitmap == null) false else withContext(Dispatchers.IO) {
            try {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "mermaid_${System.currentTimeMillis()}.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext false
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        callback(ok)
    }
}
