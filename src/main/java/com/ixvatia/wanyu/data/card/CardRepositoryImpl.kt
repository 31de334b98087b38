/*
 * Serves card, feed and user requests by forwarding each call to CardApi while running it on an
 * injected coroutine dispatcher. Every method follows one path: it switches context with
 * withContext, makes a single CardApi call and hands back that call's ApiResponse as is, with no
 * mapping, caching or retry here. The only state is the two constructor values, so the methods
 * need no call order among themselves.
 */
package com.ixvatia.wanyu.data.card

import bk.CardApi

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.bot.CardActionReq
import com.ixvatia.wanyu.data.bot.ReportReason
import com.ixvatia.wanyu.data.feed.FeedAdditionReqBody
import com.ixvatia.wanyu.data.feed.FeedAdditionResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.utils.action.data.CardActionData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO. Each method wraps its whole body in it, so passing
 * another dispatcher changes only where the API calls run.
 */
internal class CardRepositoryImpl(
    private val apiService: CardApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CardRepository {

    override suspend fun feedInfo(
        cardId: String,
        needLabel: Int?
    ): ApiResponse<BaseResponse<FeedDetailResp>, ErrorResponse> {
        // withContext suspends the caller until the API call finishes on the dispatcher, then
        // resumes with the result in the caller's own context.
        return withContext(dispatcher) {
            apiService.feedInfo(cardId, needLabel)
        }
    }

    override suspend fun cards(
        userId: String,
        count: Int,
        entryCardId: String?,
        streamId: String?,
        realActionsBody: CardsReqBody,
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse> {
        // All five arguments reach CardApi unchanged, including the nullable ids. Nothing here
        // drops or defaults nulls.
        return withContext(dispatcher) {
            apiService.cards(userId, count, entryCardId, streamId, realActionsBody)
        }
    }

    override suspend fun cards4Book(
        userId: String,
        count: Int,
        entryBookId: String,
        lastCardId: String?
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.cards4Book(userId, count, entryBookId, lastCardId)
        }
    }

    override suspend fun cardsByIds(
        userId: String,
        cardIds: String
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.cardsByIds(userId, cardIds)
        }
    }

    override suspend fun feedAddition(cardIds: List<String>): ApiResponse<BaseResponse<FeedAdditionResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // The id list is wrapped in FeedAdditionReqBody rather than sent bare, so even an
            // empty list still produces a body object.
            apiService.feedAddition(FeedAdditionReqBody(cardIds))
        }
    }

    override suspend fun cardReactionsList(
        userId: String,
        action: String,
        lastCardId: String?,
        count: Int,
    ): ApiResponse<BaseResponse<CardsResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // Named arguments keep these four values matched to CardApi's parameters by name
            // rather than by position.
            apiService.cardReactionsList(
                userId = userId,
                action = action,
                lastCardId = lastCardId,
                count = count
            )
        }
    }

    override suspend fun handleCard(
        userId: String,
        cardId: String,
        action: String,
        reason: ReportReason?
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            // Only cardId, action and reason go into CardActionReq. reason stays null when the
            // caller passes none.
            apiService.handleCard(
                CardActionReq(
                    cardId = cardId,
                    action = action,
                    reason = reason
                )
            )
        }
    }
    override suspend fun shareCardLinkId(cardId: String): ApiResponse<BaseResponse<CardShareData>, ErrorResponse> {
        return withContext(dispatcher) {
            // The payload is a one-entry map keyed "cardId". For example, cardId "42" gives
            // {cardId=42}.
            apiService.shareCardLink(mapOf("cardId" to cardId))
        }
    }

    override suspend fun getRecommendFeedList(
        pushCardId: String?,
        entryCardId: String?,
        requestId: String?,
        streamId: String?,
        realtimeActionList: List<CardActionData>?,
        multimediaTypeList: List<Int>?,
        extraInfo: FeedExtraInfoReq?
    ): ApiResponse<BaseResponse<FeedResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // FeedReqBody is built positionally, so these seven values must stay in the order of
            // its constructor parameters. Swapping two of the String ids would still compile but
            // would send the wrong fields.
            apiService.recommendFeed(
                FeedReqBody(
                    pushCardId,
                    entryCardId,
                    requestId,
                    streamId,
                    realtimeActionList,
                    multimediaTypeList,
                    extraInfo
                )
            )
        }
    }

    override suspend fun getUserFeedList(
        action: String,
        lastCardId: String?,
        count: Int
    ): ApiResponse<BaseResponse<FeedResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // action, lastCardId and count pass straight through. A null lastCardId reaches
            // CardApi as null.
            apiService.getUserFeedList(action, lastCardId, count)
        }
    }

    override suspend fun getUserInfo(userId: String): ApiResponse<BaseResponse<User>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.getUserInfo(userId)
        }
    }

}
