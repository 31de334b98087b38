/*
 * Backs the settings screen: each public action launches a coroutine in viewModelScope, marks its
 * own LiveData as Resource.Loading, calls one SettingRepository request and publishes the
 * ApiResponse as Resource.Success with the body or Resource.Error with the error. Every request
 * has a private MutableLiveData exposed through a read-only LiveData getter, so the screen
 * observes results while only this class writes them. A null response from the repository writes
 * nothing, so that state stays at Loading. updateUserConfig and releaseSession skip the repository
 * and use the SettingsManager user-config service instead. submitFeedback also reports elapsed
 * time and, when a start time exists, attaches a JSON FeedbackApmLog to the request.
 */
package com.ixvatia.wanyu.ui.setting

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.setting.FeedbackApmLog
import com.ixvatia.wanyu.data.setting.FeedbackResp
import com.ixvatia.wanyu.data.setting.ModifyUserRequest
import com.ixvatia.wanyu.data.setting.SettingRepository
import com.ixvatia.wanyu.init.ReportManager
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import resource.Resource
import resource.setMessage
import kotlinx.coroutines.launch
import account.SettingsManager
import analytics.AnalyticsHolder
import toast.ToastHelper
import files.FileUtils
import upload.UriRequestBody
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * The repository is the only constructor dependency; results live in LiveData, which hands its
 * latest value to any observer that subscribes again, such as a recreated screen.
 */
class SettingViewModel(private val repository: SettingRepository) : ViewModel() {

    /**
     * Each state below is a private MutableLiveData written only inside this class, paired with a
     * getter that returns the same object typed as read-only LiveData.
     */
    private val clearBotsState = MutableLiveData<Resource<BaseResponse<String>>>()
    val clearBotsResult: LiveData<Resource<BaseResponse<String>>>
        get() = clearBotsState

    private val cancelAccountState = MutableLiveData<Resource<BaseResponse<String>>>()
    val cancelAccountResult: LiveData<Resource<BaseResponse<String>>>
        get() = cancelAccountState

    private val cancelNoPhoneState = MutableLiveData<Resource<BaseResponse<String>>>()
    val cancelNoPhoneResult: LiveData<Resource<BaseResponse<String>>>
        get() = cancelNoPhoneState

    /**
     * Written by modifyUser; on success it holds the User that the server returned.
     */
    private val userState = MutableLiveData<Resource<BaseResponse<User>>>()
    val userResult: LiveData<Resource<BaseResponse<User>>>
        get() = userState

    /**
     * Written by uploadAvatar; the success body is a String.
     */
    private val avatarState = MutableLiveData<Resource<BaseResponse<String>>>()
    val avatarResult: LiveData<Resource<BaseResponse<String>>>
        get() = avatarState

    private val feedbackState = MutableLiveData<Resource<BaseResponse<FeedbackResp>>>()
    val feedbackResult: LiveData<Resource<BaseResponse<FeedbackResp>>>
        get() = feedbackState

    private val logoutState = MutableLiveData<Resource<BaseResponse<String>>>()
    val logoutResult: LiveData<Resource<BaseResponse<String>>>
        get() = logoutState

    /**
     * The bind and unbind states for both account types, and the identity state, all carry
     * LoginInfoResp.
     */
    private val bindWechatState = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val bindWechatResultLive: LiveData<Resource<BaseResponse<LoginInfoResp>>>
        get() = bindWechatState

    private val unbindWechatState = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val unbindWechatResult: LiveData<Resource<BaseResponse<LoginInfoResp>>>
        get() = unbindWechatState

    private val cyberIdentityState = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val cyberIdentityResultLive: LiveData<Resource<BaseResponse<LoginInfoResp>>>
        get() = cyberIdentityState

    private val bindGoogleState = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val bindGoogleResultLive: LiveData<Resource<BaseResponse<LoginInfoResp>>>
        get() = bindGoogleState

    private val unbindGoogleState = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val unbindGoogleResult: LiveData<Resource<BaseResponse<LoginInfoResp>>>
        get() = unbindGoogleState

    fun logout() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so Loading reaches observers before the
            // suspend call, and the later plain value assignments happen on the main thread as
            // setValue requires.
            logoutState.value = Resource.Loading
            // The user id from UserManager is what gets passed as the repository's token argument.
            val token = UserManager.getUserId()
            when (val response = repository.logout(token)) {
                is ApiResponse.HttpSuccessResponse -> {
                    logoutState.value = Resource.Success(response.body)
                }

                // A null response leaves logoutState at Loading, because no terminal value is
                // posted.
                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    logoutState.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun modifyUser(req: ModifyUserRequest) {
        viewModelScope.launch {
            userState.value = Resource.Loading
            val token = UserManager.getUserId()
            when (val response = repository.modifyUser(token, req)) {
                is ApiResponse.HttpSuccessResponse -> {
                    userState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    userState.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun uploadAvatar(context: Context, imageUri: Uri) {
        viewModelScope.launch {
            avatarState.value = Resource.Loading

            // The form file name is whatever path FileUtils resolves for the Uri, and the content
            // comes from UriRequestBody reading the Uri through the context.
            val fileName = FileUtils.getPath(context, imageUri)
            // The image is sent under the multipart form field "avatar".
            val part = MultipartBody.Part.createFormData(
                "avatar", fileName, UriRequestBody(
                    context,
                    imageUri
                )
            )
            val token = UserManager.getUserId()

            when (val response = repository.modifyAvatar(token, part)) {
                is ApiResponse.HttpSuccessResponse -> {
                    avatarState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    avatarState.value = Resource.Error(response.error)
                }
            }
        }
    }

    /** Nothing is loaded up front: each result comes from its own request. */
    fun initData() = Unit

    fun releaseSession() {
        // This is a safe call, so it does nothing when no config service is available.
        SettingsManager.getUserConfigService()?.release()
    }

    fun unbindGoogle() {
        viewModelScope.launch {
            unbindGoogleState.value = Resource.Loading

            when (val response = repository.unbindGoogle()) {
                is ApiResponse.HttpSuccessResponse -> {
                    unbindGoogleState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    unbindGoogleState.value = Resource.Error(response.error)
                }
            }
        }
    }

    /**
     * With an expression body this returns the launched Job, so callers can cancel or join it;
     * logout and the other block-bodied actions return Unit.
     */
    fun unbindWechat() = viewModelScope.launch {
        unbindWechatState.value = Resource.Loading

        when (val response = repository.unbindWechat()) {
            is ApiResponse.HttpSuccessResponse -> {
                unbindWechatState.value = Resource.Success(response.body)
            }

            null -> {}

            is ApiResponse.ErrorResponse2 -> {
                unbindWechatState.value = Resource.Error(response.error)
            }
        }

    }

    fun updateUserConfig(
        scene: String, isEnabled: Boolean, callback: (isSuccess: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val userConfigService = SettingsManager.getUserConfigService()
            // When the service is absent the coroutine ends here and callback is never invoked, so
            // callers cannot count on a callback for every call.
            if (userConfigService == null) {
                return@launch
            }
            val result = userConfigService.updateConfig(scene, isEnabled)
            // A false result shows the network error toast, but only if the string resource
            // resolved to text that is not blank and not the word "null" in any letter case.
            if (!result) {
                val msg = StringUtils.getString(com.ixvatia.common.R.string.network_err_msg)
                if (!msg.isNullOrBlank() && "null" != msg.lowercase()) {
                    ToastHelper.show(msg)
                }
            }
            "Setting updateUserConfig>>>$scene,$isEnabled ,result:$result".let {
                if (it.isNotBlank()) {
                    Timber.d(it)
                }
            }
            // Runs on the main dispatcher after the toast and the log, and receives the same
            // boolean that updateConfig returned.
            callback(result)
        }
    }

    /**
     * Like unbindWechat, this returns the Job; the three strings are passed through to the
     * repository unchanged.
     */
    fun bindCyberIdentity(
        idCardAuthData: String, certPwdData: String, bizSeq: String
    ) = viewModelScope.launch {
        cyberIdentityState.value = Resource.Loading

        when (val response = repository.bindCyberIdentity(idCardAuthData, certPwdData, bizSeq)) {
            is ApiResponse.HttpSuccessResponse -> {
                cyberIdentityState.value = Resource.Success(response.body)
            }

            null -> {}

            is ApiResponse.ErrorResponse2 -> {
                cyberIdentityState.value =
                    Resource.Error(response.error).apply {
                        // The error message is overwritten with both sources, for example
                        // "body:null,error:timeout" when no response body was parsed.
                        setMessage("body:${response.body?.message},error:${response.error?.message}")
                    }
            }
        }
    }

    fun bindGoogle(idToken: String, email: String) {
        viewModelScope.launch {
            bindGoogleState.value = Resource.Loading
            // Every bind sends the fixed client-id string below as the middle argument, between
            // the token and the email.
            when (val response = repository.bindGoogle(
                idToken,
                "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
                email
            )) {
                is ApiResponse.HttpSuccessResponse -> {
                    bindGoogleState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    bindGoogleState.value = Resource.Error(response.error)
                }
            }
        }
    }

    /**
     * The code argument goes straight to the repository; the function returns the launched Job.
     */
    fun bindWechat(code: String) = viewModelScope.launch {
        bindWechatState.value = Resource.Loading

        when (val response = repository.bindWechat(code)) {
            is ApiResponse.HttpSuccessResponse -> {
                bindWechatState.value = Resource.Success(response.body)
            }

            null -> {}

            is ApiResponse.ErrorResponse2 -> {
                bindWechatState.value = Resource.Error(response.error)
            }
        }
    }

    fun cancelAccount() {
        viewModelScope.launch {
            cancelAccountState.value = Resource.Loading
            val token = UserManager.getUserId()
            // cancelAccount sends the user id, while cancelAccountOnNoPhone sends no argument and
            // writes a separate state, so the screen can tell the two flows apart.
            when (val response = repository.cancelAccount(token)) {
                is ApiResponse.HttpSuccessResponse -> {
                    cancelAccountState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    cancelAccountState.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun cancelAccountOnNoPhone() {
        viewModelScope.launch {
            cancelNoPhoneState.value = Resource.Loading
            when (val response = repository.cancelAccountOnNoPhone()) {
                is ApiResponse.HttpSuccessResponse -> {
                    cancelNoPhoneState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    cancelNoPhoneState.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun clearBots() {
        viewModelScope.launch {
            // clearBots follows the same Loading, then Success or Error sequence, keyed by the
            // user id.
            clearBotsState.value = Resource.Loading
            val token = UserManager.getUserId()
            when (val response = repository.clearBots(token)) {
                is ApiResponse.HttpSuccessResponse -> {
                    clearBotsState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    clearBotsState.value = Resource.Error(response.error)
                }
            }
        }
    }

    /**
     * Sends the description, an optional image and an optional log body in one request; with no
     * FeatureManager start time there is no report and no log body.
     */
    fun submitFeedback(context: Context, bugDescription: String, imageUri: Uri?) {
        viewModelScope.launch {
            feedbackState.value = Resource.Loading
            var feedbackApmLog: FeedbackApmLog? = null
            FeatureManager.getStartTime()?.let {
                val endTime = System.currentTimeMillis()
                // The report gets the elapsed milliseconds and the end time; for example, a start
                // of 1000 and a current time of 61000 give 60000 ms.
                ReportManager.report(
                    UserManager.getUserId(),
                    endTime - it.toLong(),
                    endTime
                )
                // 时间戳以秒为单位
                val endSecondsTime = endTime / 1000
                // The search window runs one hour either side of now in seconds: an endTime of
                // 7200999 ms becomes 7200 s, because integer division drops the 999, so start_time
                // is 3600 and end_time is 10800.
                feedbackApmLog = FeedbackApmLog(
                    uid = UserManager.getUserId(),
                    did = AnalyticsHolder.getDeviceId().orEmpty(),
                    start_time = endSecondsTime - 3600,
                    end_time = endSecondsTime + 3600
                )
                // The two query URLs differ only in identify and search, user_id with the uid or
                // device_id with the did; the did becomes an empty string when the device id is
                // null.
                val uidUrl =
                    "${FeatureManager.getBaseUrl()}?aid=YOUR_AID&end_time=${feedbackApmLog?.end_time}&start_time=${feedbackApmLog?.start_time}&identify=user_id&search=${feedbackApmLog?.uid}"
                val didUrl =
                    "${FeatureManager.getBaseUrl()}?aid=YOUR_AID&end_time=${feedbackApmLog?.end_time}&start_time=${feedbackApmLog?.start_time}&identify=device_id&search=${feedbackApmLog?.did}"
                // URLEncoder encodes the whole URL as form data, so characters such as ':', '/',
                // '?', '&' and '=' become %3A, %2F, %3F, %26 and %3D, and each URL travels as one
                // opaque value inside the JSON.
                feedbackApmLog?.uidUrl = URLEncoder.encode(uidUrl, StandardCharsets.UTF_8.toString())
                feedbackApmLog?.didUrl = URLEncoder.encode(didUrl, StandardCharsets.UTF_8.toString())
            }
            // The image part is null when no Uri was given; otherwise it goes under the field
            // "bugImage", named the same way as the avatar upload.
            val part = if (imageUri != null) {
                val fileName = FileUtils.getPath(context, imageUri)
                MultipartBody.Part.createFormData(
                    "bugImage", fileName, UriRequestBody(
                        context,
                        imageUri
                    )
                )
            } else null

            // The description is a plain text form field with no file name.
            val description = MultipartBody.Part.createFormData(
                "bugDescription",
                bugDescription
            )
            val token = UserManager.getUserId()
            // Gson serialises the whole log, including the encoded URLs, as an application/json
            // body; it is null when no start time was found.
            val request =
                feedbackApmLog?.let {
                    Gson().toJson(it)
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                }
            // repository.feedback accepts the nullable image part and the nullable log body
            // together with the required description.
            when (val response = repository.feedback(token, description, part, request)) {
                is ApiResponse.HttpSuccessResponse -> {
                    feedbackState.value = Resource.Success(response.body)
                }

                null -> {}

                is ApiResponse.ErrorResponse2 -> {
                    feedbackState.value = Resource.Error(response.error)
                }
            }
        }
    }
}
