/*
 * Feeds a RecyclerView with images read from one Cursor: for each position the cursor is moved to
 * that row, turned into an Item, and Glide loads its content URI into the row's image view. The
 * cursor is shared state that getItem and binding both reposition before reading.
 */
package com.ixvatia.imageselector.ui.adapter

import android.database.Cursor
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvatia.imageselector.databinding.ItemImageBinding
import com.ixvatia.imageselector.internal.entities.Item

class ImagePagerAdapter(
    val cursor: Cursor
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {


    class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageViewHolder(binding)
    }

    /**
     * Valid means non-null, open and holding at least one row; the also block returns the result
     * unchanged.
     */
    fun isCursorValid(cursor: Cursor?): Boolean {
        return (cursor != null && !cursor.isClosed && cursor.count > 0).also {
            // The debug message is built but not logged
            "data = $it"
        }
    }

    fun getItem(position: Int): Item {
        check(isCursorValid(cursor)) { "Cannot bind view holder when cursor is in invalid state." }
        // Item.valueOf receives the cursor itself, so the cursor must first sit on the requested
        // row.
        check(cursor.moveToPosition(position)) { "Could not move cursor to position $position when trying to bind view holder" }
        return Item.valueOf(cursor)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Same checks as getItem, but each message is also logged at debug level before check
        // throws IllegalStateException.
        check(isCursorValid(cursor)) {
            "Cannot bind view holder when cursor is in invalid state.".also { Log.d("ImagePagerAdapter", it) }
        }
        check(cursor.moveToPosition(position)) {
            "Could not move cursor to position $position when trying to bind view holder".also { Log.d("ImagePagerAdapter", it) }
        }
        val item: Item = Item.valueOf(cursor)
        Glide.with(holder.binding.root.context).load(item.contentUri).into(holder.binding.imageView)
    }

    override fun getItemCount(): Int {
        // An invalid cursor reports 0, so a closed cursor that had 5 rows shows no items.
        return (if (isCursorValid(cursor)) cursor.count else 0).also {
            // The debug message is built but not logged
            "count = $it mCursor.count"
        }
    }


}
