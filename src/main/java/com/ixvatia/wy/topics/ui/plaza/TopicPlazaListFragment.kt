/*
 * Shows a two-column staggered feed of topics for one tag, fetching pages through TopicViewModel
 * and either replacing or appending items in TopicListAdapter. Refresh clears TopicDataStore;
 * every fetch sends its current ids, and each successful batch is recorded back into it. A shared
 * loading flag is set before each fetch and cleared when the tagTopics observer gets Success or
 * Error, which stops the attach listener from starting overlapping prefetches. Exposure reporting
 * pauses on pause or hide and resumes on resume or show. loadData reads arguments, builds views
 * and starts observing before the first fetch.
 */
package com.ixvatia.wy.topics.ui.plaza

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.model.Page
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.FragmentTopicListBinding
import com.ixvatia.wy.topics.ui.plaza.adapter.TopicListAdapter
import com.ixvatia.wy.topics.utils.TopicDataStore
import resource.Resource
import toast.ToastHelper
import com.scwang.smart.refresh.layout.constant.RefreshState
import timber.log.Timber
import analytics.TopicAnalytics
import navigation.TopicNavigator

class TopicPlazaListFragment : CommBindFragment<FragmentTopicListBinding>() {

    /**
     * Reset on refresh and filled by both refreshTopics and appendTopics, so the ids sent with
     * each request cover everything shown since the last refresh.
     */
    val topicStore by lazy { TopicDataStore() }

    private val viewModel by lazy { ViewModelProvider(this).get(TopicViewModel::class.java) }

    /**
     * Assigned only in loadData; refresh, loadTopics or a card click before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicTag: TopicTag

    private val adapter by lazy {
        TopicListAdapter().apply {
            // A null item is ignored, and subscribeTopic itself skips topics already subscribed.
            addOnItemChildClickListener(R.id.btnSubscribe) { adap, _, position ->
                val model = adap.getItem(position) as Topic? ?: return@addOnItemChildClickListener
                subscribeTopic(model)

            }

            addOnItemChildClickListener(R.id.cardView) { adap, _, position ->
                val topic = adap.getItem(position) as Topic? ?: return@addOnItemChildClickListener
                TopicNavigator.openTopic(requireContext(), topic, page, topicTag)
                // Position is zero-based, so the third card is reported as "3".
                tracker.reportTopicClick(topic, (position + 1).toString(), TopicAnalytics.ClickSource.topic_card)
            }
        }
    }

    //页面曝光
    private val page = Page.topics
    /**
     * Null until setupViews runs, so pauseExposure and resumeExposure do nothing before then.
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private fun setupExposure() {
        exposureHelper =
            RecyclerViewExposureHelper(binding.recyclerView, 1, this, null) { position, index, isPartExposure ->
                reportExposure(position, index, isPartExposure)
            }
    }

    private fun reportExposure(position: Any, index: Int, isPartExposure: Boolean) {
        try {
            val model = adapter.getItem(index) ?: return
            // A hidden fragment reports nothing even if the helper still calls back.
            if (isHidden) {
                return
            }
            // Only callbacks flagged as partial exposure are tracked, with a 1-based index.
            if(isPartExposure){
                tracker.trackExposure(model, index+1, type = TopicAnalytics.TopicTrackerSource.topic_card)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val tracker by lazy {
        TopicAnalytics(page, Page.main)
    }

    private fun setupViews() {
        // Lets a first page shorter than the screen still request more.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.refreshLayout.setOnLoadMoreListener { loadTopics() }
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // The built-in auto load-more is off; the attach listener below prefetches instead.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

        adapter.addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
            override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                val position = holder.bindingAdapterPosition
                // Skips prefetching while a fetch is pending or the footer is already loading.
                if (!loading && !binding.refreshLayout.isLoading) {
                    // Prefetches when a view within ten of the end attaches, e.g. with 20 items,
                    // attaching position 10 triggers since 10 + 10 >= 20.
                    if (position + 10 >= adapter.itemCount) {
                        loadTopics(RefreshMode.autoLoadMore)
                    }
                }
            }
        })

        binding.recyclerView.adapter = adapter
        setupExposure()
    }

    private fun refresh() {
        // The store is reset before the fetch so the request carries the ids left after the reset,
        // not those of the old list.
        loading = true
        topicStore.reset()
        viewModel.fetchTopicsByTag(RefreshMode.refresh, topicTag, topicStore.currentIds())
    }

    /**
     * Closes the header or footer, then shows the empty view when nothing is listed; its action
     * scrolls to top, which starts a refresh.
     */
    private fun finishLoad() {
        binding.refreshLayout.closeHeaderOrFooter()
        if (adapter.items.isEmpty()) {
            showNoDataView {
                scrollToTop()
            }
        } else {
            hideNoDataView()
        }
    }

    private fun loadTopics(refreshMode: RefreshMode = RefreshMode.loadMore) {
        loading = true
        viewModel.fetchTopicsByTag(refreshMode, topicTag, topicStore.currentIds())
    }

    companion object Factory {
        /**
         * A caller bundle is reused and gets the tag added to it; otherwise a new bundle is made.
         */
        fun newInstance(topicTagData: TopicTag, bundle: Bundle? = null): TopicPlazaListFragment {
            return TopicPlazaListFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                } else {
                    arguments = Bundle()
                }
                arguments?.putParcelable(TAG_INFO_KEY, topicTagData)
            }
        }

        const val TAG_INFO_KEY = "KEY_TOPIC_TAG_INFO"
        /**
         * Read in loadData with a default of true when absent.
         */
        const val FIRST_LOAD_ANIMATION_KEY = "KEY_FIRST_LOAD_DISPLAY_ANIMATION"
    }


    private fun observeData() {
        //标签下的所有话题
        viewModel.page = page
        viewModel.tagTopics.observe(this) { result ->
            if (result is Resource.Loading) {
                // nothing to do while loading
            } else if (result is Resource.Success) {
                // The mode the request was made with; anything that is not a RefreshMode becomes
                // null and takes the replace path.
                val extra = result.extra() as? RefreshMode
                loading = false
                if (result.isSuccessful()) {
                    // Both load-more modes append; refresh and null replace the whole list.
                    if (extra == RefreshMode.loadMore || extra == RefreshMode.autoLoadMore) {
                        appendTopics(result.response().data, extra)
                    } else {
                        refreshTopics(result.response().data)
                    }
                } else {
                    // Failed background prefetches skip rollback; every other mode calls it.
                    if (extra != RefreshMode.autoLoadMore) {
                        result.rollback()
                    }
                    val message = "net fail code:${result.response().code},msg:${result.response().msg}"
                    if (message.isNotBlank()) {
                        Timber.d(message)
                    }
                }
                // The footer is finished at once on every Success result, failed or not.
                binding.refreshLayout.finishLoadMore(0, true, false)
                finishLoad()
            } else if (result is Resource.Error) {
                val message = "net error >>>${result.message()}"
                if (message.isNotBlank()) {
                    Timber.d(message)
                }
                // Errors from background prefetches stay silent; others are shown.
                if (result.refreshMode() != RefreshMode.autoLoadMore) {
                    result.showError()
                }
                loading = false
                finishLoad()
            }
        }
        //话题状态监听
        viewModel.observeTopicEvent(this) { topic ->
            adapter.updateSubscribed(topic)
        }
    }

    private fun appendTopics(data: TopicListResponse, refreshMode: RefreshMode?) {
        val topics = data.topicList ?: listOf()
        Timber.d("add data result size:${topics.size}")
        // The end-of-list toast is only for a manual load-more returning nothing.
        if (refreshMode == RefreshMode.loadMore && topics.isEmpty()) {
            val text = getString(com.ixvatia.common.R.string.load_more_to_the_end)
            // Guards against a blank string or the literal text "null".
            if (text.isNotBlank() && text.lowercase() != "null") {
                ToastHelper.show(text)
            }
        }
        // Recorded after adding so the next request includes these ids.
        adapter.addAll(topics)
        topicStore.record(topics)
    }

    /**
     * Starts true so the attach listener cannot prefetch before the first result arrives.
     */
    private var loading = true
    override fun loadData() {
        arguments?.also {
            // A missing or wrong-typed argument falls back to a tag built from empty strings.
            topicTag = it.getParcelable<Parcelable>(TAG_INFO_KEY) as? TopicTag ?: TopicTag("", "")
            playFirstLoadAnimation = it.getBoolean(FIRST_LOAD_ANIMATION_KEY, true)
        }
        setupViews()
        observeData()
        // With the animation, the posted scrollToTop triggers autoRefresh, which fires the refresh
        // listener; without it, refresh starts the fetch directly and the header is then moved
        // into its refreshing state.
        if (playFirstLoadAnimation) {
            binding.refreshLayout.post { scrollToTop() }
        } else {
            refresh()
            binding.refreshLayout.refreshHeader?.onStateChanged(binding.refreshLayout, RefreshState.None, RefreshState.Refreshing)
            binding.refreshLayout.autoRefresh(500, 0, 1.0f, true)
        }
    }


    fun scrollToTop() {
        // Returns early while a refresh runs, so repeated taps don't start a second one.
        if (binding.refreshLayout.isRefreshing) {
            return
        }
        binding.recyclerView.scrollToPosition(0)
        binding.refreshLayout.autoRefresh()
    }

    private fun subscribeTopic(topic: Topic) {
        // Tapping an already subscribed topic does nothing; the callback toasts either the success
        // text or the server message.
        if (!topic.subscribed()) {
            viewModel.subscribeTopic(topic) { success, message ->
                if (success) {
                    val text = StringUtils.getString(R.string.topic_subscribe_success)
                    if (!text.isNullOrBlank() && text.lowercase() != "null") {
                        ToastHelper.show(text)
                    }
                } else {
                    if (!message.isNullOrBlank() && message.lowercase() != "null") {
                        ToastHelper.show(message)
                    }
                }
            }
            // Reported as soon as the request is sent, whatever its outcome.
            tracker.reportTopicClick(topic, source = TopicAnalytics.ClickSource.subscribe)

        }
    }

    private fun refreshTopics(data: TopicListResponse) {
        val topics = data.topicList ?: listOf()
        Timber.d("refresh data result size:${topics.size}")
        // Replaces the whole list.
        adapter.submitList(topics)
        topicStore.record(topics)
    }
    /**
     * Set from arguments in loadData; decides whether the first load is started by the posted
     * scrollToTop or by a direct refresh.
     */
    private var playFirstLoadAnimation: Boolean = true


    private fun pauseExposure(){
        exposureHelper?.onInvisible()
    }

    private fun resumeExposure(){
        exposureHelper?.onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            // Only acts while resumed; otherwise onResume and onPause handle exposure.
            if (isResumed) {
                if (!hidden) {
                    resumeExposure()
                } else {
                    pauseExposure()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment was already paused by onHiddenChanged, so it is skipped here.
        if (!isHidden) {
            pauseExposure()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment stays paused until onHiddenChanged shows it.
        if (!isHidden) {
            resumeExposure()
        }

    }
}
