package com.ixvatia.common.extfun

import androidx.annotation.ArrayRes
import com.google.android.material.tabs.TabLayout

/** Names the tabs in order from a string array. */
fun TabLayout.setTabTitles(@ArrayRes titles: Int) {
    val names = resources.getStringArray(titles)
    for (i in 0 until tabCount) getTabAt(i)?.text = names.getOrNull(i)
}
