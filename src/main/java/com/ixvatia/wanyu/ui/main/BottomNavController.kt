/*
 * Adapts a bottom-navigation page map to a ViewPager2. Callers register an insertion-ordered map
 * of menu ids to fragments, which becomes the adapter's page list. Switching by id finds that
 * fragment's index and jumps the pager there without animation, while the current and previous ids
 * are recorded. Register the pages first, because setting the map also selects its first key. The
 * companion maps navigation page ids to Page values.
 */
package com.ixvatia.wanyu.ui.main

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixvatia.model.Page
import com.ixvatia.wanyu.data.NavigationPage

/**
 * 底部导航控制器类
 * 管理底部导航栏的page，提供page切换和Fragment管理功能
 * 使用ViewPager2实现Fragment的缓存和切换
 */
class BottomNavController(fragmentActivity: FragmentActivity, val viewPager2: ViewPager2) : FragmentStateAdapter(fragmentActivity) {

    // 当前选中的page ID
    var currentId: Int = -1
        private set

    // 上一个选中的page ID
    var previousId: Int = -1
        private set

    // Fragment映射表，用于快速查找特定Fragment；设置时同步刷新ViewPager2的Fragment列表
    var fragmentMap: LinkedHashMap<Int, Fragment> = linkedMapOf()
        set(value) {
            // Assigning a new map rebuilds the pages, so the map must not be empty: the rebuild
            // selects its first key.
            field = value
            replaceFragments(value.values.toList())
        }

    // ViewPager2管理的Fragment列表
    private val fragments = mutableListOf<Fragment>()


    @SuppressLint("NotifyDataSetChanged")
    private fun replaceFragments(datas: List<Fragment>) {
        fragments.clear()
        fragments.addAll(buildList { if (datas.isNotEmpty()) addAll(datas) })
        selectId(fragmentMap.keys.first())
        // Copies currentId back, so after a rebuild both ids equal the map's first key and there
        // is no distinct previous page.
        previousId = currentId
        // The whole list is replaced, so a full data-set refresh is sent instead of item-level
        // notifications.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    /**
     * Stable ids come from fragment hashCode, so containsItem lets ViewPager2 tell whether a
     * fragment it created is still in the list after replaceFragment or a new map.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }

    /**
     * Updates the map and the list at the same slot, so position must index an existing page. The
     * new fragment's different hashCode makes ViewPager2 treat it as a new item.
     */
    fun replaceFragment(position: Int, @IdRes id: Int, newFragment: Fragment) {
        fragmentMap[id] = newFragment
        fragments[position] = newFragment
        notifyItemChanged(position)
    }

    /**
     * Only records ids and does not move the pager. Selecting the same id twice leaves previousId
     * equal to currentId.
     */
    fun selectId(@IdRes id: Int) {
        previousId = currentId
        currentId = id
    }

    /**
     * 切换到指定page
     * @param pageId 要切换的page对应的ID
     */
    fun selectPage(pageId: Int) {
        selectFragmentById(pageId)
    }

    // Names the main screen (WYMainActivity) uses for the members above.
    fun registerPages(pages: LinkedHashMap<Int, Fragment>) { fragmentMap = pages }
    /**
     * setInitialPage and switchTo both route to selectFragmentById and return its Boolean result.
     */
    fun setInitialPage(@IdRes id: Int) = selectFragmentById(id)
    fun pages(): Map<Int, Fragment> = fragmentMap
    fun switchTo(@IdRes id: Int) = selectFragmentById(id)
    fun selectedId(): Int = currentId

    /**
     * 根据ID选择特定Fragment
     * 在ViewPager2模式下，通过设置当前项来切换Fragment
     * @param id Fragment对应的ID
     * @return 是否成功切换
     */
    fun selectFragmentById(@IdRes id: Int): Boolean {
        try {
            val targetFragment = fragmentMap[id] ?: return false
            // The ids change before the position check. An id whose fragment is in the map but not
            // in the list still becomes current and returns true without moving the pager.
            selectId(id)
            // 在ViewPager2模式下，找到Fragment在列表中的位置并设置为当前项
            val position = fragments.indexOf(targetFragment)
            if (position != -1) {
                viewPager2.setCurrentItem(position, false) // smoothScroll设为false实现无动画切换
            }
            return true
        } catch (e: Exception) {
            // Any exception reports false, and ids set before it stay changed.
            return false
        }
    }


    /**
     * Feed and FeedV2 both map to Page.feed, and any id not listed yields Page.unknown.
     */
    companion object PageMapper {
        /**
         * NavigationPage到Page的映射方法
         * 将导航页面ID转换为对应的Page对象
         * @param pageId NavigationPage的ID
         * @return 对应的Page对象，未知时返回Page.unknown
         */
        fun toPage(pageId: Int): Page = when (pageId) {
            // 首页（旧版）
            NavigationPage.Feed.id -> Page.feed
            // 消息
            NavigationPage.Message.id -> Page.recentConversations
            // 话题
            NavigationPage.Topic.id -> Page.topics
            // 工具
            NavigationPage.Tools.id -> Page.tools
            // 首页（新版）
            NavigationPage.FeedV2.id -> Page.feed
            // 聊天
            NavigationPage.Chat.id -> Page.chat
            else -> Page.unknown // 未知页面
        }
    }

}
