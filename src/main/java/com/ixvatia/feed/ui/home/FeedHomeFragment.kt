/*
 * Shows the home feed with a strip of subscribed topics above the list, supplied to the base
 * fragment as its header adapter. Topics are first read from the cache and then fetched through
 * topicViewModel, which saves each fresh list back to the cache. The strip is filled only once the
 * feed has items, so whichever arrives later fills it. Login, chat-finish and topic-change events
 * trigger a refresh. Page views are tracked from onResume and onHiddenChanged, so that only a page
 * that is both resumed and visible counts.
 */
package com.ixvatia.feed.ui.home

import android.os.Bundle
import livebus.LiveDataBus
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.view.LoginOrMineView
import com.ixvatia.feed.R
import com.ixvatia.feed.ui.home.adapter.OftenSubTopicAdapter
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.topic.Topic
import com.ixvatia.titlebar.template.TitleMiddleTemplate
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import resource.Resource
import ext.initStyle
import login.LoginManager
import navigation.TopicNavigator
import timber.log.Timber
import feedcache.TopicRepository2
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.wanyu.data.BaseResponse

class FeedHomeFragment : FeedBaseFragment() {

    /**
     * Lazy so that createHeaderAdapter and every later setItem call use the same instance; a
     * tapped topic opens with the feed page and the collection source.
     */
    private val subTopicAdapter: OftenSubTopicAdapter by lazy {
        OftenSubTopicAdapter {
            TopicNavigator.openTopic(
                requireHostContext(),
                it,
                Page.feed,
                source = TopicNavigator.Source.feed_list_collection,
            )
        }
    }

    /**
     * Latest known topic list, kept so the header can be filled when feed items arrive after the
     * topics.
     */
    private var topics: List<Topic>? = null

    /**
     * Read from the arguments in loadData; when true, only the next onPageResume skips tracking,
     * and it clears the flag.
     */
    private var firstNotReportExposure = false

    private fun initBackButton() {
        val title = binding.titleBar
        title.initStyle()
        val loginOrMineView = LoginOrMineView(requireHostContext()).also {
            binding.titleBar.setRight(it)
        }
        loginOrMineView.observeLoginEvents(this)
        // Mine exposure is reported only if the user is logged in when the bar is built.
        if (LoginManager.isLogin()) {
            analytics?.reportMineExposure()
        }
        loginOrMineView.clickLogin = {
            analytics?.reportLoginClick()
        }
        loginOrMineView.clickMine = {
            analytics?.reportMineClick()
        }
    }


    private fun onPagePause() {
    }

    private fun onPageResume() {
        // With the argument set to true, the first resume sets the flag back to false and later
        // resumes track Page.feed.
        if (!firstNotReportExposure) {
            AnalyticsDispatcher.trackPageView(Page.feed)
        } else {
            firstNotReportExposure = false
        }
    }

    private fun observeViewModels() {
        val topicViewModel = topicViewModel
        // Only a Success that reports isSuccess with a non-null topicList changes anything;
        // loading and error states keep the previous topics.
        topicViewModel.subscribedTopics.observe(this) {
            (it as? Resource.Success<BaseResponse<TopicListResponse>>)?.let { success ->
                if (success.isSuccess()) {
                    val topicList = success.response.data.topicList
                    if (topicList != null) {
                        topics = topicList
                        // An empty or missing feed leaves the header empty; onFeedDataLoaded fills
                        // it later from topics.
                        if (adapter?.items.isNullOrEmpty() == false) {
                            subTopicAdapter.setItem(topicList, null)
                        }
                        TopicRepository2.saveTopics(topicList)
                    }
                }
            }
        }
        viewModel.getHomeTitle().observe(this) {
            // The server title is used only when it is marked launch and is non-empty; otherwise
            // the bundled feed title is shown.
            val title = if (it != null && it.isLaunch() && !it.title.isNullOrEmpty()) {
                it.title
            } else StringUtils.getString(R.string.feed_title_name)
            binding.titleBar.setMiddle(
                TitleMiddleTemplate(
                    context,
                    title,
                    resources.getDimension(com.ixvatia.titlebar.R.dimen.title_bar_defaul_titlesize),
                    ColorUtils.getColor(com.ixvatia.titlebar.R.color.title_bar_default_color),
                    null,
                ),
            )
        }
    }

    override fun checkNoData(
        isNoData: Boolean,
        showNetworkError: Boolean,
    ) {
        super.checkNoData(isNoData, showNetworkError)
        // Clears the topic strip so it is not shown over the empty state.
        if (isNoData) {
            subTopicAdapter.setItem(null, null)
        }
    }

    override fun refreshData() {
        super.refreshData()
        topicViewModel.fetchSubscribedTopics()
    }

    override fun loadData() {
        super.loadData()
        arguments?.let {
            firstNotReportExposure = it.getBoolean(FIRST_NOT_REPORT_EXPOSURE, false)
        }
        initBackButton()
        observeViewModels()
        // Cached topics come before the network result, so the strip can show without waiting for
        // the fetch.
        loadCachedTopics()
        viewModel.loadHomeTitle()
        // The event payload is ignored; any login success reloads the feed.
        LiveDataBus.get("login_scu_event", Pair::class.java).observe(this) {
            autoRefresh()
        }

        // 添加对聊天完成事件的监听
        LiveDataBus.get("chat_finish_from_main", Int::class.java).observe(this) {
            reloadAfterChat()
        }
    }

    override fun onTopicChange(topic: Topic) {
        super.onTopicChange(topic)
        topicViewModel.fetchSubscribedTopics()
    }

    override fun isPreloadEnabled(): Boolean {
        return true
    }

    override fun onFeedDataLoaded(feedResp: FeedResp){
        super.onFeedDataLoaded(feedResp)
        // 确保子话题显示 - 当数据加载完成后
        if (adapter?.items?.isNotEmpty() == true && topics?.isNotEmpty() == true) {
            subTopicAdapter.setItem(topics, null)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            // Toggles made while paused do not track; onResume handles becoming visible after a
            // pause.
            if (isResumed) {
                if (!hidden) {
                    onPageResume()
                    Timber.d("onResume>>>onHiddenChanged !isHidden")
                } else {
                    onPagePause()
                    Timber.d("onPause>>>onHiddenChanged !isHidden")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause>>>")
        // A hidden fragment was already handled by onHiddenChanged.
        if (!isHidden) {
            Timber.d("onPause>>> !isHidden")
            onPagePause()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume>>>")
        if (!isHidden) {
            Timber.d("onResume>>> !isHidden")
            onPageResume()
        }
    }

    override fun createHeaderAdapter(): BaseQuickAdapter<*, *>? {
        return subTopicAdapter
    }

    private fun loadCachedTopics() {
        topics = TopicRepository2.getCachedTopics()
        if (adapter?.items?.isNotEmpty() == true) {
            subTopicAdapter.setItem(topics, null)
        }
    }

    // 在聊天完成后特殊处理刷新
    private fun reloadAfterChat() {
        // Replaces the whole map before the refresh, so the next load carries only
        // after_chat_load=1.
        extraParams = mapOf("after_chat_load" to "1")
        autoRefresh()
    }

    fun refresh() {
        autoRefresh()
    }

    companion object {
        private const val FIRST_NOT_REPORT_EXPOSURE = "first_not_report_exposure"

        fun newInstance(bundle: Bundle? = null): FeedHomeFragment {
            return FeedHomeFragment().apply {
                // This writes into the caller's bundle; with a null bundle there are no arguments,
                // so firstNotReportExposure stays false.
                bundle?.putBoolean("key_feed_use_local_cache", true)
                arguments = bundle
            }
        }
    }
}
