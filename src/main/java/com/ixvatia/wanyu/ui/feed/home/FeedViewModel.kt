/*
 * Loads the recommended feed through CardRepository and publishes Loading, then Error or Data, on
 * result. The streamId from each successful response is stored and sent with the next request, so
 * successive requests carry the server's stream. Before data is published, the returned cards'
 * image URLs are preloaded. For a quick refresh that asks for it, the first cards' images get a
 * 500 ms head start. A push card at the head of the list is tagged with its source, or triggers an
 * update toast. The requestFeed overloads pass no entry card id and no media type list.
 */
package com.ixvatia.wanyu.ui.feed.home

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.card.CardRepository
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.data.router.FromWay
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import com.ixvatia.wanyu.utils.action.data.CardActionData
import core.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import util.ImagePreloader
import util.ToastUtils

open class FeedViewModel(val repository: CardRepository) : BaseFeedViewModel(repository) {
    //流式id
    private var streamId: String? = null

    //首屏等待耗时阈值
    private val firstScreenWaitThreshold: Long = 2000 // 2秒

    //预加载延时
    private val preloadDelay: Long = 500

    // 首屏个数
    private val firstScreenCardCount: Int = 5 // 首屏个数

    /**
     * Each Resource carries the refreshMode of the request that produced it.
     */
    private val mutableResult = MutableLiveData<Resource<BaseResponse<FeedResp>>>()
    val result: LiveData<Resource<BaseResponse<FeedResp>>> = mutableResult

    // 卡片预加载图片
    private suspend fun cardImagePreload(refreshMode: RefreshMode? = null, durationTime: Long, needWaitImagePreload : Boolean = false, cards: List<FeedItem>?) {
        if (cards.isNullOrEmpty()) {
            return
        }
        //取出 preloadUrl
        try {
            log("FeedViewModel>>>cardImagePreload start cards size:${cards.size}")
            var firstScreenCardPreloadUrlList: ArrayList<String>? = null // 首屏优先CDN URL列表
            val otherCardPreloadUrlList = arrayListOf<String>() // 非首屏卡片CDN URL列表
            cards.forEachIndexed { index, card ->
                card.feedBaseBean?.imagePreloadUrlList?.let {
                    if (needWaitImagePreload
                        && refreshMode == RefreshMode.refresh && durationTime < firstScreenWaitThreshold &&
                        index < firstScreenCardCount) {
                        // 是首个屏幕
                        if (firstScreenCardPreloadUrlList == null) {
                            firstScreenCardPreloadUrlList = arrayListOf()
                        }
                        // Inserting at index 0 puts later cards' URLs ahead of earlier ones, so
                        // card 4's URLs are queued before card 0's.
                        firstScreenCardPreloadUrlList!!.addAll(0,it)
                    }else{
                        // 非首个屏幕
                        otherCardPreloadUrlList.addAll(it)
                    }
                }
            }
            // 首屏优先预加载图片
            if (!firstScreenCardPreloadUrlList.isNullOrEmpty()) {
                log("FeedViewModel>>>cardImagePreload start firstScreenCardPreloadUrlList size:${firstScreenCardPreloadUrlList?.size}")
                // 先预加载首个屏幕卡片（如果有）
                firstScreenCardPreloadUrlList?.let { firstCardUrls ->
                    firstCardUrls.forEach { url ->
                        ImagePreloader.preload(url, App.getInstance().baseContext)
                    }
                }
                // 延迟一定时间，等待首屏卡片图片加载
                val message = "FeedViewModel>>>cardImagePreload start delay:$preloadDelay。request duration:$durationTime,refreshMode:$refreshMode"
                log(message)
                // This suspends the caller's coroutine, so the feed data is published at least 500
                // ms later whenever first-screen URLs exist.
                delay(preloadDelay)
            }
            // 立即预加载非正在展示的卡片CDN图片
            log("FeedViewModel>>>cardImagePreload start otherCardPreloadUrlList size:${otherCardPreloadUrlList.size}")
            otherCardPreloadUrlList.forEach { url ->
                ImagePreloader.preload(url, App.getInstance().baseContext)
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * pushCardPair.first is sent as the push card id, or an empty string when there is no pair.
     */
    fun getRecommendFeedList(
        realActions: MutableList<CardActionData>? = null,
        entryCardId: String? = null,
        pushCardPair: Pair<String,FromWay>? = null,
        refreshMode: RefreshMode? = null,
        multimediaTypeList: MutableList<Int>? = null,
        needWaitImagePreload : Boolean = false
    ){
        viewModelScope.launch {
            mutableResult.value = Resource.Loading
            val start = SystemClock.elapsedRealtime()
            // Only this repository call is timed, and that duration decides first-screen
            // preloading.
            val response = repository.getRecommendFeedList(pushCardPair?.first ?: "", entryCardId, streamId = streamId, actions = realActions, multimediaTypes = multimediaTypeList)
            val end = SystemClock.elapsedRealtime()
            val duration = end - start
            log("FeedViewModel>>>getRecommendFeedList duration:$duration,refreshMode:$refreshMode")

            // A Success whose body fails isSuc skips this block but still reaches the Data
            // publication at the end.
            if (response is ApiResponse.Success) {
                val status = response.body.isSuc()
                if (status) {
                    streamId = response.body.data.streamId

                    val requestId = response.body.data.requestId
                    // A null or empty card list is replaced with an empty list, so observers of
                    // Data see a non-null list.
                    if (response.body.data.cards.isNullOrEmpty()) {
                        response.body.data.cards = arrayListOf()
                    }

                    // 图片预加载【预加载】
                    log("FeedViewModel>>>getRecommendFeedList cardImagePreload start--------------------------")
                    // This call is awaited, so any first-screen delay happens before the result is
                    // published.
                    cardImagePreload(refreshMode, duration,needWaitImagePreload, response.body.data.cards)
                    log("FeedViewModel>>>getRecommendFeedList cardImagePreload end--------------------------")

                    val firstItem = response.body.data.cards?.firstOrNull()
                    if (firstItem != null){
                        // Only the first returned card is checked against the push card id.
                        if(pushCardPair?.first != null && firstItem.cardId == pushCardPair.first){
                            // 说明是推送卡片
                            if (firstItem.curVersionSupportFeedType()) {
                                firstItem.feedBaseBean?.from = pushCardPair.second?.name ?: ""
                            } else {
                                // The toast is shown only if there is a top activity.
                                ActivityUtils.getTopActivity()?.let {
                                    // 当前版本不支持该卡片类型
                                    ToastUtils.showToast(
                                        it,
                                        R.string.app_update_msg
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // A response that is neither Success nor Failure publishes nothing after Loading.
                if (response is ApiResponse.Failure) {
                    mutableResult.value = Resource.Error(response.error, refreshMode)
                }
                return@launch
            }
            mutableResult.value = (Resource.Data(response.body, refreshMode))
        }
    }

    /**
     * This overload never waits for first-screen image preloading; the next overload differs only
     * by its needWaitImagePreload flag.
     */
    open fun requestFeed(
        realActions: MutableList<CardActionData>? = null,
        pushCardPair: Pair<String, FromWay>? = null,
        refreshMode: RefreshMode? = null,
    ){
        getRecommendFeedList(realActions,null, pushCardPair,refreshMode, null,false)
    }

    fun requestFeed(
        realActions: MutableList<CardActionData>? = null,
        pushCardPair: Pair<String, FromWay>? = null,
        refreshMode: RefreshMode? = null,
        needWaitImagePreload : Boolean = false
    ){
        getRecommendFeedList(realActions,null, pushCardPair,refreshMode, null,needWaitImagePreload)
    }
}

/**
 * Sends only non-blank messages to Timber.a.
 */
private fun log(message: String?) {
    if (!message.isNullOrBlank()) {
        Timber.a(message)
    }
}
