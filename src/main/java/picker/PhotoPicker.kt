/*
 * Builds a gallery intent for one image. from creates the builder, the setters store the limits,
 * and createIntent hands the finished intent to the caller, who launches it and reads any error
 * text with getError.
 */
package picker

import android.app.Activity
import android.content.Intent

/** Picks one image from the gallery; the result comes back to the caller's launcher. */
class PhotoPicker private constructor(private val activity: Activity) {
    /**
     * The limits start at 0 and are sent as extras even when they were never set.
     */
    private var maxSizeKb = 0
    private var maxWidth = 0
    private var maxHeight = 0

    /**
     * Changes nothing and returns the same builder.
     */
    fun defaults() = this
    fun maxSize(kb: Int) = apply { maxSizeKb = kb }
    fun maxResultSize(width: Int, height: Int) = apply { maxWidth = width; maxHeight = height }

    fun createIntent(onIntent: (Intent) -> Unit) {
        onIntent(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(EXTRA_MAX_SIZE, maxSizeKb).putExtra(EXTRA_MAX_WIDTH, maxWidth).putExtra(EXTRA_MAX_HEIGHT, maxHeight))
    }

    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "picker.error"
        private const val EXTRA_MAX_SIZE = "picker.max_size"
        private const val EXTRA_MAX_WIDTH = "picker.max_width"
        private const val EXTRA_MAX_HEIGHT = "picker.max_height"

        fun from(activity: Activity) = PhotoPicker(activity)

        /**
         * Returns null when there is no result intent or when it carries no error text.
         */
        fun getError(data: Intent?): String? = data?.getStringExtra(EXTRA_ERROR)
    }
}
