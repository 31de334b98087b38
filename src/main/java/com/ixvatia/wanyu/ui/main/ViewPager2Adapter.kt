/*
 * Serves ViewPager2 a fixed number of fragments stored by position. Callers put position-fragment
 * pairs with addFragments, and createFragment reads them back. getItemCount reports size, not how
 * many were added, so every position from 0 to size - 1 must be filled before the pager asks for
 * it.
 */
package com.ixvatia.wanyu.ui.main

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.Pair

/**
 * ViewPager2适配器
 * 为ViewPager2提供Fragment数据源
 */
class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val size: Int = 2) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    // 使用SparseArray按位置存储Fragment
    private val fragments = SparseArray<Fragment>(size)

    /**
     * 创建Fragment实例
     * @param position 位置索引
     * @return 对应位置的Fragment实例
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * 获取Fragment数量
     * @return Fragment总数
     */
    override fun getItemCount(): Int = size

    /**
     * 添加Fragment到Adapter
     * @param arrayOfPairs 要添加的Fragment对（位置索引，Fragment）
     */
    fun addFragments(vararg arrayOfPairs: Pair<Int, Fragment>) {
        if (arrayOfPairs.isEmpty()) return
        // 添加新的Fragment
        for (item in arrayOfPairs) {
            item ?: continue
            // A repeated position replaces the earlier fragment. Positions outside 0 until size
            // are stored but never requested.
            this.fragments.put(item.first, item.second)
        }
    }
}
