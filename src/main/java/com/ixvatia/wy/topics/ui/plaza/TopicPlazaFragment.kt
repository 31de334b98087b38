/*
 * Topic plaza screen: fetches topic tags through TopicViewModel and shows one ViewPager2 page per
 * tag, with tabs labelled from the same tags. topicTags is the shared list behind the pager
 * adapter, the tab mediator and the tab controller, and it is refilled in place whenever a
 * successful response arrives. The tag LiveData drives the refresh spinner and the no-data view
 * with retry. The fragment also reports visible time, tab and tag clicks, and runs a title-bar
 * entry to the subscribed list that reacts to login events.
 */
package com.ixvatia.wy.topics.ui.plaza

import analytics.TopicAnalytics
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ruffian.library.widget.RTextView
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.extfun.ellipsize
import com.ixvatia.common.extfun.getFragmentAt
import com.ixvatia.common.extfun.setPageLimit
import com.ixvatia.common.view.CommonRoundTabLayoutMediator
import com.ixvatia.model.Page
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import com.ixvatia.wy.topics.databinding.FragmentTopicPlazaBinding
import com.ixvatia.wy.topics.databinding.ViewTitleMySubscribedBinding
import com.ixvatia.wy.topics.ui.plaza.adapter.TopicTagVpAdapter
import com.ixvatia.wy.topics.utils.TopicTagTabController
import livebus.LiveDataBus
import login.LoginManager
import resource.Resource
import navigation.TopicNavigator
import timber.log.Timber
import viewutils.ViewUtils

/**
 * 话题广场
 */
class TopicPlazaFragment : CommBindFragment<FragmentTopicPlazaBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }
    private var tagPagerAdapter: TopicTagVpAdapter? = null
    private var currentFragment: Fragment? = null
    private var tabController: TopicTagTabController? = null
    private var mySubscribedBinding: ViewTitleMySubscribedBinding? = null
    /**
     * Elapsed-realtime mark set in onResume, and onPause reports the time since it.
     */
    private var resumeTimestamp = 0L
    /**
     * This same list instance is handed to the pager adapter and the tab controller, so
     * bindTopicTags clears and refills it instead of assigning a new list.
     */
    private val topicTags = mutableListOf<TopicTag>()
    private val tabMediator by lazy {
        // Tab labels come from the tag at the page position, passed through ellipsize(4). A
        // position past the end of the list gets an empty label.
        CommonRoundTabLayoutMediator(binding.tabLayout, binding.viewPager2) { position ->
            val tag =
                topicTags.getOrNull(position)
            val text = tag?.text ?: ""
            text.ellipsize(4)
        }
    }

    private val analyticsTracker by lazy {
        TopicAnalytics(Page.topics, Page.main)
    }

    companion object {
        fun newInstance(): TopicPlazaFragment {
            return TopicPlazaFragment()
        }
    }

    /**
     * Views and the tab controller are built first and the tags observer is registered before
     * requestRefresh starts the fetch.
     */
    override fun loadData() {
        setUpViews()
        loadTopicTags()
        refreshListFragment()
        requestRefresh()
        // After a login event, scroll the current list to the top and show the subscribed entry
        // only while logged in.
        LiveDataBus.get("login_scu_event", Pair::class.java).observe(this) {
            refreshListFragment()
            mySubscribedBinding?.loginOrMineView?.refreshContent()
            mySubscribedBinding?.run {
                ViewUtils.setVisible(
                    mySubscribed,
                    !LoginManager.isLogin()
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Milliseconds between the last onResume and this pause, measured on the elapsed-realtime
        // clock so wall-clock changes do not affect it.
        val dur = SystemClock.elapsedRealtime() - resumeTimestamp
        analyticsTracker.reportDuration(dur)
    }

    override fun onResume() {
        super.onResume()
        resumeTimestamp = SystemClock.elapsedRealtime()
        analyticsTracker.startTracking()
        AnalyticsDispatcher.trackPageView(Page.topics)
    }

    private fun refreshListFragment() {
        // Does nothing until a page has been selected or when the current page is not a
        // TopicPlazaListFragment.
        val fragment = currentFragment as? TopicPlazaListFragment ?: return
        fragment.scrollToTop()
    }

    private fun setUpViews() {
        initMySubscribedView()
        binding.refreshLayout.run {
            setOnRefreshListener { requestRefresh() }
            // Pull-to-refresh is turned off for gestures, but the layout still shows its spinner
            // through isRefreshing in loadTopicTags.
            isEnabled = false
            setColorSchemeColors(-0xff6634, -0xbbbc, -0x996700, -0x559934, -0x7800)
        }
        binding.viewPager2.apply {
            this.isNestedScrollingEnabled = true
            setPageLimit(2)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                refreshListFragment()
                reportTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                reportTab(tab)
            }

            // Reports the text of the tab's tvTab view as a category card click, and skips tabs
            // without a custom view, without that view or with empty text.
            private fun reportTab(tab: TabLayout.Tab?) {
                val customView = tab?.customView ?: return
                val title = customView.findViewById<RTextView?>(com.ixvatia.common.R.id.tvTab) ?: return
                val text = title.text?.toString()
                if (!text.isNullOrEmpty()) {
                    analyticsTracker.reportClick(
                        source = TopicAnalytics.ClickSource.category_card,
                        cardName = text
                    )
                }
            }
        })
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the fragment behind the selected page so refreshListFragment can scroll
                // it.
                currentFragment =
                    this@TopicPlazaFragment.binding.viewPager2.getFragmentAt(childFragmentManager, position)
            }
        })
        // Built over the shared topicTags list, and bindTopicTags calls its refresh after tags
        // change; a tag click is reported with the tag's id and text.
        tabController =
            TopicTagTabController(
                binding.tabLayout,
                topicTags,
                onTagClick = { clickTag, position ->
                    analyticsTracker.reportTag(
                        tagId = clickTag.id,
                        tagName = clickTag.text,
                        source = TopicAnalytics.TopicTrackerSource.category_card
                    )
                }
            )
    }

    private fun requestRefresh() {
        viewModel.fetchTopicTags()
    }

    private fun loadTopicTags() {
        // The page is set before the observer is attached and before any fetch is requested.
        viewModel.page = Page.topics
        viewModel.tags.observe(this) {
            // Loading shows the spinner. Every other state hides it and either binds the tags or
            // shows the no-data view.
            if (it is Resource.Loading) {
                binding.refreshLayout.isRefreshing = true
            } else if (it is Resource.Success) {
                binding.refreshLayout.isRefreshing = false
                // A response that succeeds with an empty list is also treated as an error, so the
                // retry view appears instead of an empty pager.
                if (it.isSuccess()) {
                    val list = it.response().data
                    if (list.isEmpty()) {
                        setErrorState(true)
                    } else {
                        setErrorState(false)
                        bindTopicTags(list)
                    }
                } else {
                    val msg = "net fail code:${it.response().code},msg:${it.response().msg}"
                    if (msg.isNotBlank()) {
                        Timber.d(msg)
                    }
                    setErrorState(true)
                }
            } else if (it is Resource.Error) {
                val msg = "net error >>>${it.message()}"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
                binding.refreshLayout.isRefreshing = false
                setErrorState(true)
                // The error view is shown before the Resource handles its own error.
                it.handleError()
            }
        }
    }

    private fun setErrorState(error: Boolean) {
        if (error) {
            // The retry callback fetches the tags again, and the result comes back through the
            // same observer.
            startNoDataView(retry = {
                requestRefresh()
            })
        } else {
            hideNoDataView()
        }
    }

    private fun bindTopicTags(list: List<TopicTag>) {
        // The mediator is detached while the list and adapter change and then reattached, so the
        // tabs are rebuilt from the new tags.
        tabMediator.detachMediator()
        topicTags.clear()
        topicTags.addAll(list)
        // The pager adapter is created once on the first successful load, and later loads pass the
        // list to it through setTagList.
        if (tagPagerAdapter == null) {
            tagPagerAdapter = TopicTagVpAdapter(topicTags, this).apply {
                this@TopicPlazaFragment.binding.viewPager2.adapter = this
            }
        } else {
            tagPagerAdapter?.setTagList(topicTags)
        }
        // This replaces the limit set in setUpViews once tags are bound, and each rebind returns
        // to the first page.
        binding.viewPager2.offscreenPageLimit = 20
        binding.viewPager2.currentItem = 0
        tabMediator.attachMediator()
        tabController?.refresh()
    }

    fun initMySubscribedView() {
        // The inflated title view is kept in mySubscribedBinding so the login observer in loadData
        // can refresh it later.
        val binding = ViewTitleMySubscribedBinding.inflate(layoutInflater).apply {
            mySubscribedBinding = this
        }
        this.binding.titleBar.setRight(binding.root)
        binding.loginOrMineView.observeLoginEvents(this, false)
        binding.mySubscribed.setOnClickListener {
            // Ignore repeated clicks within 600 ms
            val lastClickTime = binding.mySubscribed.getTag(R.id.id_tag_click)
            // The last click time is stored on the view as a Long and read back through toString:
            // after a click at 1000 ms, one at 1400 ms (400 elapsed) is ignored, and one at 1700
            // ms (700 elapsed) opens the list.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                binding.mySubscribed.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                TopicNavigator.openMySubscribed(context)
            }
        }
        binding.mySubscribed.run {
            // Visibility is set from the login state once when the view is built, and the login
            // event observer in loadData sets it again.
            ViewUtils.setVisible(this, !LoginManager.isLogin())
        }
    }
}
