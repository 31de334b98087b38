package network

import com.ixvatia.http.internal.adapter.ResponseCallAdapterFactory
import com.ixvatia.wanyu.manager.UserManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Creates the app's Retrofit services (Gson bodies; suspend functions return ApiResponse,
 * ApiResult or NetworkResponse). The server address is the one setting [BASE_URL_PROPERTY]
 * (a system property, or [baseUrl] set in code); the backend stand-in sets it when it starts.
 */
object ServiceFactory {

    const val BASE_URL_PROPERTY = "wanyu.api.baseUrl"

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Volatile
    private var retrofit: Retrofit? = null

    /** Base URL of the backend; changing it drops the services made for the old one. */
    @JvmStatic
    var baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)
            ?: throw IllegalStateException("Backend address not set: system property $BASE_URL_PROPERTY")
        set(value) {
            System.setProperty(BASE_URL_PROPERTY, if (value.endsWith("/")) value else "$value/")
            synchronized(this) {
                retrofit = null
                services.clear()
            }
        }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = runCatching { UserManager.getToken() }.getOrNull()
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("token", token).build()
                chain.proceed(request)
            }
            .build()
    }

    private fun retrofit(): Retrofit = retrofit ?: synchronized(this) {
        retrofit ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(ResponseCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        services.getOrPut(service) { retrofit().create(service) as Any } as T

    @JvmStatic
    fun <T> createService(service: Class<T>): T = create(service)

    @JvmStatic
    fun <T> get(service: Class<T>): T = create(service)

    @JvmStatic
    fun <T> getService(service: Class<T>): T = create(service)
}
