/*
 * Maps adapter positions to cursor rows by moving the held cursor before each bind, view-type or
 * id lookup, and reports the cursor's row count as the item count.
 */
package com.ixvatia.imageselector.ui.adapter

import android.database.Cursor
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter over a cursor's rows (stable ids from `_id`); [swapCursor] replaces the rows. */
abstract class RecyclerViewCursorAdapter<VH : RecyclerView.ViewHolder>(cursor: Cursor?) : RecyclerView.Adapter<VH>() {

    var cursor: Cursor? = null
        private set
    private var rowIdColumn = -1

    /**
     * Must stay below the property declarations, or their initializers would run after swapCursor
     * and reset the cursor to null.
     */
    init {
        setHasStableIds(true)
        swapCursor(cursor)
    }

    abstract fun onBindViewHolder(viewHolder: VH?, cursor: Cursor?, i: Int)

    abstract fun getItemViewType(position: Int, cursor: Cursor): Int

    private fun isValid(c: Cursor?) = c != null && !c.isClosed

    private fun moveTo(position: Int): Cursor {
        val c = cursor
        check(isValid(c)) { "Cannot bind view holder when cursor is in invalid state." }
        // Both checks throw IllegalStateException, so binding with a null or closed cursor or an
        // out-of-range position fails at once.
        check(c!!.moveToPosition(position)) { "Could not move cursor to position $position" }
        return c
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, moveTo(position), position)
    }

    override fun getItemViewType(position: Int): Int = getItemViewType(position, moveTo(position))

    override fun getItemId(position: Int): Long = if (rowIdColumn >= 0) moveTo(position).getLong(rowIdColumn) else position.toLong()

    override fun getItemCount(): Int = cursor?.takeIf { isValid(it) }?.count ?: 0

    /**
     * Passing the same instance does nothing; the old cursor is replaced without being closed, and
     * without an _id column ids fall back to positions.
     */
    fun swapCursor(newCursor: Cursor?) {
        if (newCursor === cursor) return
        cursor = newCursor
        rowIdColumn = newCursor?.getColumnIndex(MediaStore.MediaColumns._ID) ?: -1
        notifyDataSetChanged()
    }
}
