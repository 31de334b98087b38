package config

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.app.OperateConfig
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Operator configuration (splash screen and the like), read by key. */
interface ConfigService {
    @GET("app/operate/config")
    suspend fun getConfig(@Query("key") key: String): ApiResponse<BaseResponse<OperateConfig>, ErrorResponse>
}
