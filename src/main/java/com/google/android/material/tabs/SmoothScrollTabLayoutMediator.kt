package com.google.android.material.tabs

import androidx.viewpager2.widget.ViewPager2

/**
 * Links a TabLayout to a ViewPager2 like [TabLayoutMediator]; [smoothScroll] decides whether a tab
 * tap scrolls the pager smoothly.
 */
class SmoothScrollTabLayoutMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    autoRefresh: Boolean,
    smoothScroll: Boolean,
    strategy: TabLayoutMediator.TabConfigurationStrategy,
) {
    private val mediator = TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, strategy)

    val isAttached: Boolean get() = mediator.isAttached

    fun attach() = mediator.attach()

    fun detach() = mediator.detach()
}
