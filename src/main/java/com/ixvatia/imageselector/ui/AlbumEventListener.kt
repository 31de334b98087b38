package com.ixvatia.imageselector.ui

/** Told when the pick changes. */
interface AlbumEventListener {
    fun onSelectionChanged()
}
