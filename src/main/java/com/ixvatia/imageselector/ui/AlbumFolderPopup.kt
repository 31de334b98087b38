/*
 * Shows the album cursor's folders as a full-width list in a popup window, one TextView row per
 * cursor row, labeled with the folder's display name and count. updateCursor swaps in a new cursor
 * and redraws the list. A tapped row re-reads its folder from the cursor and hands the folder, its
 * position and the cursor to the listener.
 */
package com.ixvatia.imageselector.ui

import android.app.Activity
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.imageselector.internal.entities.Album

/** Drop-down list of the media folders ("all" first, with counts); a tap hands the folder to the listener. */
class AlbumFolderPopup(private val activity: Activity, private val listener: OnAlbumSelectListener) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    interface OnAlbumSelectListener {
        fun onAlbumItemClick(album: Album?, pos: Int, cursor: Cursor?)
    }

    private var cursor: Cursor? = null
    /**
     * 16 dp in pixels: at density 2.0 each side gets 32 px.
     */
    private val padding = (16 * activity.resources.displayMetrics.density).toInt()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val c = cursor ?: return
            // Binding moves the shared cursor; a row it cannot reach keeps whatever text the
            // recycled view had.
            if (!c.moveToPosition(position)) return
            val album = Album.valueOf(c)
            (holder.itemView as TextView).text = "${album.getDisplayName(activity)} (${album.count})"
            holder.itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind, so rows that
                // moved since binding still resolve correctly; the cursor is left on that row for
                // the listener.
                val pos = holder.bindingAdapterPosition
                val current = cursor
                if (pos != RecyclerView.NO_POSITION && current != null && current.moveToPosition(pos)) {
                    listener.onAlbumItemClick(Album.valueOf(current), pos, current)
                }
            }
        }

        // A missing or closed cursor counts as empty, so the list shows no rows.
        override fun getItemCount(): Int = cursor?.takeIf { !it.isClosed }?.count ?: 0
    }

    init {
        contentView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AlbumFolderPopup.adapter
            setBackgroundColor(Color.WHITE)
        }
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun updateCursor(cursor: Cursor?) {
        this.cursor = cursor
        adapter.notifyDataSetChanged()
    }
}
