/*
 * Backs a classic ViewPager with fragments stored by position. Only the visible page is resumed,
 * and the others are held at STARTED. The page count is the number of fragments added, while size
 * only sets the initial capacity. Positions should therefore be added as 0 to n - 1 without gaps.
 */
package com.ixvatia.wanyu.ui.main

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import kotlin.Pair

/**
 * ViewPager适配器
 * 为ViewPager提供Fragment数据源
 */
class ViewPagerAdapter(fragmentManager: FragmentManager, val size: Int = 5) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // 使用SparseArray按位置存储Fragment
    val fragments = SparseArray<Fragment>(size)

    /**
     * 获取Fragment数量
     * @return Fragment总数
     */
    override fun getCount(): Int = fragments.size()

    /**
     * 获取指定位置的Fragment
     * @param position 位置索引
     * @return 对应位置的Fragment实例
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * 添加Fragment到Adapter
     * @param arrayOfPairs 要添加的Fragment对（位置索引，Fragment）
     */
    fun addFragments(vararg arrayOfPairs: Pair<Int, Fragment>) {
        if (arrayOfPairs.isEmpty()) return
        // 添加新的Fragment
        for (item in arrayOfPairs) {
            item ?: continue
            // A repeated position replaces the earlier fragment without changing the count.
            this.fragments.put(item.first, item.second)
        }
    }
}
