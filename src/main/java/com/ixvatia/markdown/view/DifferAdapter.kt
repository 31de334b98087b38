package com.ixvatia.markdown.view

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * 封装了DiffUtil的Adapter
 */
abstract class DifferAdapter<T : Any, VH: RecyclerView.ViewHolder> (
    diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    /**
     * The differ reports changes straight to this adapter, so it must be created before any list
     * is submitted.
     */
    val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    /**
     * At this point the current list is still empty, so this submits an empty list and shows no
     * rows.
     */
    init {
        //提交初始列表
        differ.submitList(getCurrentItems())
    }

    /**
     * Returns the current list of items managed by this adapter.
     *
     * @return The current list of items.
     */
    fun getCurrentItems(): List<T> = differ.currentList

    /**
     * 提交新列表
     */
    fun submitNewList(value: List<T>) {
        // A null commit callback means the caller is not told when the diff has been applied.
        differ.submitList(value, null)
    }

    /**
     * Submits a new list to be diffed, and displayed.
     *
     *
     * If a list is already being displayed, a diff will be computed on a background thread, which
     * will dispatch Adapter.notifyItem events on the main thread.
     *
     * @param list The new list to be displayed.
     */
    fun submitList(list: List<T>?) {
        differ.submitList(list, null)
    }

}
