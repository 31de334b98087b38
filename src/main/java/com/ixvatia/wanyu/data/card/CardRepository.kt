/*
 * Declares the suspend network calls for card lists, feeds, user info, share links, card additions
 * and actions on a single card. Each result is an ApiResponse holding either a BaseResponse
 * payload or an ErrorResponse, and every call may also return null, so callers must handle three
 * outcomes.
 */
package com.ixvatia.wanyu.data.card

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.bot.ReportReason
import com.ixvatia.wanyu.data.feed.FeedAdditionResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.utils.action.data.CardActionData

/**
 * Optional parameters are nullable and can be left out. For getRecommendFeedList, an omitted
 * extraInfo gets a fresh FeedExtraInfoReq.createFeedExtraInfoReq() on each call, and passing null
 * explicitly sends no extra info. cardsByIds takes all ids as a single String, not a list.
 */
interface CardRepository {
    /**
     * Loads count cards for userId, optionally anchored by entryCardId and streamId, with recent
     * actions sent in realActionsBody.
     */
    suspend fun cards(
        userId: String,
        count: Int,
        entryCardId: String?,
        streamId: String?,
        realActionsBody: CardsReqBody,
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse>?


    suspend fun cardReactionsList(
        userId: String, action: String, lastCardId: String?, count: Int
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse>?

    suspend fun handleCard(
        userId: String, cardId: String, action: String, reason: ReportReason? = null
    ): ApiResponse<BaseResponse<String>, ErrorResponse>?

    suspend fun getUserFeedList(
        action: String, lastCardId: String?, count: Int
    ): ApiResponse<BaseResponse<FeedResp>, ErrorResponse>?

    suspend fun getRecommendFeedList(
        pushCardId: String? = null,
        entryCardId: String? = null,
        requestId: String? = null,
        streamId: String? = null,
        realtimeActionList: List<CardActionData>? = null,
        multimediaTypeList: List<Int>? = null,
        extraInfo: FeedExtraInfoReq? = FeedExtraInfoReq.createFeedExtraInfoReq()
    ): ApiResponse<BaseResponse<FeedResp>, ErrorResponse>?

    suspend fun getUserInfo(
        userId: String
    ): ApiResponse<BaseResponse<User>, ErrorResponse>?

    suspend fun shareCardLinkId(
        cardId: String
    ): ApiResponse<BaseResponse<CardShareData>, ErrorResponse>?

    suspend fun feedInfo(
        cardId: String, needLabel: Int? = null,
    ): ApiResponse<BaseResponse<FeedDetailResp>, ErrorResponse>?

    suspend fun cardsByIds(
        userId: String,
        cardIds: String,
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse>?

    suspend fun feedAddition(
        cardIds: List<String>
    ): ApiResponse<BaseResponse<FeedAdditionResp>, ErrorResponse>?

    suspend fun cards4Book(
        userId: String,
        count: Int,
        entryBookId: String,
        lastCardId: String?,
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse>?
}
