package imageviewer

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Full-screen image preview: the images side by side in a pager, starting at a position; a tap
 * closes it.
 */
object ImageLoaders {

    /** Loads one image of the preview. */
    @JvmStatic
    fun load(activity: Activity, path: String, view: ImageView) {
        if (activity.isDestroyed || activity.isFinishing) return
        Glide.with(activity).load(path).into(view)
    }

    @JvmStatic
    fun preview(
        activity: Activity,
        imageLoader: (String, ImageView) -> Unit,
        position: Int = 0,
        imageUrls: List<String>?,
        onNav: ((Int) -> Unit)? = null,
    ): Dialog? {
        val urls = imageUrls?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() } ?: return null
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager2(activity)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { dialog.dismiss() }
                }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                imageLoader(urls[position], holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = urls.size
        }
        pager.setCurrentItem(position.coerceIn(0, urls.size - 1), false)
        onNav?.let { nav ->
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = nav(position)
            })
        }
        dialog.setContentView(pager)
        dialog.show()
        return dialog
    }
}
