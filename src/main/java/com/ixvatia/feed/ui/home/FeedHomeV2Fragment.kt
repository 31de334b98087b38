/*
 * Shows the home feed on top of a base feed fragment, adding a header row of subscribed topics, a
 * title bar with a login or profile entry, page-view tracking and HTML preloading for exposed
 * items. Topics first come from the cached repository, then from the view model's subscribed-topic
 * results. Either source overwrites topicList, which reaches the header adapter only once the feed
 * list has items. loadData reads the arguments, builds the title bar, starts the topic observer
 * and subscribes to login and chat-finish bus events that trigger refreshes.
 */
package com.ixvatia.feed.ui.home

import android.os.Bundle
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.utils.HtmlPreloadManager
import com.ixvatia.common.view.LoginOrMineView
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.ui.home.adapter.OftenSubTopicAdapter
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.titlebar.R
import com.ixvatia.titlebar.template.TitleMiddleTemplate
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import com.ixvatia.wanyu.data.BaseResponse
import resource.Resource
import resource.hasData
import ext.initStyle
import login.LoginManager
import feedcache.TopicRepository2
import timber.log.Timber
import livebus.LiveDataBus
import navigation.TopicNavigator

class FeedHomeV2Fragment : FeedBaseFragment() {

    /**
     * When true, the next onPageResume skips tracking once and then clears itself; it is read from
     * the arguments in loadData.
     */
    private var skipReportExposure = false
    /**
     * Holds the latest topics from the cache or the server, kept even while the header stays empty
     * so onFeedDataLoaded can show them later.
     */
    private var topicList: List<Topic>? = null
    private var titleName: String = ""

    companion object Factory {
        const val KEY_TITLE_NAME = "title_name"
        const val KEY_FIRST_NOT_REPORT_EXPOSURE = "first_not_report_exposure"

        fun newInstance(bundle: Bundle? = null): FeedHomeV2Fragment {
            val fragment = FeedHomeV2Fragment()
            // 首页启用本地缓存加载逻辑
            bundle?.putBoolean("key_feed_use_local_cache", true)
            fragment.arguments = bundle
            return fragment
        }
    }

    // HTML 预加载管理器
    private val htmlPreloadManager = HtmlPreloadManager()

    private val subTopicAdapter by lazy {
        // A tap on a header topic collects it, with the feed page as referrer and the feed list
        // collection as source.
        OftenSubTopicAdapter {
            TopicNavigator.collectTopic(
                context = requireHostContext(),
                topic = it,
                refer = Page.feed,
                collectSource = TopicNavigator.Source.feed_list_collection
            )
        }
    }

    private fun initBackButton() {
        // 根据 bundle 中的 titleName 设置 title 的文案
        binding.titleBar.initStyle()
        // A blank title keeps the default middle view; otherwise at most the first 6 characters
        // are shown, so a 10-character name loses its last 4.
        if (titleName.isNotBlank()) {
            binding.titleBar.setMiddle(
                TitleMiddleTemplate(
                    context,
                    titleName.take(6),
                    resources.getDimension(R.dimen.title_bar_defaul_titlesize),
                    ColorUtils.getColor(R.color.title_bar_default_color),
                    null
                )
            )
        }
        val loginOrMineView = LoginOrMineView(requireHostContext())
        binding.titleBar.setRight(loginOrMineView)
        loginOrMineView.observeLoginEvents(this)
        // Login state is reported only if the user is already logged in when the title bar is
        // built.
        if (LoginManager.isLoggedIn()) {
            analytics?.reportLoginState()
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
        // With the skip flag set, the first resume tracks nothing and clears the flag, so every
        // later resume or unhide tracks the page view.
        if (!skipReportExposure) {
            AnalyticsDispatcher.trackPageView(Page.feed)
        } else {
            skipReportExposure = false
        }
    }



    private fun onLoginSuccess(data: Pair<*, *>?) {
        autoRefresh()
    }

    private fun onChatFinished(type: Int?) {
        onAfterChatLoad()
    }


    private fun refreshTopics() {
        topicList = TopicRepository2.getCachedTopics()
        // The header is filled only when the feed already has items, which keeps topics from
        // showing above an empty feed.
        if (adapter?.items?.isNotEmpty() == true) {
            subTopicAdapter.setItem(topicList, null)
        }
    }
    private fun observeTopics() {
        val subscribedTopicsLiveData = topicViewModel.subscribedTopics
        subscribedTopicsLiveData.observe(this) { result ->
            handleTopicResult(result)
        }
    }
    private fun handleTopicResult(result: Resource<BaseResponse<TopicListResponse>>?) {
        // Only a success with data and a non-null topic list replaces topicList; any other result
        // leaves the cached topics in place.
        if (result is Resource.Success) {
            if (result.hasData()) {
                val body = result.response().data
                val topicList = body.topicList
                if (topicList != null) {
                    this.topicList = topicList
                    if (adapter?.items?.isNotEmpty() == true) {
                        subTopicAdapter.setItem(this.topicList, null)
                    }

                    // Saving the server list lets the next refreshTopics start from it.
                    TopicRepository2.saveTopics(topicList)

                }
            }
        }
    }

    /**
     * 从主页 chat 结束后，带上 after_chat_load 参数刷新列表
     */
    private fun onAfterChatLoad() {
        // Replaces any earlier extraParams with this single entry before refreshing.
        extraParams = mapOf("after_chat_load" to "1")

        autoRefresh()
    }

    override fun checkNoData(isFeedItemEmpty: Boolean, isRetryRefresh: Boolean) {
        super.checkNoData(isFeedItemEmpty, isRetryRefresh)
        if (isFeedItemEmpty){
            // An empty feed also clears the header, so topics never show without feed items.
            subTopicAdapter.setItem(null, null)
        }
    }

    override fun refreshData() {
        super.refreshData()
        // The refetched subscriptions arrive through the observer registered in observeTopics.
        topicViewModel.fetchSubscribedTopics()
    }

    override fun loadData() {
        super.loadData()
        val bundle = arguments
        if (bundle != null) {
            skipReportExposure = bundle.getBoolean(KEY_FIRST_NOT_REPORT_EXPOSURE, false)
            titleName = bundle.getString(KEY_TITLE_NAME, "")
        }
        initBackButton()
        observeTopics()
        // The cache is read after the observer is registered, so a later server result overrides
        // the cached list.
        refreshTopics()
        // A login success refreshes the feed, and a chat finished from the main page refreshes it
        // with the after-chat parameter.
        LiveDataBus.get("login_scu_event", Pair::class.java).observe(this, ::onLoginSuccess)
        LiveDataBus.get("chat_finish_from_main", Int::class.java).observe(this, ::onChatFinished)
    }

    override fun onTopicChange(topic: Topic) {
        super.onTopicChange(topic)
        topicViewModel.fetchSubscribedTopics()
    }

    override fun isPreloadEnabled(): Boolean = true

    override fun getPreloadOffset(): Int = 2

    override fun onExposureBound(
        bindExposureData: FeedAnalytics.ExposureData,
        position: Int,
        inExposure: Boolean,
        feedBaseBean: FeedBaseBean?
    ) {
        super.onExposureBound(bindExposureData, position, inExposure, feedBaseBean)
        // Preloading runs only when an item enters exposure, and it stops if the adapter, item,
        // bean or HTML content is null.
        if (!inExposure) return
        val list = adapter?.getItem(position)?.feedBaseBean?.getHtmlContent() ?: return
        Timber.tag("HtmlPreloadManager").d( "recyclerViewExposure>>>position:$position")
        htmlPreloadManager.preload(list)
    }

    override fun onFeedDataLoaded(response: FeedResp) {
        super.onFeedDataLoaded(response)
        if (adapter?.items?.isNotEmpty() == true) {
            // An empty topic list leaves the header as it is instead of clearing it.
            if (topicList?.isNotEmpty() == true) {
                subTopicAdapter.setItem(this.topicList, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        htmlPreloadManager.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            // Only a resumed fragment reacts to hide changes; onResume and onPause cover lifecycle
            // changes while it is visible.
            if (isResumed) {
                if (!hidden){
                    onPageResume()
                    Timber.d("onResume>>>onHiddenChanged !isHidden")
                }else{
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
        // A hidden fragment skips the page hooks here, since onHiddenChanged handles them when its
        // visibility changes.
        if (!isHidden){
            Timber.d("onPause>>> !isHidden")
            onPagePause()
        }
    }
    override fun onResume() {
        super.onResume()
        Timber.d("onResume>>>")
        if (!isHidden){
            Timber.d("onResume>>> !isHidden")
            onPageResume()
        }
    }

    override fun createHeaderAdapter(): BaseQuickAdapter<*, *>? {
        // The lazily created topic adapter serves as the feed's header.
        return subTopicAdapter
    }

    /**
     * 重新加载 Feed 列表。
     */
    fun reloadFeed() {
        autoRefresh()
    }
}
