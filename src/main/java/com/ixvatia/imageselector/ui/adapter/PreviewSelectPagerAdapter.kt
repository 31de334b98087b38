/*
 * Shows album files as image pages, with each item's path loaded by Glide, and passes the tapped
 * position to the caller's callback. The RecyclerView creates holders in onCreateViewHolder, fills
 * them in onBindViewHolder and sizes the list from items. The tap throttle keeps its last accepted
 * time as a tag on the root view, so that time stays with the view while it is reused.
 */
package com.ixvatia.imageselector.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ixvatia.base.R
import com.ixvatia.imageselector.databinding.ItemSelectImageBinding
import com.ixvatia.imageselector.internal.entities.AlbumFile

/**
 * 预览已选中图片
 */
class PreviewSelectPagerAdapter(
    private val items: ArrayList<AlbumFile>,
    private val itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<PreviewSelectPagerAdapter.ImageViewHolder>() {

    class ImageViewHolder(val binding: ItemSelectImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemSelectImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageInfo = items[position]
        // RGB_565 stores no alpha and uses half the memory per pixel of ARGB_8888. thumbnail(0.4f)
        // shows a 40%-size load first.
        Glide.with(holder.binding.root.context)
            .asBitmap()
            .load(imageInfo.path)
            .format(DecodeFormat.PREFER_RGB_565)
            .thumbnail(0.4f)
            .into(holder.binding.imageView)

        val root = holder.binding.root
        root.setOnClickListener {
            // 600ms 内的重复点击忽略
            val tag = root.getTag(R.id.id_tag_click)
            // The tag holds the elapsedRealtime of the last accepted tap. If it was 10,000, a tap
            // at 10,500 (500 ms later) is ignored, and one at 10,700 passes.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                root.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                itemClick.invoke(position)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
