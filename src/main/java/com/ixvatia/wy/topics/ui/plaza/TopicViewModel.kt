/*
 * Exposes topic data to the UI as three LiveData streams of Resource states (tags, topics for a
 * tag, subscribed topics) and runs subscribe and unsubscribe actions. Each fetch launches a
 * coroutine on viewModelScope, sets Loading, awaits the TopicRepository call and maps an
 * ApiResponse success or error onto Resource.Success or Resource.Error. Any other response kind is
 * ignored, so that stream stays at Loading. Subscribe and unsubscribe check login and a non-empty
 * topic id first, then call the repository. A success code posts an updated copy of the topic to a
 * shared LiveDataBus channel that observeTopicEvent exposes. The mutable page is read by the login
 * prompt and by subscribe analytics.
 */
package com.ixvatia.wy.topics.ui.plaza

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.TopicAnalytics
import api.TopicApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.Page
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicExtraInfo
import com.ixvatia.model.topic.TopicListRequest
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wy.topics.data.repository.TopicRepository
import com.ixvatia.wy.topics.data.repository.TopicRepositoryImpl
import network.ServiceFactory
import resource.Resource
import livebus.LiveDataBus
import kotlin.math.max
import kotlinx.coroutines.launch
import loading.LoadingHelper
import login.LoginManager

/**
 * The default repository is built from ServiceFactory, but any TopicRepository can be passed in
 * instead.
 */
class TopicViewModel(
    private val repository: TopicRepository = TopicRepositoryImpl(
        ServiceFactory.get(TopicApi::class.java)
    )
) : ViewModel() {


    private val _tags = MutableLiveData<Resource<BaseResponse<List<TopicTag>>>>()
    private val _tagTopics = MutableLiveData<Resource<BaseResponse<TopicListResponse>>>()

    val tags: LiveData<Resource<BaseResponse<List<TopicTag>>>> = _tags
    val tagTopics: LiveData<Resource<BaseResponse<TopicListResponse>>> = _tagTopics

    private val _subscribedTopics = MutableLiveData<Resource<BaseResponse<TopicListResponse>>>()
    val subscribedTopics: LiveData<Resource<BaseResponse<TopicListResponse>>> = _subscribedTopics

    /**
     * Set this before calling subscribeTopic or unsubscribeTopic. It is passed to the login dialog
     * and to subscribe analytics when those run.
     */
    var page = Page.topics

    // Returns true when a login is required first; the login prompt is shown if a top activity is available.
    fun showLoginIfRequired(): Boolean {
        // Any exception here yields false, so callers carry on as if no login were needed. When
        // login is needed but the top activity is not a ComponentActivity, it returns true without
        // showing a prompt, and callers still stop.
        try {
            if (!LoginManager.needLogin()) return false
            val activity = ActivityUtils.getTopActivity() as? ComponentActivity ?: return true
            LoginManager.getDialogProvider()?.showLogin(activity, page = page)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun fetchSubscribedTopics(pageId: Long? = null, isRecommend: Int = 0, refreshMode: RefreshMode = RefreshMode.refresh) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed.
            // refreshMode is carried into the result so observers can tell a refresh from other
            // modes.
            _subscribedTopics.value = Resource.Loading
            val response = repository.getSubscribedTopicList(pageId, isRecommend)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    _subscribedTopics.value = Resource.Success(response.body, refreshMode)
                }
                is ApiResponse.ErrorResponse -> {
                    _subscribedTopics.value = Resource.Error(response.error, refreshMode = refreshMode)
                }
                else -> { /* 暂不处理 */ }
            }
        }
    }

    private fun postTopicEvent(topic: Topic) {
        // This key and type must match those in observeTopicEvent, or observers never receive the
        // posted topic.
        LiveDataBus.get("topic_subscribe_event", Topic::class.java).post(topic)
    }

    fun observeTopicEvent(owner: LifecycleOwner, observer: Observer<Topic>) {
        LiveDataBus.get(
            "topic_subscribe_event",
            Topic::class.java
        ).observe(owner, observer)
    }

    fun reportTopicAction(page: String, action: String, topicId: String) {
        // Fire-and-forget: the repository result is discarded, and failures are not reported to
        // the caller.
        viewModelScope.launch {
            repository.reportTopicAction(page, action, topicId)
        }
    }

    fun subscribeTopic(
        topic: Topic,
        showLoading: Boolean = true,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        // Both early exits pass an empty message, while server and network failures below pass
        // text. Callers can use this to tell a silent abort from an error worth showing.
        if (showLoginIfRequired()) {
            callback?.invoke(false, "")
            return
        }
        val topicId = topic.topicId
        if (topicId.isNullOrEmpty()) {
            callback?.invoke(false, "")
            return
        }
        viewModelScope.launch {
            // The loading indicator is dismissed after the when block. Every response branch
            // reaches that point, but an exception thrown by the repository would skip it.
            if (showLoading) {
                LoadingHelper.show()
            }
            val response = repository.subscribeTopic(topicId)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    val body = response.body
                    if (body.isCodeSuc()) {
                        // The copy is changed, not the caller's object, and observers receive the
                        // copy. A null count becomes 1, and a count of 5 becomes 6.
                        val newTopic = topic.copy().apply {
                            subscribed = true
                            subscribedCount = (subscribedCount ?: 0) + 1
                        }
                        postTopicEvent(newTopic)
                        callback?.invoke(true, "")
                        // This analytics report runs only on a successful subscribe. It happens
                        // after observers and the callback have been notified.
                        TopicAnalytics.reportSubscribe(topic, page)
                    } else {
                        // The server's message is preferred, and the generic network error string
                        // is used only when msg is empty.
                        callback?.invoke(false, body.msg.ifEmpty { StringUtils.getString(com.ixvatia.common.R.string.network_err_msg) })
                    }
                }
                is ApiResponse.ErrorResponse -> {
                    callback?.invoke(false, StringUtils.getString(com.ixvatia.common.R.string.network_err_msg))
                }
                else -> { /* ignore */
                }
            }
            if (showLoading) {
                LoadingHelper.dismiss()
            }
        }
    }

    fun fetchTopicsByTag(
        refreshMode: RefreshMode,
        tag: TopicTag,
        topicIds: List<String>? = null,
    ) {
        viewModelScope.launch {
            _tagTopics.value = Resource.Loading
            // A null tag id or text is sent as an empty string, and topicIds may be null, which
            // TopicExtraInfo receives as is.
            val request = TopicListRequest(
                TopicTag(id = tag.id.orEmpty(), text = tag.text.orEmpty()),
                TopicExtraInfo(topicIds)
            )
            val response = repository.getTopicList(request)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    _tagTopics.value = Resource.Success(response.body, refreshMode)
                }
                is ApiResponse.ErrorResponse -> {
                    _tagTopics.value = Resource.Error(response.error, refreshMode = refreshMode)
                }
                else -> { /* 暂不处理 */ }
            }
        }
    }

    fun fetchTopicTags() {
        viewModelScope.launch {
            _tags.value = Resource.Loading
            val response = repository.getTopicTags()
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    // Tag results carry no refreshMode, unlike the two topic streams.
                    _tags.value = Resource.Success(response.body)
                }
                is ApiResponse.ErrorResponse -> {
                    _tags.value = Resource.Error(response.error)
                }
                else -> { /* 暂不处理 */ }
            }
        }
    }

    fun unsubscribeTopic(
        topic: Topic,
        showLoading: Boolean = true,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        if (showLoginIfRequired()) {
            callback?.invoke(false, "")
            return
        }
        val topicId = topic.topicId
        if (topicId.isNullOrEmpty()) {
            callback?.invoke(false, "")
            return
        }
        viewModelScope.launch {
            if (showLoading) {
                LoadingHelper.show()
            }
            val response = repository.unsubscribeTopic(topicId)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    val body = response.body
                    if (body.isCodeSuc()) {
                        // Same copy-and-post path as subscribeTopic, but no analytics event is
                        // sent.
                        val newTopic = topic.copy().apply {
                            subscribed = false
                            // The count is clamped so it never goes below zero: 3 becomes 2, while
                            // 0 or null becomes 0.
                            subscribedCount = max((subscribedCount ?: 0) - 1, 0)
                        }
                        postTopicEvent(newTopic)
                        callback?.invoke(true, "")
                    } else {
                        callback?.invoke(false, body.msg.ifEmpty { StringUtils.getString(com.ixvatia.common.R.string.network_err_msg) })
                    }
                }

                is ApiResponse.ErrorResponse -> {
                    callback?.invoke(false, StringUtils.getString(com.ixvatia.common.R.string.network_err_msg))
                }

                else -> { /* ignore */
                }
            }
            if (showLoading) {
                LoadingHelper.dismiss()
            }
        }
    }

}
