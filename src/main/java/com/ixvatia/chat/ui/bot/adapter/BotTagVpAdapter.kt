/*
 * Feeds a ViewPager2 one BotListFragment per bot tag, passing the tag and an animation flag in
 * each fragment's arguments. replaceData swaps the whole tag list and redraws every page.
 */
package com.ixvatia.chat.ui.bot.adapter

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixvatia.chat.data.bot.BotTagData
import com.ixvatia.chat.ui.bot.BotListFragment

class BotTagVpAdapter(tabDataList: List<BotTagData>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private var tabData = mutableListOf<BotTagData>()

    // The first created fragment never plays the load animation
    private var firstLoad = true

    init {
        replaceData(tabDataList)
    }

    override fun getItemCount() = tabData.count()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(datas: List<BotTagData>) {
        val safeDataList = mutableListOf<BotTagData>()
        if (datas.isNotEmpty()) {
            safeDataList.addAll(datas)
        }
        tabData.clear()
        tabData.addAll(safeDataList)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val data = tabData[position]
        val argument = Bundle()
        argument.putParcelable("KEY_BOT_TAG_INFO", data)
        // The flag is false for position 0 and for whichever fragment is created first. For
        // example, if position 2 is created first it gets false, and a later position 1 gets true.
        argument.putBoolean("KEY_FIRST_LOAD_DISPLAY_ANIMATION", !firstLoad && position != 0)
        firstLoad = false
        return BotListFragment.newInstance(argument)
    }

}
