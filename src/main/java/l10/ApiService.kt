package l10

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.User
import retrofit2.http.GET
import retrofit2.http.Query

/** User profile. */
interface ApiService {
    @GET("user/info")
    suspend fun getUserInfo(@Query("userId") userId: String): ApiResponse<BaseResponse<User>, ErrorResponse>
}
