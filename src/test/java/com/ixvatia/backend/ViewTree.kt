package com.ixvatia.backend

import android.view.View
import android.view.ViewGroup

/** This view and every view below it, depth first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
