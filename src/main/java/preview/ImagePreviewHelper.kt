package preview

import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import imageviewer.ImageLoaders

/**
 * Full-screen preview of a card's images (a pager starting at [position]); a long press on an
 * image hands its url and the loader to [onImageAction].
 */
object ImagePreviewHelper {
    private val loader: (String, ImageView) -> Unit = { url, view -> Glide.with(view).load(url).into(view) }

    fun preview(
        activity: Activity,
        srcView: ImageView?,
        position: Int,
        urls: List<String>,
        onImageAction: ((String, (String, ImageView) -> Unit) -> Unit)? = null,
    ) {
        ImageLoaders.preview(activity, { url, view ->
            loader(url, view)
            view.setOnLongClickListener { onImageAction?.invoke(url, loader); onImageAction != null }
        }, position, urls)
    }

    /** Full-screen preview of one image (a card's current image); nothing opens without one. */
    fun preview(activity: Activity, url: String?) {
        ImageLoaders.preview(activity, loader, 0, listOfNotNull(url))
    }

    /** The actions on one previewed image: it is saved to the gallery. */
    fun showImageActions(activity: Activity, url: String, thumbLoader: (String, ImageView) -> Unit) {
        Thread {
            runCatching {
                val bitmap: Bitmap = Glide.with(activity).asBitmap().load(url).submit().get()
                MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, url.substringAfterLast('/'), null)
            }
        }.start()
    }
}
