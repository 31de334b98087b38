package unnamed

import android.content.Context
import android.graphics.Bitmap

/** Saves a bitmap into the device's pictures, through [ImageSaveHelper]'s MediaStore writing. */
class BitmapSaver private constructor(private val helper: ImageSaveHelper) {

    data class SaveResult(private val result: ImageSaveHelper.SaveResult) {
        fun isSuccess(): Boolean = result.isSuccess
    }

    /** Writes [bitmap] as a PNG, off the main thread. */
    suspend fun saveBitmap(bitmap: Bitmap?): SaveResult = SaveResult(helper.saveBitmap(bitmap))

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): BitmapSaver = BitmapSaver(ImageSaveHelper.getInstance(context))
    }
}
