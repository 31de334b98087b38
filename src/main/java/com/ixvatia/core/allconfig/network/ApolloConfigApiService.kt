/*
 * Retrofit declarations of the Apollo config endpoints. ConfigProvider.sync runs the returned
 * Calls synchronously with execute.
 */
package com.ixvatia.core.allconfig.network

import com.google.gson.JsonObject
import com.ixvatia.wanyu.data.BaseResponse
import network.ServiceFactory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApolloConfigApiService {
    /**
     * initialDelay is sent as a query parameter, while the call below passes its namespace in the
     * query instead.
     */
    @GET("config/apollo")
    fun apolloConfigCall(@Query("initialDelay") initialDelay: Long): Call<BaseResponse<JsonObject?>>

    @GET("config/apollo/namespace")
    fun apolloConfigByNamespaceCall(@Query("namespace") namespace: String): Call<BaseResponse<JsonObject?>>

    companion object {
        fun get(): ApolloConfigApiService = ServiceFactory.create(ApolloConfigApiService::class.java)
    }
}
