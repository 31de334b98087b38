package l10

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.network.AsrToken
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.GET

/** Speech-recognition token. */
interface AsrApi {
    @GET("asr/token")
    suspend fun fetchAsrToken(): ApiResponse<BaseResponse<AsrToken?>, ErrorResponse>
}
