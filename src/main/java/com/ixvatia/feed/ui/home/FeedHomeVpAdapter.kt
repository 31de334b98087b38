/*
 * Supplies one FeedFragment per feed tab to a ViewPager2, passing each tab's label request, a 4dp
 * top spacing and a -100dp header offset. Tabs live in a private list that setData replaces; the
 * init block calls setData too, and every replacement triggers a full notifyDataSetChanged. Only
 * the page at position 0 asks for the local cache and is exposed through firstFragment.
 */
package com.ixvatia.feed.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvatia.feed.network.data.FeedTabData
import com.ixvatia.feed.network.data.asFeedLabelReq
import ext.DpUtils

class FeedHomeVpAdapter(
    tabDataList: List<FeedTabData>,
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    private var tabs = mutableListOf<FeedTabData>()

    /**
     * 100 dp converted to pixels and negated, given to every page as headerOffset.
     */
    private val firstTopOffset = -DpUtils.dp2px(100).toFloat() // 顶部预留offset:"-100dp"的高度
    private val topSpaceSize = DpUtils.dp2px(4)
    /**
     * Holds the latest fragment built for position 0; null until createFragment(0) runs.
     */
    var firstFragment: FeedFragment? = null
        private set

    init {
        setData(tabDataList)
    }

    override fun createFragment(position: Int): Fragment {

        // Position 0 builds a new first fragment each time the page is created and keeps it as
        // firstFragment.
        return if (position == 0) {
            val fragment = run {
                val feedLabelReq = tabs[position].asFeedLabelReq()
                firstFragment = FeedFragment.newInstance(Bundle().apply {
                    putSerializable("key_feed_req_label", feedLabelReq)
                    putSerializable("key_feed_use_local_cache", true)
                    putInt("key_list_first_top_space_size", topSpaceSize)
                }).apply { headerOffset = firstTopOffset }
                firstFragment!!
            }
            fragment

        } else {
            val feedLabelReq = tabs[position].asFeedLabelReq()
            FeedFragment.newInstance(Bundle().apply {
                putSerializable("key_feed_req_label", feedLabelReq)
                putInt("key_list_first_top_space_size", topSpaceSize)
            }).apply { headerOffset = firstTopOffset }
        }

    }

    override fun getItemCount(): Int = tabs.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: List<FeedTabData>) {
        val newTabs = mutableListOf<FeedTabData>().apply {
            // An empty input leaves the adapter with zero pages.
            if (datas.isNotEmpty()) {
                addAll(datas)
            }
        }
        tabs.clear()
        tabs.addAll(newTabs)
        notifyDataSetChanged()
    }

}
