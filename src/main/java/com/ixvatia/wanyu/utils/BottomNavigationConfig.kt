/*
 * Prefers the V5 menu over V3 and drops entries whose id matches no NavigationPage. It falls back
 * to the four built-in tabs when there is no menu or no entry survives.
 */
package com.ixvatia.wanyu.utils

import com.ixvatia.wanyu.data.HomeBottomNavigationItem
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.wanyu.manager.FeatureManager

/**
 * The main screen's bottom tabs: the app config's menu (V5, else V3), else the built-in tabs.
 */
object BottomNavigationConfig {
    private val defaultItems = listOf(
        HomeBottomNavigationItem(NavigationPage.Feed.id, "首页"),
        HomeBottomNavigationItem(NavigationPage.Topic.id, "话题"),
        HomeBottomNavigationItem(NavigationPage.Tools.id, "工具"),
        HomeBottomNavigationItem(NavigationPage.Message.id, "消息"),
    )

    fun navigationItems(): List<HomeBottomNavigationItem> {
        val config = FeatureManager.appConfig
        // A present but empty V5 list still wins over V3, because the elvis only skips a null V5;
        // it then falls to the built-in tabs.
        return (config?.homeNavigationMenuV5 ?: config?.homeNavigationMenuV3)
            ?.filter { item -> NavigationPage.values().any { it.id == item.id } }
            ?.takeIf { it.isNotEmpty() } ?: defaultItems
    }
}
