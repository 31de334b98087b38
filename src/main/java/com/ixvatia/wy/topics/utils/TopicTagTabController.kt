package com.ixvatia.wy.topics.utils

import com.google.android.material.tabs.TabLayout
import com.ixvatia.model.topic.TopicTag

/**
 * Reports taps on the tag tabs: after each (re)build of the tabs, refresh() hooks every tab's
 * view to onTagClick with the tag at that position.
 */
class TopicTagTabController(
    private val tabLayout: TabLayout,
    private val tags: List<TopicTag>,
    private val onTagClick: (TopicTag, Int) -> Unit
) {
    fun refresh() {
        for (position in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(position) ?: continue
            tab.view.setOnTouchListener { _, event ->
                if (event.action == android.view.MotionEvent.ACTION_UP) {
                    tags.getOrNull(position)?.let { onTagClick(it, position) }
                }
                false
            }
        }
    }
}
