package com.ixvatia.chat.ui.home

import android.content.Context
import android.os.Bundle
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.FragmentHomeMessageBinding
import com.ixvatia.chat.ui.recent.RecentSessionFragment
import com.ixvatia.chat.ui.search.ChatSearchFragment
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import ext.DpUtils

/**
 * The Message tab: a title bar (its left icon opens the user's page) over the recent conversations
 * ([RecentSessionFragment], without its own back and mine icons), whose search bar opens the search page.
 */
class HomeMessageFragment : CommBindFragment<FragmentHomeMessageBinding>() {

    companion object {
        const val KEY_TITLE_NAME = "title_name"

        /** Height of the search bar above the list, shared with the embedded session list. */
        private const val SEARCH_BAR_HEIGHT_DP = 44

        fun newInstance(title: String?): HomeMessageFragment {
            val fragment = HomeMessageFragment()
            fragment.arguments = Bundle().apply { putString(KEY_TITLE_NAME, title.orEmpty()) }
            return fragment
        }

        fun getSearchBarHeight(): Int = DpUtils.dp2px(SEARCH_BAR_HEIGHT_DP)

        /** The context the tab's click helpers open pages from: the hosting activity. */
        fun hostContext(fragment: HomeMessageFragment): Context = fragment.requireHostActivity()
    }

    private val titleName: String
        get() = arguments?.getString(KEY_TITLE_NAME).orEmpty()

    override fun initView() {
        val mineIcon = TitleBarTemplateImage(requireHostContext(), com.ixvatia.common.R.drawable.icon_title_bar_mine, null)
        mineIcon.setOnClickListener(DebouncedClickListener(mineIcon, this))
        binding.titleBar.setTitleBarBuilder(
            TitleBar.TitleBarBuilder()
                .setTitleName(titleName)
                .setLeftCustomView(mineIcon)
        )
    }

    override fun initData() {
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    RecentSessionFragment.newInstance(showBackIcon = false, showMineIcon = false, titleName = titleName)
                )
                .commitNow()
        }
        childFragmentManager.fragments.filterIsInstance<RecentSessionFragment>().firstOrNull()
            ?.setSearchCallback { ChatSearchFragment.open(childFragmentManager, R.id.fragmentContainer) }
    }
}
