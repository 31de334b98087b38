/*
 * Binds media rows from a cursor to grid cells and marks which items the user has picked, and in
 * what order. Each row becomes an Item. Capture rows get a permission cell, and every other row
 * gets a media cell with a thumbnail, a pick badge and a mask. The adapter keeps the picked items
 * in a list: addItem and removeItem change it by id and redraw all cells, and getSelectIndex reads
 * it to number the badges. Taps never change the list themselves; they are reported to the
 * ItemClickListener, and SelectState decides whether a badge tap toggles, only unselects or swaps.
 */
package com.ixvatia.imageselector.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ixvatia.base.R as BaseR
import com.ixvatia.imageselector.R
import com.ixvatia.imageselector.internal.entities.Item
import com.ixvatia.imageselector.ui.widget.SquareFrameLayout

/**
 * maxSelectNumber of 1 switches cells to radio-style badges and swap-on-tap. When openSelect is
 * false, the badge is hidden and select and preview taps are ignored. The base adapter starts with
 * no cursor.
 */
class MediaSelectionItemAdapter(
    private val context: Context,
    private val maxSelectNumber: Int,
    private val openSelect: Boolean = true
) : RecyclerViewCursorAdapter<ViewHolder>(null), ItemSelector {

    /**
     * Picked items in the order they were picked; the position plus one is the number shown on
     * each badge.
     */
    private val items: MutableList<Item> = ArrayList()
    private var itemClickListener: ItemClickListener? = null
    private var selectState: SelectState? = null

    companion object {
        const val VIEW_TYPE_PERMISSION = 1
        const val VIEW_TYPE_MEDIA = 2
        const val VIEW_TYPE_EXTRA = 3
        const val MAX_FILE_SIZE: Long = 1024L * 1024 * 100
        const val IMAGE_MIME_PREFIX = "image/"
        const val VIDEO_MIME_PREFIX = "video/"
        const val TAG = "MediaSelectionItemAdapter"

    }

    /**
     * Receives the intents produced by taps; the adapter relies on it, through addItem/removeItem,
     * for any change to the picked list.
     */
    interface ItemClickListener {
        fun onItemSelect(item: Item?, position: Int)
        fun onItemUnselect(item: Item?)
        fun onItemPreview(item: Item?)
        fun onItemPreviewAt(item: Item?, position: Int)
    }

    fun interface SelectState {
        fun canSelect(): Boolean
    }

    fun setCallback(callback: ItemClickListener?) {
        itemClickListener = callback
    }

    fun setSelectState(state: SelectState?) {
        selectState = state
    }


    /**
     * Duplicates are detected by id, not equality. A null item matches nothing, so it passes the
     * check and nothing is added, yet the call still redraws and returns true.
     */
    override fun addItem(item: Item?): Boolean {

        if (items.stream().anyMatch { ele -> item != null && ele.id == item.id }) {
            return false
        }
        if (item != null) {
            items.add(item)
        }
        notifyDataSetChanged()
        return true

    }

    /**
     * Removes the first item with the same id; a null item or an unknown id returns false and
     * triggers no redraw.
     */
    override fun removeItem(item: Item?): Boolean {
        val any = items.stream().filter { ele -> item != null && ele.id == item.id }.findAny()
        return if (any.isPresent) {
            items.remove(any.get())
            notifyDataSetChanged()
            true
        } else {
            false
        }
    }

    /**
     * Decodes the row into an Item only to test isCapture(); only the permission and media view
     * types are ever returned.
     */
    override fun getItemViewType(position: Int, cursor: Cursor): Int {
        val item = Item.valueOf(cursor)
        val capture = item.isCapture()
        if (capture) {
            return VIEW_TYPE_PERMISSION
        } else {
            return VIEW_TYPE_MEDIA
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder?, cursor: Cursor?, i: Int) {
        val item: Item = Item.valueOf(cursor)
        if (viewHolder is Vh) {
            // A single-pick adapter uses the radio drawable and never writes a number into the
            // badge.
            if (maxSelectNumber == 1) {
                viewHolder.selectStateText.background = viewHolder.selectStateText.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.radiobutton_selector
                    )
                }
            } else {
                viewHolder.selectStateText.background = viewHolder.selectStateText.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.radiobutton_selector_bg
                    )
                }
            }

            // A 1-based pick position, or 0 when not picked. For example, the second picked item
            // shows "2" over a dark mask.
            val selectIndex = getSelectIndex(item)
            if (selectIndex > 0) {
                viewHolder.selectStateText.isSelected = true
                if (maxSelectNumber > 1) {
                    viewHolder.selectStateText.text = "" + selectIndex
                }
                viewHolder.mask.visibility = View.VISIBLE
                viewHolder.mask.setBackgroundColor(Color.parseColor("#66000000"))
            } else {
                // canSelect() is true once the pick limit is reached: an unpicked cell then gets a
                // light white veil when the limit is above one; otherwise the mask is hidden.
                if (selectState?.canSelect() == true) {
                    viewHolder.selectStateText.isSelected = false
                    viewHolder.selectStateText.text = ""
                    if (maxSelectNumber > 1) {
                        viewHolder.mask.setBackgroundColor(Color.parseColor("#5DFFFFFF"))
                        viewHolder.mask.visibility = View.VISIBLE
                    } else {
                        viewHolder.mask.visibility = View.GONE
                    }
                } else {
                    viewHolder.selectStateText.isSelected = false
                    viewHolder.selectStateText.text = ""
                    viewHolder.mask.visibility = View.GONE
                }
            }
            // Badge taps are routed by canSelect(). When it is true, only unselecting or a
            // single-pick swap happen, so with a limit above one, tapping an unpicked item does
            // nothing. When it is false, the tap toggles.
            viewHolder.selectStateLayout.setOnClickListener { v ->
                // ignore repeated clicks within 600 ms
                val tag = v.getTag(BaseR.id.id_tag_click)
                // The tag holds the elapsedRealtime of the last accepted tap. For example, a tap
                // at 10,000 followed by one at 10,500 gives a gap of 500 ≤ 600, so the second tap
                // is dropped.
                if (tag != null
                    && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600L
                ) return@setOnClickListener
                v.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                if (openSelect) {
                    if (selectState?.canSelect() == true) {
                        // When the pick limit is reached, a click on a picked item unselects it;
                        // with a single-pick limit, a click on a different item swaps it in by
                        // unselecting the current pick first.
                        if (items.contains(item)) {
                            itemClickListener?.onItemUnselect(item)
                        } else if (maxSelectNumber == 1) {
                            // With nothing picked yet there is no item to swap out, so this branch
                            // reports nothing.
                            val first = items.getOrNull(0)
                            if (first != null) {
                                itemClickListener?.onItemUnselect(first)
                                itemClickListener?.onItemSelect(item, i)
                            }
                        }
                    } else {
                        // Membership uses equality, while addItem/removeItem match by id.
                        val added = items.contains(item)
                        if (added) {
                            itemClickListener?.onItemUnselect(item)
                        } else {
                            itemClickListener?.onItemSelect(item, i)
                        }
                    }
                }
            }
            // Tapping the cell body asks for a preview at the adapter position, with the same 600
            // ms guard stored on the cell view's own tag.
            viewHolder.itemView.setOnClickListener { v ->
                // ignore repeated clicks within 600 ms
                val tag = v.getTag(BaseR.id.id_tag_click)
                if (tag != null
                    && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600L
                ) return@setOnClickListener
                v.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                if (openSelect) itemClickListener?.onItemPreviewAt(item, i)
            }
            if (!TextUtils.isEmpty(item.mimeType)) {
                val mimeType = item.mimeType
                // contains() matches "image/" anywhere in the MIME type string, not only as a
                // prefix.
                if (mimeType.contains(IMAGE_MIME_PREFIX)) {
                    val videoLayout = viewHolder.thumbnail
                    val mediaW = videoLayout.measuredWidth
                    val mediaH = videoLayout.measuredHeight
                    // Glide is asked for a bitmap at the view's measured size. RGB_565 uses 2
                    // bytes per pixel instead of 4, and thumbnail(0.4F) first shows a request at
                    // 40% of that size.
                    Glide.with(context).asBitmap().load(item.contentUri).override(
                        mediaW,
                        mediaH
                    ).format(DecodeFormat.PREFER_RGB_565).thumbnail(0.4F).into(viewHolder.thumbnail)
                    viewHolder.videoFlag.visibility = View.GONE
                }
            }
        } else if (viewHolder is PermissionViewHolder) {
            // The same debounce written as the inverse condition: the tap proceeds when there is
            // no tag or more than 600 ms has passed. The tap then requests a preview of the
            // capture item.
            viewHolder.itemView.setOnClickListener {
                val tag = viewHolder.itemView.getTag(BaseR.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - (tag.toString()
                        .toLong()) > 600L
                ) {
                    viewHolder.itemView.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    itemClickListener!!.onItemPreview(item)
                }
            }
        }


    }

    /**
     * Any view type other than permission inflates a media cell.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_PERMISSION) {
            val view =
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_gallery_item_permission, viewGroup, false)
            return PermissionViewHolder(view)
        }
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_gallery_item_media, viewGroup, false)
        val holder = Vh(view)
        // Hiding the badge here means cells reused from this adapter never show it, whatever the
        // bind step sets.
        if (!openSelect) {
            holder.selectStateLayout.visibility = View.GONE
        }
        return holder
    }

    /**
     * Returns the backing picked list itself, not a copy, typed as List<Any>.
     */
    fun getItemsAsObjects(): List<Any> = items




    class PermissionViewHolder(itemView: View) : ViewHolder(itemView) {
    }

    /**
     * Caches the media cell's child views once per holder so binding avoids repeated lookups.
     */
    class Vh(itemView: View) : ViewHolder(itemView) {
         var selectStateLayout: View = itemView.findViewById(R.id.fl_select_state)
         var extraView: View? = null
         var squareLayout: SquareFrameLayout = itemView.findViewById(R.id.srfl)
         var videoFlag: View = itemView.findViewById(R.id.ll_video_flag)
         var durationText: TextView =itemView.findViewById(R.id.tv_duration)
         var tipsText: TextView =itemView.findViewById(R.id.tv_tips)
         var thumbnail: ImageView =itemView.findViewById(R.id.iv)
         var selectStateText: TextView =itemView.findViewById(R.id.tv_select_state)
         var mask: View =itemView.findViewById(R.id.mask)
    }

    /**
     * Formats as mm:ss and drops whole hours. For example, 3,725,000 ms is 3,725 s, so seconds are
     * 5 and minutes are 62 % 60 = 2, giving "02:05".
     */
    fun formatDuration(milliseconds: Long): String {
        val seconds = (milliseconds / 1000).toInt()%60
        val minutes = (milliseconds / (1000 * 60) % 60).toInt()
        var min: String = "" + minutes
        var sec: String = "" + seconds
        if (minutes < 10) {
            min = "0$minutes"
        }
        if (seconds < 10) {
            sec = "0$seconds"
        }
        return "$min:$sec"
    }

    /**
     * A linear scan using equality, returning index + 1 so that 0 can mean "not picked". For
     * example, with [a, b, c], b gives 2.
     */
    fun getSelectIndex(item: Item): Int {
        val size = items.size
        for (i in 0 until size) {
            if (item == items[i]) {
                return i + 1
            }
        }
        return 0
    }
}
