/*
 * Retrofit declaration of the parameterless app config endpoint. AppConfigProvider.request calls
 * get and builds a new Call on every sync.
 */
package com.ixvatia.core.allconfig.network

import com.google.gson.JsonObject
import com.ixvatia.wanyu.data.BaseResponse
import network.ServiceFactory
import retrofit2.Call
import retrofit2.http.GET

interface AppConfigApiService {
    @GET("config/app")
    fun appConfigCall(): Call<BaseResponse<JsonObject?>>

    companion object {
        fun get(): AppConfigApiService = ServiceFactory.create(AppConfigApiService::class.java)
    }
}
