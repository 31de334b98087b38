package com.ixvatia.common.extfun

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/** Cuts the text to at most maxLength characters, marking a cut with "…". */
fun String.ellipsize(maxLength: Int): String =
    if (length <= maxLength) this else take(maxLength) + "…"

/** Keeps limit pages on each side of the current one alive. */
fun ViewPager2.setPageLimit(limit: Int) {
    offscreenPageLimit = limit
}

/**
 * The fragment a FragmentStateAdapter shows at position: it tags each one "f" + its item id.
 */
fun ViewPager2.getFragmentAt(fragmentManager: FragmentManager, position: Int): Fragment? {
    val itemId = adapter?.getItemId(position) ?: return null
    return fragmentManager.findFragmentByTag("f$itemId")
}
