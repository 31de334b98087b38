package api

import com.ixvatia.chat.data.chat.WeSearchDataRequest
import com.ixvatia.chat.data.chat.WeSearchDataRequestCard
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.feed.InformationSource
import com.ixvatia.sse.data.WebSearchContent
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The web-search sources of an answer (by index range or index list) and of a card. */
interface IChatLogService {
    @POST("chat/webSearch/detail")
    suspend fun getWebSearchContent(@Body req: WeSearchDataRequest): ApiResponse<BaseResponse<WebSearchContent>, ErrorResponse>

    @POST("card/informationSource")
    suspend fun getCardInformationSource(@Body req: WeSearchDataRequestCard): ApiResponse<BaseResponse<InformationSource>, ErrorResponse>
}
