package com.ixvatia.feed.ui.home

import android.os.Bundle
import com.ixvatia.wanyu.data.NavigationPage

/** A screen with bottom tabs that pages can switch to. */
interface BottomNavHost {
    fun navigateToPage(page: NavigationPage, extras: Bundle? = null)
}
