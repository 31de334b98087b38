/*
 * One suspend Retrofit call that fetches a bot by its id.
 */
package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface BotService {
    /**
     * Same path and result type as ChatApiService.queryBotById.
     */
    @GET("bot/info")
    suspend fun getBotInfo(@Query("botId") botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse>
}
