/*
 * Shows the user's subscribed topics as a paged list with pull-to-refresh, manual and automatic
 * load-more, subscribe toggling, and click and exposure analytics. loadData wires up the refresh
 * layout and RecyclerView, starts observing the view model, and then requests the first page. Each
 * request sets the shared loading flag, and the subscribedTopics observer clears it when a Success
 * or Error arrives. The RefreshMode travels back as the resource tag and decides whether the
 * result replaces the list or is appended. Topic events from the view model patch single items in
 * place.
 */
package com.ixvatia.wy.topics.ui.subscribed

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.model.Page
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.FragmentTopicSubscribedBinding
import com.ixvatia.wy.topics.ui.plaza.TopicViewModel
import com.ixvatia.wy.topics.ui.subscribed.adapter.TopicSubscribedAdapter
import navigation.TopicNavigator
import resource.Resource
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wp.exposure.IExposureStateChangeListener
import timber.log.Timber
import toast.ToastHelper
import analytics.TopicAnalytics
import java.util.Locale

class TopicSubscribedFragment : CommBindFragment<FragmentTopicSubscribedBinding>() {

    companion object {
        fun newInstance(): TopicSubscribedFragment = TopicSubscribedFragment()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the list state belongs to this
     * fragment's ViewModelStore.
     */
    private val viewModel: TopicViewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }

    /**
     * Item clicks open the topic, and clicks on the ivSubscribe child view go to
     * toggleSubscription.
     */
    val adapter: TopicSubscribedAdapter by lazy {
        TopicSubscribedAdapter().apply {
            setOnItemClickListener(::handleItemClick)
            addOnItemChildClickListener(R.id.ivSubscribe, ::handleSubscribeClick)
        }
    }

    /**
     * True from requestData until the observer handles a Success or Error. It blocks overlapping
     * load-more requests, but a refresh ignores it.
     */
    private var loading = false

    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private val analytics: TopicAnalytics by lazy { TopicAnalytics(Page.myTopic) }

    /**
     * Analytics positions are 1-based, so the row at adapter position 0 is reported as 1. A null
     * item returns early.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val topic = adapter.getItem(position) as Topic? ?: return
        TopicNavigator.openTopic(requireContext(), topic, Page.myTopic)
        analytics.trackClick(topic, position + 1, TopicAnalytics.ClickSource.topic_card)
    }

    private fun handleSubscribeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val topic = adapter.getItem(position) as Topic? ?: return
        toggleSubscription(topic, position)
    }

    /**
     * A null topicList counts as empty. A manual loadMore that returns nothing shows the
     * end-of-list toast, while an empty autoLoadMore appends nothing and shows nothing. A null or
     * unmatched mode falls to the plain append branch.
     */
    private fun handleListResponse(resp: BaseResponse<TopicListResponse>, refreshMode: RefreshMode?) {
        val list = resp.data.topicList ?: emptyList()
        "add data result size:${list.size}".logMessage()
        when (refreshMode) {
            RefreshMode.refresh -> {
                // The empty-state layout becomes possible only here, once the first refresh result
                // has arrived.
                adapter.isStateViewEnable = true
                adapter.submitList(list)
            }
            RefreshMode.loadMore, RefreshMode.autoLoadMore -> {
                if (refreshMode == RefreshMode.loadMore && list.isEmpty()) {
                    getString(com.ixvatia.common.R.string.load_more_to_the_end).showToast()
                } else {
                    adapter.addAll(list)
                }
            }
            else -> adapter.addAll(list)
        }
        finishRefresh(true, resp)
    }

    /**
     * The dialog arguments are not used. The toast shows the success string or the server message,
     * and analytics is recorded before the result is known.
     */
    private fun onCancelSubscriptionConfirmed(topic: Topic, position: Int, di: android.content.DialogInterface, i2: Int) {
        viewModel.unsubscribeTopic(topic) { success, message ->
            (if (success) StringUtils.getString(R.string.topic_cancel_subscribe_success) else message).showToast()
        }
        analytics.trackClick(topic, position + 1, TopicAnalytics.ClickSource.cancel_subscription)
    }

    private fun initExposure() {
        exposureHelper = RecyclerViewExposureHelper(
            requireBinding().recyclerView,
            1,
            this,
            null,
            IExposureStateChangeListener { _, position, isExposure ->
                try {
                    val item = this.adapter.getItem(position)
                    // Items are not counted while the fragment is hidden. Only the entering edge
                    // (isExposure true) is tracked, and any exception is printed instead of
                    // thrown.
                    if (item == null || isHidden) return@IExposureStateChangeListener
                    if (isExposure) analytics.trackExpose(item, position + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * initViews runs before observeData and requestData, so the adapter and listeners exist before
     * any result arrives. The header is set to the Refreshing state before autoRefresh animates
     * it.
     */
    override fun loadData() {
        initViews()
        observeData()
        requestData(RefreshMode.refresh)
        val refreshLayout: SmartRefreshLayout = requireBinding().refreshLayout
        refreshLayout.refreshHeader?.onStateChanged(refreshLayout, RefreshState.None, RefreshState.Refreshing)
        requireBinding().refreshLayout.autoRefresh(500, 0, 1.0f, true)
    }

    private fun initViews() {
        requireBinding().refreshLayout.setOnRefreshListener(::onRefresh)
        requireBinding().refreshLayout.setOnLoadMoreListener(::onLoadMore)
        requireBinding().refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // The layout's own auto load-more is off because the adapter attach listener below
            // does the prefetching.
            setEnableAutoLoadMore(false)
        }

        requireBinding().recyclerView.let { recycle ->
            recycle.layoutManager = LinearLayoutManager(recycle.context)
            adapter.addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}
                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    val bindingAdapterPosition = holder.bindingAdapterPosition
                    val itemCount = adapter.itemCount
                    // Skips when a request is in flight, the footer is already loading, or there
                    // is at most one item, for example only the empty state.
                    if (loading || requireBinding().refreshLayout.isLoading || itemCount <= 1) return
                    // Start loading the next page once an item within 10 of the end is attached
                    if (bindingAdapterPosition + 10 >= itemCount) requestData(RefreshMode.autoLoadMore)
                }
            })
            recycle.adapter = adapter
            // The adapter shows this layout only while its list is empty and isStateViewEnable has
            // been set.
            adapter.setStateViewLayout(requireHostActivity(), R.layout.layout_topic_subscribed_empty)
        }
        initExposure()
    }

    private fun onRefresh(it: RefreshLayout) {
        requestData(RefreshMode.refresh)
    }

    private fun onLoadMore(it: RefreshLayout) {
        requestData(RefreshMode.loadMore)
    }

    /**
     * A refresh always goes through and starts from pageId -1. Load-more continues from the pageId
     * of the last adapter item, or -1 if the list is empty or that item is not a Topic.
     */
    private fun requestData(refreshMode: RefreshMode) {
        if (loading && refreshMode != RefreshMode.refresh) return
        loading = true
        var pageId = -1L
        if (refreshMode != RefreshMode.refresh) {
            val last = adapter.items.lastOrNull() as? Topic
            pageId = last?.pageId ?: -1
        }
        viewModel.fetchSubscribedTopics(pageId, 0, refreshMode)
    }

    /**
     * Load-more is turned on only when the adapter holds items, so an empty list cannot pull up
     * the footer.
     */
    private fun finishRefresh(suc: Boolean, resp: BaseResponse<TopicListResponse>? = null) {
        requireBinding().refreshLayout.closeHeaderOrFooter()
        if (adapter.items.isEmpty()) {
            requireBinding().refreshLayout.setEnableLoadMore(false)
        } else {
            requireBinding().refreshLayout.setEnableLoadMore(true)
        }
    }

    private fun observeData() {
        viewModel.page = Page.myTopic
        // Loading states are ignored. An invalid Success or an Error closes the header or footer,
        // and the retry or error handling runs only when the tag is not autoLoadMore, so a
        // background prefetch that fails stays silent.
        viewModel.subscribedTopics.observe(this) { resource ->
            val refreshMode: RefreshMode?
            when (resource) {
                is Resource.Loading -> return@observe
                is Resource.Success -> {
                    loading = false
                    if (resource.isValid()) {
                        // The tag becomes null if it is not a RefreshMode, and handleListResponse
                        // then appends.
                        refreshMode = resource.tag as? RefreshMode
                        handleListResponse(resource.response, refreshMode)
                        return@observe
                    }
                    finishRefresh(false)
                    if (resource.tag != RefreshMode.autoLoadMore) resource.retry()
                    "net fail code:${resource.response.code},msg:${resource.response.msg}".logMessage()
                }
                is Resource.Error -> {
                    "net error >>>${resource.message}".logMessage()
                    if (resource.tag != RefreshMode.autoLoadMore) resource.handleError()
                    loading = false
                    finishRefresh(false)
                }
            }
        }

        // Subscription changes made anywhere that emit a topic event update the matching row
        // through adapter.updateTopic.
        viewModel.observeTopicEvent(owner = this) { topic ->
            onTopicUpdated(topic)
        }
    }

    private fun onTopicUpdated(topic: Topic) {
        adapter.updateTopic(topic)
    }

    /**
     * Unsubscribing waits for the confirm dialog's positive button. Subscribing starts at once,
     * and its analytics event is logged before the request finishes.
     */
    fun toggleSubscription(topic: Topic, position: Int) {
        if (topic.subscribed()) {
            DialogHelper.showConfirmDialog(
                requireHostActivity(),
                R.string.topic_cancel_subscribed_hint,
                positiveListener = DialogInterface.OnClickListener { di, i2 ->
                    onCancelSubscriptionConfirmed(topic, position, di, i2)
                }
            )
        } else {
            viewModel.subscribeTopic(topic) { success, message ->
                (if (success) StringUtils.getString(R.string.topic_subscribe_success) else message).showToast()
            }
            analytics.trackClick(topic, position + 1, TopicAnalytics.ClickSource.subscribe)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing tells the exposure helper the list is not visible, and onResume restores it, so
        // exposures are not tracked while the fragment is paused.
        exposureHelper?.onInvisible()
    }

    override fun onResume() {
        super.onResume()
        exposureHelper?.onVisible()
    }

}

/**
 * Null or blank text is not logged.
 */
private fun String?.logMessage() {
    val text = this
    if (text != null && text.isNotBlank()) {
        Timber.d(text)
    }
}

// Skips blank text and the literal "null"
private fun String?.showToast() {
    val text = this
    // Locale.ROOT makes the "null" comparison independent of the device locale, so any casing such
    // as "NULL" is also skipped.
    if (text != null && text.isNotBlank() && text.lowercase(Locale.ROOT) != "null") {
        ToastHelper.show(text)
    }
}
