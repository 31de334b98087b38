package com.ixvatia.wanyu.data.mine

import api.ApiService

/** The profile page's data from the app's [ApiService]. */
class MineRepositoryImpl(private val api: ApiService) : MineRepository {
    override suspend fun getMineData(action: String, lastId: String?) = api.getMineData(action, lastId)

    override suspend fun getUserInfo(userId: String) = api.getUserInfo(userId)
}
