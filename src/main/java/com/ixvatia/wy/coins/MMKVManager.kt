/*
 * fetchCoins only calls the coins endpoint and returns the raw response, leaving storage as a
 * separate step. A caller passes the body to saveCoins, which writes total, valid and reserved
 * balances under three keys. getCoinCount reads back just the valid balance.
 */
package com.ixvatia.wy.coins

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.coins.data.model.CoinsResponse
import network.ServiceFactory
import retrofit2.http.GET

/** Coin balance: fetched from the backend and kept in the key-value store. */
object MMKVManager {
    const val KEY_COINS_TOTAL = "coins_total_count"
    const val KEY_COINS_VALID = "coins_valid_balance"
    const val KEY_COINS_RESERVED = "coins_reserver_balance"

    interface CoinsApi {
        @GET("coins/value")
        suspend fun getCoinsValue(): ApiResponse<BaseResponse<CoinsResponse>, ErrorResponse>
    }

    suspend fun fetchCoins(): ApiResponse<BaseResponse<CoinsResponse>, ErrorResponse> =
        ServiceFactory.create(CoinsApi::class.java).getCoinsValue()

    fun saveCoins(coins: CoinsResponse) {
        val store = KeyValueStore.getInstance()
        store.put(KEY_COINS_TOTAL, coins.totalCount)
        store.put(KEY_COINS_VALID, coins.validBalance)
        store.put(KEY_COINS_RESERVED, coins.reserverBalance)
    }

    /**
     * The count is the valid balance, not the total; before any saveCoins it is whatever the store
     * gives for a missing key.
     */
    fun getCoinCount(): Long = KeyValueStore.getInstance().getLong(KEY_COINS_VALID)
}
