/*
 * syncUserVip fetches the asset summary, stamps it with the local fetch time and stores it as JSON
 * under one key. getUserAssetSummary reads that JSON back, so readers see the last successful
 * sync. A failed request, a non-success body or null data leave the stored copy untouched.
 */
package com.ixvatia.wanyu.vip

import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.vip.data.UserAssetSummary
import network.ServiceFactory
import retrofit2.http.GET

/** The user's VIP state and assets, fetched from the backend and kept in the key-value store. */
object VipSyncRepository {
    const val KEY_USER_ASSET_SUMMARY = "sp_key_user_asset_summary"

    interface VipApi {
        @GET("user/asset/summary")
        suspend fun getUserAssetSummary(): ApiResponse<BaseResponse<UserAssetSummary?>, ErrorResponse>
    }

    suspend fun syncUserVip() {
        val response = ServiceFactory.create(VipApi::class.java).getUserAssetSummary()
        if (response is ApiResponse.HttpSuccessResponse && response.body.isSuc()) {
            val summary = response.body.data ?: return
            // The timestamp records when this device stored the summary, letting readers judge its
            // age.
            summary.timestamp = System.currentTimeMillis()
            KeyValueStore.getInstance().putString(KEY_USER_ASSET_SUMMARY, GsonUtils.toJson(summary))
        }
    }

    fun getUserAssetSummary(): UserAssetSummary? =
        KeyValueStore.getInstance().getString(KEY_USER_ASSET_SUMMARY)
            ?.let { GsonUtils.fromJson(it, UserAssetSummary::class.java) }
}
