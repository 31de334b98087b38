/*
 * Shows bot tags as swipeable pages with matching tabs, backed by BotViewModel. initData sets up
 * the views and listeners, observes tagLiveData and then requests the tags. Each load result
 * either shows the retry view or hands the tag list to updateTags. updateTags fills the shared
 * tagList, updates the pager adapter and rebuilds the tabs through the mediator, whose titles are
 * read from tagList by position. A page-change callback remembers the visible child, so
 * reselecting a tab can scroll that child to the top and refresh it.
 */
package com.ixvatia.chat.ui.bot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ruffian.library.widget.RTextView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.bot.BotTagData
import com.ixvatia.chat.databinding.FragmentBotAllListBinding
import com.ixvatia.chat.ui.bot.adapter.BotTagVpAdapter
import com.ixvatia.common.extfun.currentChildFragment
import com.ixvatia.common.extfun.limitLength
import com.ixvatia.common.extfun.offscreenLeftRightPage
import com.ixvatia.common.view.CommonRoundTabLayoutMediator
import resource.Resource
import resource.throwable
import timber.log.Timber

class BotAllListFragment : CommBindFragment<FragmentBotAllListBinding>() {
    companion object {
        fun newInstance(): BotAllListFragment {
            return BotAllListFragment()
        }
    }

    /**
     * Scoped to this fragment, so the same view model survives configuration changes while the
     * fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[BotViewModel::class.java]
    }

    private var tagAdapter: BotTagVpAdapter? = null
    private var currentChildFragment: Fragment? = null
    /**
     * Used only as the maximum title length passed to limitLength for each tab, not as the pager's
     * offscreen limit.
     */
    private var pageLimit: Int = 20

    private fun refreshCurrentChild() {
        // Only a BotListFragment child is refreshed; a null or other child is skipped.
        val child = currentChildFragment as? BotListFragment ?: return
        child.scrollToTopAndRefresh()
    }

    private fun initViews() {
        binding.rootView.apply {
            // Pull-to-refresh is turned off, so this layout serves only as the loading spinner
            // that observeTags toggles.
            isEnabled = false
            setColorSchemeColors(
                0xFF0099CC.toInt(),
                0xFFFF4444.toInt(),
                0xFF669900.toInt(),
                0xFFAA66CC.toInt(),
                0xFFFF8800.toInt(),
            )
        }

        binding.viewPager.isNestedScrollingEnabled = true

        binding.viewPager.offscreenLeftRightPage(2)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                reportTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Tapping the already selected tab refreshes its page and still reports the click.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                refreshCurrentChild()
                reportTab(tab)
            }

            private fun reportTab(tab: TabLayout.Tab?) {
                val tabName = tab?.customView
                    ?.findViewById<RTextView>(com.ixvatia.common.R.id.tvTab)
                    ?.text
                    ?.toString()
                // Tabs without a tvTab custom view or with empty text are not reported.
                if (!tabName.isNullOrEmpty()) {
                    ChatAnalytics.botListTabClick(tabName)
                }
            }

        })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // This stays null until the first onPageSelected, so a reselect before then
                    // does nothing.
                    currentChildFragment =
                        binding.viewPager.currentChildFragment(childFragmentManager, position)
                }
            })
    }

    private fun observeTags() {
        viewModel.tagLiveData.observe(this) {
            if (it is Resource.Loading) {
                binding.rootView.isRefreshing = true
            } else if (it is Resource.Success) {
                binding.rootView.isRefreshing = false
                // A Success resource can still carry a failed response, which is logged and shown
                // as an error.
                if (it.isSuccess()) {
                    val list = it.response.data.tagList.orEmpty()
                    // A successful response with a null or empty tag list also shows the retry
                    // view instead of an empty pager.
                    if (list.isEmpty()) {
                        showError(true)
                    } else {
                        showError(false)
                        updateTags(list)
                    }
                } else {
                    val message = "net fail code:${it.response.code},msg:${it.response.msg}"
                    if (message.isNotBlank()) {
                        Timber.d(message)
                    }
                    showError(true)
                }
            } else if (it is Resource.Error) {
                val message = "net error >>>${it.throwable}"
                if (message.isNotBlank()) {
                    Timber.d(message)
                }
                binding.rootView.isRefreshing = false
                showError(true)
                it.handleError()
            }
        }
    }

    private fun showError(s: Boolean) {
        if(s){
            // Retrying reloads the tags, and the new result comes back through the observer in
            // observeTags.
            showNoDataView {
                viewModel.loadBotTags()
            }
        } else {
            hideNoDataView()
        }


    }

    private fun updateTags(tagList: List<BotTagData>) {
        // The mediator is detached while tagList and the adapter change, then attached again once
        // both hold the new tags.
        tabMediator.detachMediator()

        this.tagList.clear()
        this.tagList.addAll(tagList)

        if (tagAdapter == null) {
            // The adapter is created only on the first load; later loads pass the refreshed list
            // to replaceData instead of setting a new adapter.
            tagAdapter = BotTagVpAdapter(this.tagList, this)
            binding.viewPager.adapter = tagAdapter
        } else {
            tagAdapter?.replaceData(this.tagList)
        }
        binding.viewPager.offscreenPageLimit = 20
        binding.viewPager.setCurrentItem(0)
        tabMediator.attachMediator()
        // An exposure event is sent for each tag with a non-null name, on every load.
        tagList.forEach { tag ->
            tag.name?.let {
                ChatAnalytics.botListTabExposure(it)
            }
        }
    }

    /**
     * Listeners and the observer are registered before loadBotTags, so the first Loading state
     * already shows the spinner.
     */
    override fun initData() {
        initViews()
        observeTags()
        viewModel.loadBotTags()
    }

    private var tagList: MutableList<BotTagData> = ArrayList()
    /**
     * Lazy, so the mediator is built on first use in updateTags, after the binding exists.
     */
    val tabMediator: CommonRoundTabLayoutMediator by lazy {
        val mediator = CommonRoundTabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { position ->
            val tabName = tagList.getOrNull(position)?.name.orEmpty()
            tabName.limitLength(pageLimit)
        }
        mediator
    }

}
