package imagepreview

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.concurrent.Executors

/** Full-screen preview of an answer's images (swipe between them, tap to close, long press to save). */
object ImageLoaders {

    /** Fetches an image's bitmap (blocking: call off the main thread). */
    fun interface Loader {
        fun load(context: Context, url: String): Bitmap?
    }

    private val glideLoader = Loader { context, url -> Glide.with(context.applicationContext).asBitmap().load(url).submit().get() }
    private val io = Executors.newSingleThreadExecutor()

    /** [onShown] is told of each image the preview comes to (its url and position), the first one included. */
    fun previewImages(
        context: Context, views: List<View>?, index: Int, urls: List<String>,
        onShown: ((String?, Int) -> Unit)? = null, action: ((String?, Loader) -> Unit)? = null,
    ) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = RecyclerView(context).apply {
            setBackgroundColor(Color.BLACK)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = urls.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val view = holder.itemView as ImageView
                    Glide.with(view).load(urls[position]).into(view)
                    view.setOnClickListener { dialog.dismiss() }
                    view.setOnLongClickListener { action?.invoke(urls[position], glideLoader); action != null }
                }
            }
            scrollToPosition(index)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val position = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) onShown?.invoke(urls.getOrNull(position), position)
                }
            })
        }
        dialog.setContentView(pager)
        dialog.show()
        onShown?.invoke(urls.getOrNull(index), index)
    }

    /** Saves the image to the gallery (Pictures), then says whether it worked. */
    fun saveImage(context: Context, url: String, loader: Loader) {
        val main = Handler(Looper.getMainLooper())
        io.execute {
            val saved = runCatching {
                val bitmap = loader.load(context, url) ?: return@runCatching false
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "answer_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@runCatching false
                context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } ?: false
            }.getOrDefault(false)
            main.post {
                Toast.makeText(context, if (saved) com.ixvatia.common.R.string.image_saved else com.ixvatia.common.R.string.image_save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
