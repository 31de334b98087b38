package com.ixvatia.common.extfun

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps [count] pages on each side of the current one built: sets the offscreen page limit and
 * the inner RecyclerView's item cache to match.
 */
fun ViewPager2.offscreenLeftRightPage(count: Int) {
    offscreenPageLimit = count
    (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(count * 2)
}

/**
 * The fragment a FragmentStateAdapter shows at [position]; the adapter tags its fragments "f" + item id
 * (the position for the default ids).
 */
fun ViewPager2.currentChildFragment(fragmentManager: FragmentManager, position: Int = currentItem): Fragment? {
    val id = adapter?.getItemId(position) ?: position.toLong()
    return fragmentManager.findFragmentByTag("f$id")
}

/** Cuts the text to at most [max] characters, ending it with "…" when cut. */
fun String.limitLength(max: Int): String =
    if (max <= 0 || length <= max) this else substring(0, max) + "…"
