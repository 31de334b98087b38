/*
 * Forwards calls to BaikeApi unchanged and does not switch dispatcher itself.
 */
package com.ixvatia.feed.repository

import api.BaikeApi
import com.ixvatia.model.chat.BaikeActionReq

/** Passes each call to [BaikeApi]. */
class InterestingRepositoryImpl(private val api: BaikeApi) : InterestingRepository {
    override suspend fun getBaike(id: String) = api.fetchBaike(id)

    override suspend fun postAction(req: BaikeActionReq) = api.postAction(req)
}
