package com.ixvatia.imageselector.ui.adapter

import com.ixvatia.imageselector.internal.entities.Item

/** A view of the pick that the selection state keeps in step. */
interface ItemSelector {
    fun addItem(item: Item?): Boolean
    fun removeItem(item: Item?): Boolean
}
