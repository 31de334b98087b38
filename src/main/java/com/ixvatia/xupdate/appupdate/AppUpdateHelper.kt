package com.ixvatia.xupdate.appupdate

import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.xupdate.data.AppVersionRequest
import com.ixvatia.xupdate.data.AppVersionResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.ServiceFactory
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/** Backend call that tells whether a newer app version exists. */
interface AppVersionService {
    @POST("app/version/check")
    suspend fun checkVersion(@Body request: AppVersionRequest): ApiResponse<BaseResponse<AppVersionResp?>, ErrorResponse>
}

/**
 * App update state: the install channel and the newest version the backend offers.
 */
object AppUpdateHelper {

    private const val CHANNEL_META_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = "official"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Newer version offered by the backend, or null when the app is up to date. */
    val newVersion = MutableLiveData<AppVersionResp?>()

    /** Channel from the manifest meta-data, or the default channel. */
    fun getChannel(): String = runCatching {
        val context = BaseApp.appContext()
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(CHANNEL_META_KEY)?.toString()
    }.getOrNull()?.takeIf { it.isNotBlank() } ?: DEFAULT_CHANNEL

    fun checkVersion() {
        scope.launch {
            val service = runCatching { ServiceFactory.create(AppVersionService::class.java) }
                .getOrElse { Timber.w(it, "app version check skipped"); return@launch }
            val response = service.checkVersion(AppVersionRequest())
            if (response is ApiResponse.HttpSuccessResponse && response.body.isCodeSuc()) {
                val resp = response.body.data
                newVersion.postValue(resp?.takeIf { it.versionCode > AppUtils.getAppVersionCode() && it.updateStatus != 0 })
            } else {
                Timber.w("app version check failed: %s", response)
            }
        }
    }
}
