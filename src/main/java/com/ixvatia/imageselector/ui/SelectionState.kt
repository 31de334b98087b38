/*
 * Holds the picked items of the album screen as a shared singleton, capped at maxSelectable and
 * free of duplicate ids. Each change is mirrored to the attached ItemSelector and reported to the
 * AlbumEventListener. release drops the instance, so the next getInstance starts empty.
 */
package com.ixvatia.imageselector.ui

import android.app.Activity
import android.database.Cursor
import com.ixvatia.imageselector.internal.entities.AlbumFile
import com.ixvatia.imageselector.internal.entities.Item
import com.ixvatia.imageselector.ui.adapter.ItemSelector

/** The album screen's current pick, in pick order; one instance while the album is open. */
class SelectionState private constructor() {

    var maxSelectable: Int = 1
    var itemSelector: ItemSelector? = null
    private var albumEventListener: AlbumEventListener? = null
    private val selected = ArrayList<Item>()

    fun setAlbumEventListener(listener: AlbumEventListener?) {
        albumEventListener = listener
    }

    /** A new media list was loaded: the grid is told the current pick again. */
    fun update(cursor: Cursor?) {
        // The cursor is not read; each picked item is pushed again to the selector in pick order.
        selected.forEach { itemSelector?.addItem(it) }
    }

    fun getSelectedCount(): Int = selected.size

    fun notifyItemSelected(activity: Activity, item: Item, pos: Int) {
        // The pick is ignored when the activity is finishing, the id is already picked or the cap
        // is reached: with maxSelectable 1 and one pick, a second pick does nothing.
        if (activity.isFinishing || selected.any { it.id == item.id } || selected.size >= maxSelectable) return
        selected.add(item)
        itemSelector?.addItem(item)
        albumEventListener?.onSelectionChanged()
    }

    fun unselectItem(item: Item) {
        if (selected.removeAll { it.id == item.id }) {
            itemSelector?.removeItem(item)
            albumEventListener?.onSelectionChanged()
        }
    }

    fun getSelectedItems(): ArrayList<AlbumFile> = ArrayList(selected.map { it.toAlbumFile() })

    companion object {
        private var instance: SelectionState? = null

        @JvmStatic
        fun getInstance(): SelectionState? = instance ?: SelectionState().also { instance = it }

        @JvmStatic
        fun release() {
            instance = null
        }
    }
}
