/*
 * Loads the recommended feed and the home title for the feed home screen and publishes both as
 * LiveData. getRecommendFeedList builds extra request info and calls the repository with the
 * stored streamId and the label, entry and hashtag fields. On a successful body it saves the new
 * streamId, awaits cardImagePreload, tags a matching push card, and only then posts the Resource,
 * so the posted result can lag the network response. The two requestFeed overloads are thin entry
 * points that fill different subsets of its parameters.
 */
package com.ixvatia.feed.ui.home

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appinfo.InstalledAppCache
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.common.R
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.feed.network.data.FeedExtraInfoReq
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.feed.utils.apm.ApmStatus
import com.ixvatia.feed.utils.apm.FeedPerfMonitor
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.app.FeedHomeTitle
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.model.router.FromWay
import com.ixvatia.wanyu.data.BaseResponse
import config.ConfigService
import network.ServiceFactory
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import ext.showToast

open class FeedViewModel : BaseFeedViewModel() {
    /**
     * Set from each successful response and sent with the next request, so consecutive loads
     * continue the same stream.
     */
    private var streamId: String? = null

    /**
     * Sent to the repository as frontInterestGroupLabel on every recommend request.
     */
    var labelReq: FeedLabelReq? = null
    // 入口 cardId
    var entryCardId: String? = null
    // 话题标签页的标签
    var hashtag: String? = null

    // 首屏图片预加载的请求耗时阈值、延迟时长与卡片数量
    private val firstScreenThresholdMs = 2000L
    /**
     * Suspension inserted after first-screen images are started and before the other images and
     * the result are handled.
     */
    private val preloadDelayMs = 500L
    /**
     * Cards at indices 0 to 4 count as first screen.
     */
    private val maxFirstScreenCount = 5
    /**
     * Read-only view for observers; only this class writes through mutableResult.
     */
    val result: LiveData<Resource<BaseResponse<FeedResp>>> get() = mutableResult
    private val mutableResult = MutableLiveData<Resource<BaseResponse<FeedResp>>>()

    private val homeTitle = MutableLiveData<FeedHomeTitle?>()
    /**
     * Returns the mutable holder itself, so callers can also write to it.
     */
    fun getHomeTitle(): MutableLiveData<FeedHomeTitle?> = homeTitle

    /**
     * Any non-HTTP-success response or a body failing isSuc sets the title to null, replacing any
     * earlier value.
     */
    fun loadHomeTitle() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val configService: ConfigService = ServiceFactory.getService(ConfigService::class.java)
                configService.getConfig("feedHomeTitleV2")
            }
            val value: FeedHomeTitle? = if (result is ApiResponse.HttpSuccessResponse) {
                val response = result.body
                if (response.isSuc()) {
                    val data = response.data
                    data.feedHomeTitle
                } else null
            } else null

            // viewModelScope runs on the main dispatcher, so value is set directly once
            // withContext has returned.
            homeTitle.value = value
        }
    }
    /**
     * 处理卡片图片预加载
     */
    open suspend fun cardImagePreload(
        refreshMode: RefreshMode? = null, duration: Long, needWaitImagePreload: Boolean = false, cards: List<FeedItem>?, context: Context, feedAPMMonitor: ApmStatus? = null
    ) {
        try {
            // Returning here also skips both APM time marks.
            if (cards.isNullOrEmpty()) return
            Timber.d("FeedViewModel>>>cardImagePreload start cards size:${cards.size}")
            feedAPMMonitor?.markTime("image_preload_wait_start_time")

            var firstScreenCardPreloadUrlList: MutableList<String>? = null

            // 非首屏加载卡片预加载图片url
            val otherCardPreloadUrlList: MutableList<String> = ArrayList()

            // All three must hold. Example: a refresh with waiting enabled that took 1500 ms
            // splits the cards; one that took 2500 ms, or any non-refresh load, sends every URL to
            // the other list with no delay.
            val shouldPreloadList = needWaitImagePreload && refreshMode == RefreshMode.refresh && duration < firstScreenThresholdMs

            // 请求耗时低于阈值时才优先预加载首屏卡片的图片
            if (shouldPreloadList) {
                for (index in cards.indices) {
                    val card = cards[index]
                    val preloadUrlList = card.feedBaseBean?.getImagePreloadUrlList()
                    if (preloadUrlList != null) {
                        // Cards whose bean or URL list is null are skipped, but they still use up
                        // an index below 5.
                        if (index < maxFirstScreenCount) {
                            // 首屏卡片的图片url插入到首屏列表头部
                            firstScreenCardPreloadUrlList = firstScreenCardPreloadUrlList ?: ArrayList()
                            // Inserting at position 0 puts later cards ahead of earlier ones.
                            // Cards 0, 1, 2 with URLs a, b, c give the order c, b, a.
                            firstScreenCardPreloadUrlList.addAll(0, preloadUrlList)
                        } else {
                            otherCardPreloadUrlList.addAll(preloadUrlList)
                        }
                    }
                }
            } else {
                for (card in cards) {
                    val preloadUrlList = card.feedBaseBean?.getImagePreloadUrlList()
                    if (preloadUrlList != null) {
                        otherCardPreloadUrlList.addAll(preloadUrlList)
                    }
                }
            }

            // Stays null when no first-screen card has URLs, so no delay is taken in that case.
            if (!firstScreenCardPreloadUrlList.isNullOrEmpty()) {
                Timber.d("FeedViewModel>>>cardImagePreload start firstScreenCardPreloadUrlList size:${firstScreenCardPreloadUrlList.size}")
                for (card in firstScreenCardPreloadUrlList) {
                    card.preloadImage(context)
                }
                Timber.d("FeedViewModel>>>cardImagePreload start delay:${preloadDelayMs}。request duration:${duration},refreshMode:${refreshMode}")
                delay(preloadDelayMs)
            }

            Timber.d("FeedViewModel>>>cardImagePreload start otherCardPreloadUrlList size:${otherCardPreloadUrlList.size}")
            for (card in otherCardPreloadUrlList) {
                card.preloadImage(context)
            }
            // Not reached if an exception is thrown above, so this end mark is missing whenever
            // the start mark was set and preloading failed.
            feedAPMMonitor?.markTime("image_preload_wait_end_time")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts Loading at once, then exactly one Success or Error, or nothing for response types
     * other than the two handled.
     */
    fun getRecommendFeedList(
        realActions: List<CardActionData>? = null,
        entryCardId:String? = null,
        pushCardPair: Pair<String?, FromWay>? = null,
        refreshMode: RefreshMode? = null,
        multimediaTypeList: List<Int>? = null,
        needWaitImagePreload: Boolean = false,
        context: Context? = null,
        requestExtraInfo: Map<String, String?>? = null,
        feedAPMMonitor: ApmStatus? = null,
        lastCardId: String? = null,
        topicId: String? = null,
        isRequestV2: Boolean = false,
    ) {
        viewModelScope.launch {
            mutableResult.value = Resource.Loading
            val feedExtraInfoReq = FeedExtraInfoReq.createFeedExtraInfoReq()
            requestExtraInfo?.let { feedRequestExtraInfo ->
                feedRequestExtraInfo["after_chat_load"]?.let { afterChatLoad ->
                    val afterChatLoad = afterChatLoad.toIntOrNull()
                    // A value that is not an integer becomes 0. A missing key leaves whatever
                    // createFeedExtraInfoReq set.
                    feedExtraInfoReq.after_chat_load = afterChatLoad ?: 0
                }
            }
            val installedData = InstalledAppCache.getInstalledAppData()
            feedExtraInfoReq.installedAppData = installedData
            feedAPMMonitor?.markTime("network_request_start_time")
            // Elapsed time covers only the repository call and feeds the first-screen threshold in
            // cardImagePreload.
            val startTime = SystemClock.elapsedRealtime()
            val response = repository.getRecommendFeedList(
                pushCard = pushCardPair?.first ?: "",
                cardId = entryCardId,
                streamId = streamId,
                actions = realActions,
                multimediaTypeList = multimediaTypeList,
                frontInterestGroupLabel = labelReq,
                withNewStream = refreshMode == RefreshMode.refresh,
                lastCardId = lastCardId,
                topicId = topicId,
                hashtag = hashtag,
                feedExtraInfoReq = feedExtraInfoReq,
                isRequestV2 = isRequestV2
            )
            feedAPMMonitor?.markTime("network_request_end_time")
            val duration = SystemClock.elapsedRealtime() - startTime
            Timber.d("FeedViewModel>>>getRecommendFeedList duration:${duration},refreshMode:${refreshMode}")
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    val body = response.body
                    if (body.isSuc()) {
                        // 成功后清空
                        if (installedData.isNullOrEmpty().not()) {
                            InstalledAppCache.clearInstalledAppData()
                        }
                        streamId = body.data.streamId
                        val requestId = body.data.requestId

                        // 如果卡片列表是空的，将卡片列表设置为一个空的ArrayList
                        if (body.data.cards.isNullOrEmpty()) {
                            // Gives observers a non-null list. cardImagePreload then returns early
                            // for it.
                            body.data.cards = ArrayList<FeedItem>()
                        }
                        Timber.d("FeedViewModel>>>getRecommendFeedList cardImagePreload start--------------------------")
                        // Without a context, no images are preloaded and the result is posted
                        // without waiting.
                        if (context != null) {
                            cardImagePreload(refreshMode, duration, needWaitImagePreload, body.data.cards, context, feedAPMMonitor)
                        }
                        Timber.d("FeedViewModel>>>getRecommendFeedList cardImagePreload end--------------------------")
                        // 推送卡片标记来源
                        val itemCard: FeedItem? = body.data.cards?.firstOrNull()
                        itemCard?.let {
                            if (pushCardPair != null && pushCardPair.first != null && it.cardId == pushCardPair.first) {
                                // Supported cards get their source set from the FromWay name.
                                // Unsupported ones leave it unset and show an update toast on the
                                // top activity, if there is one.
                                if (it.curVersionSupportFeedType()) {
                                    it.feedBaseBean?.from = pushCardPair.second?.name ?: ""
                                } else {
                                    //当前版本不支持的卡片类型
                                    val activity: Activity? = ActivityUtils.getTopActivity()
                                    if (activity != null) {
                                        activity.showToast(R.string.feed_app_update_msg)
                                    }
                                }
                            }
                        }
                    }
                    // Posted for every HTTP success response, including bodies that failed isSuc,
                    // so observers must check the body themselves.
                    mutableResult.value = Resource.Success(response.body, refreshMode)
                }

                is ApiResponse.ErrorResponse2 -> {
                    mutableResult.value = Resource.Error(response.error, refreshMode)
                }

                else -> return@launch
            }
        }
    }

    /**
     * Sends no entry card id and no context, so no image preloading happens and the result is not
     * delayed.
     */
    open fun requestFeed(
        realActions: List<CardActionData>? = null,
        pushCardPair: Pair<String?, FromWay>? = null,
        refreshMode: RefreshMode? = null,
    ) {
        getRecommendFeedList(realActions = realActions, pushCardPair = pushCardPair, refreshMode = refreshMode)
    }

    fun requestFeed(
        realActions: List<CardActionData>? = null,
        pushCardPair: Pair<String?, FromWay>? = null,
        refreshMode: RefreshMode? = null,
        needWaitImagePreload: Boolean = false,
        context: Context? = null,
        requestExtraInfo: Map<String, String?>? = null,
        feedAPMMonitor: FeedPerfMonitor? = null,
        lastCardId: String? = null,
        topicId: String? = null,
        isRequestV2: Boolean = false
    ) {
        // Uses the entryCardId field and always sends a null multimedia type list. FeedPerfMonitor
        // is accepted where ApmStatus is expected, so it is a subtype of it.
        getRecommendFeedList(realActions, entryCardId, pushCardPair, refreshMode, null, needWaitImagePreload, context, requestExtraInfo, feedAPMMonitor, lastCardId, topicId, isRequestV2)
    }
}
