/*
 * Supplies one TopicPlazaListFragment per tag to a ViewPager2 and keeps its own copy of the tag
 * list. Each fragment gets a flag that says whether to show an entry animation.
 */
package com.ixvatia.wy.topics.ui.plaza.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wy.topics.ui.plaza.TopicPlazaListFragment

class TopicTagVpAdapter(
    tabDataList: List<TopicTag>, fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var tagList: MutableList<TopicTag> = mutableListOf()

    /**
     * The first createFragment call clears this. After that, only fragments at a position other
     * than 0 get the animation flag. For example, the first page created gets false, and a later
     * page at position 2 gets true.
     */
    private var firstLoad: Boolean = true

    init {
        setTagList(tabDataList)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun createFragment(position: Int): Fragment {
        val model = tagList[position]
        val tagFragmentBundle = Bundle().apply {
            putBoolean(
                "KEY_FIRST_LOAD_DISPLAY_ANIMATION",
                !firstLoad && position != 0
            )
        }

        firstLoad = false

        return TopicPlazaListFragment.newInstance(model, tagFragmentBundle)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTagList(datas: List<TopicTag>) {
        val list: List<TopicTag> = mutableListOf<TopicTag>().apply {
            if (!datas.isNullOrEmpty()) {
                addAll(datas)
            }
        }
        tagList.clear()
        tagList.addAll(list)
        notifyDataSetChanged()
    }
}
