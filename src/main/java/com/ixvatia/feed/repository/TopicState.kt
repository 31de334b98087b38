/*
 * Feed repository. Each method wraps one FeedApi call in withContext(dispatcher), so callers may
 * call it from the main thread. getRecommendFeedList chooses between the V2 and the legacy
 * recommend request. requestFeed derives withNewStream from whether a stream id was given. Card
 * actions, detail, addition and share map one to one onto API calls. No state is kept between
 * calls.
 */
package com.ixvatia.feed.repository

import api.FeedApi
import com.ixvatia.feed.network.data.CardActionReq
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.network.data.FeedExtraInfoReq
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.network.data.FeedReqBody
import com.ixvatia.feed.network.data.FeedV2ReqBody
import com.ixvatia.feed.network.data.ReportReason
import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.feed.FeedAdditionReqBody
import com.ixvatia.model.feed.FeedAdditionResp
import com.ixvatia.model.feed.FeedDetailResp
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The feed repository (RepositoryFactoryLambda builds one per view model): every call runs on
 * [dispatcher].
 */
class TopicState(
    private val api: FeedApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Many parameters only fill the legacy body, and withNewStream decides both the refresh flag
     * and whether streamId is sent.
     */
    suspend fun getRecommendFeedList(
        pushCard: String? = null,
        cardId: String? = null,
        streamId: String? = null,
        actions: List<CardActionData>? = null,
        multimediaTypeList: List<Int>? = null,
        frontInterestGroupLabel: FeedLabelReq? = null,
        withNewStream: Boolean = true,
        lastCardId: String? = null,
        topicId: String? = null,
        hashtag: String? = null,
        feedExtraInfoReq: FeedExtraInfoReq? = null,
        isRequestV2: Boolean = false,
    ): ApiResponse<BaseResponse<FeedResp>, ErrorResponse> = withContext(dispatcher) {
        // The V2 body carries only lastCardId and pullType, which is 1 for a new stream and 0
        // otherwise. Every other parameter is ignored on this path.
        if (isRequestV2) {
            api.recommendV2(FeedV2ReqBody(lastCardId = lastCardId, pullType = if (withNewStream) 1 else 0))
        } else {
            // streamId is sent only when continuing a stream. For example, requestFeed with a null
            // or empty streamId sets withNewStream to true, so streamId is sent as null and
            // isRefresh as true.
            api.recommend(
                FeedReqBody(
                    pushCardId = pushCard,
                    entryCardId = cardId,
                    streamId = if (withNewStream) null else streamId,
                    realtime_action_list = actions,
                    multimediaTypeList = multimediaTypeList,
                    label = frontInterestGroupLabel,
                    isRefresh = withNewStream,
                    lastCardId = lastCardId,
                    topicId = topicId,
                    hashtag = hashtag,
                    extraInfo = feedExtraInfoReq
                )
            )
        }
    }

    /** The page that follows one card (its detail stream). */
    suspend fun requestFeed(cardId: String, requestId: String?, streamId: String?) =
        getRecommendFeedList(cardId = cardId, streamId = streamId, withNewStream = streamId.isNullOrEmpty())

    /**
     * The reason stays null for like and favorite actions; only reports pass a ReportReason.
     */
    suspend fun postCardAction(
        cardId: String,
        action: String,
        reason: ReportReason? = null
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> = withContext(dispatcher) {
        api.cardAction(CardActionReq(cardId, action, reason))
    }

    /**
     * needLabel is passed through as-is and is null unless the caller sets it.
     */
    suspend fun getFeedDetail(cardId: String, needLabel: Int? = null): ApiResponse<BaseResponse<FeedDetailResp>, ErrorResponse> =
        withContext(dispatcher) { api.cardDetail(cardId, needLabel) }

    /**
     * The ids are sent in the order given, in one request.
     */
    suspend fun getFeedAddition(cardIds: List<String>): ApiResponse<BaseResponse<FeedAdditionResp>, ErrorResponse> =
        withContext(dispatcher) { api.cardAddition(FeedAdditionReqBody(cardIds)) }

    suspend fun shareCard(cardId: String): ApiResponse<BaseResponse<CardShareData>, ErrorResponse> =
        withContext(dispatcher) { api.shareCard(cardId) }
}
