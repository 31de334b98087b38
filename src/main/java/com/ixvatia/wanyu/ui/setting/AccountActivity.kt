/*
 * Shows the signed-in user's account page, where the user can change avatar, nickname, sex and
 * phone and can bind or unbind third-party sign-ins: Google in overseas sessions, WeChat and
 * CyberIdentityAuth otherwise. onTitleBarInitialized creates the SettingViewModel, picks which
 * rows to show from the session region and two intent extras, wires the click listeners and
 * subscribes to the view model's LiveData results. Each tap either opens another screen, a picker
 * or an SDK flow, or calls a view model method. The observers then store the returned data in
 * UserManager and call refreshUserInfo, which redraws every row from UserProfileProvider. Several
 * tap handlers decide bound or unbound state by comparing row text with string resources, so
 * refreshUserInfo must run before those taps are handled.
 */
package com.ixvatia.wanyu.ui.setting

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.didi.drouter.annotation.Router
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.extfun.showErrorToast
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.login.ui.BindPhoneActivity
import com.ixvatia.login.ui.ChangePhoneActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.BindAnalytics
import com.ixvatia.wanyu.analytics.api.ResultType
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.setting.ModifyUserRequest
import com.ixvatia.wanyu.databinding.ActivityAccountBinding
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.login.CancelAccountActivity
import java.util.Locale
import cn.wh.auth.server.CyberIdentityAuth
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import eventbus.EventTracker
import ext.asActivity
import ext.getCompatDrawable
import ext.gone
import ext.showToast
import ext.visible
import picker.PhotoPicker
import resource.Resource
import toast.ToastHelper
import timber.log.Timber
import loading.LoadingHelper

/**
 * Account settings screen, opened through the router path "login/account".
 */
@Router(path = "login/account")
class AccountActivity : CommBindTitleActivity<ActivityAccountBinding>() {

    /**
     * Assigned first thing in onTitleBarInitialized; every observer and click handler reads it, so
     * nothing may touch it before that call.
     */
    private lateinit var settingViewModel: SettingViewModel
    /**
     * Assigned only in initWeChat, which runs only in non-overseas sessions. launchWeChatAuth
     * reads it and is reachable only from the WeChat row listener set in that same method.
     */
    private lateinit var api: IWXAPI
    /**
     * Server result code that makes a failed WeChat bind show the explanatory tip dialog instead
     * of a toast.
     */
    private val wechatBindFailure = 5021

    /**
     * One launcher serves the nickname, bind-phone, change-phone and cancel-account screens.
     * Result codes 1001 and 1002 redraw and show the modify-success toast, 1003 redraws and shows
     * the bind-success toast, and any other code (including a plain back press) does nothing here.
     */
    private val pageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1001) {
                refreshUserInfo()
                showToast(R.string.network_modify_suc)
            } else if (result.resultCode == 1002) {
                refreshUserInfo()
                showToast(R.string.network_modify_suc)
            } else if (result.resultCode == 1003) {
                refreshUserInfo()
                showToast(R.string.setting_account_bind_scu)
            }
        }

    /**
     * Receives the result of the photo picker started by onAvatarClick; only RESULT_OK and the
     * picker's own error code are handled, so a cancel is silent.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A RESULT_OK with no data URI is still treated as a failed selection, and nothing
                // is uploaded.
                val uri = result.data?.data
                if (uri == null) {
                    showToast(R.string.common_select_image_fail)
                } else {
                    settingViewModel.uploadAvatar(this, uri)
                }
            }

            // 图片选择器返回的错误码
            PhotoPicker.RESULT_ERROR -> {
                val error = PhotoPicker.getError(result.data)
                // The message is shown only when it is non-blank and is not the text "null" in any
                // letter case; the same guard is repeated before every ToastHelper.show in this
                // class.
                if (!error.isNullOrBlank() && error.lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(error)
                }
            }
        }
    }

    override fun onTitleBarInitialized() {
        // Must come before refreshUserInfo and the observers below, since all of them use the view
        // model.
        settingViewModel = ViewModelProvider(this, SettingViewModelFactory())[SettingViewModel::class.java]
        // Fills the row texts before any tap can read them; if no user is stored, this finishes
        // the activity.
        refreshUserInfo()
        // The region decides the third-party rows: Google alone overseas, otherwise WeChat and
        // CyberIdentity. Only the branch taken runs its init method, so the Google fields and api
        // exist only for the matching region.
        if (App.AppSessionState.isOverseas()) {
            initGoogle()
            binding.layoutGoogle.visible()
            binding.layoutWechat.gone()
            binding.layoutCyberIdentity.gone()
            // The spacer under the CyberIdentity row goes with that row.
            binding.spaceCiBottom.gone()
        } else {
            binding.layoutGoogle.gone()
            binding.layoutWechat.visible()
            binding.layoutCyberIdentity.visible()
            initWeChat()
            initCyberidentity()
        }

        // The cancel-account row is hidden by default and shows only when the caller passes false
        // for this extra.
        val shouldHideCancelAccountEntry = intent.getBooleanExtra("HIDE_CANCEL_ACCOUNT", true)
        if (shouldHideCancelAccountEntry){
            binding.layoutCancelAccount.gone()
        }
        // When this extra is true the page is cut down to the phone and identity rows. The phone
        // row gets the all-corners background because the rows around it are hidden below.
        val isBindPhoneOrCyberIdentity = intent.getBooleanExtra("KEY_BIND_PHONE_OR_CYBERIDENTITY", false)
        if (isBindPhoneOrCyberIdentity){
            binding.layoutPhone.setBackgroundResource(com.ixvatia.setting.R.drawable.setting_item_bg_all)
            binding.layoutAvatar.gone()
            binding.layoutWechat.gone()
            binding.layoutGoogle.gone()
            binding.layoutNick.gone()
            binding.layoutSex.gone()
            binding.layoutCancelAccount.gone()
        }
        binding.layoutAvatar.setOnClickListener { onAvatarClick() }
        binding.layoutPhone.setOnClickListener { onPhoneClick() }
        binding.layoutNick.setOnClickListener { onNickClick() }
        binding.layoutSex.setOnClickListener { onSexClick() }
        // The ID row appears only when the login info holds a non-blank user id; otherwise the row
        // and its top spacer are removed.
        val userId = UserManager.getLoginInfo()?.user?.userId

        if (!userId.isNullOrBlank()) {
            binding.userIdText.text = UserManager.getLoginInfo()?.user?.userId ?: ""
            binding.layoutId.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The view tag holds the elapsedRealtime of the last accepted click. For
                    // example, a click at 10,000 ms followed by one at 10,400 ms gives 400, which
                    // is not over 600, so the second click is ignored; a click at 10,700 ms gives
                    // 700 and copies again. elapsedRealtime does not jump when the wall clock
                    // changes.
                    val tag = binding.layoutId.getTag(com.ixvatia.base.R.id.id_tag_click)

                    // 600 毫秒内的重复点击不处理
                    if (tag == null || SystemClock.elapsedRealtime() - tag.toString()
                            .toLong() > 600
                    ) {
                        binding.layoutId.setTag(
                            com.ixvatia.base.R.id.id_tag_click,
                            SystemClock.elapsedRealtime(),
                        )
                        // Reads the id again at click time rather than reusing the value captured
                        // above.
                        ClipboardUtils.copyText(UserManager.getLoginInfo()?.user?.userId ?: "")
                        val copied = StringUtils.getString(R.string.common_copied)
                        if (!copied.isNullOrBlank() && copied.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(copied)
                        }
                    }
                }
            })
        } else {
            binding.layoutId.gone()
            binding.spaceIdTop.gone()
        }

        binding.layoutCancelAccount.setOnClickListener { onCancelAccountClick() }
        // Results of modifyUser, which onSexClick triggers. On success the nickname and sex are
        // stored in UserManager and the page redraws. An Error only hides the loading view, with
        // no message.
        settingViewModel.userResult.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()

                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        // This observer expects the response data to be a User; the cast has no
                        // fallback.
                        val user = resource.response.data as User
                        UserManager.updateUserInfo(user.nickname, user.sex)
                        refreshUserInfo()
                        showToast(R.string.network_modify_suc)
                    }
                }
            }
        }

        // Results of uploadAvatar. The success data is the new avatar string, which is stored
        // before the redraw so the image reloads from it.
        settingViewModel.avatarResult.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showError()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        val avatar = resource.response.data as String
                        UserManager.updateAvatar(avatar)
                        refreshUserInfo()
                        showToast(R.string.network_modify_suc)
                    }
                }
            }
        }
    }

    private fun onAvatarClick() {
        // Passes 200 to maxSize and caps the result at 1080 by 1080. The picker hands its intent
        // to the callback, which starts it through imagePickerLauncher.
        PhotoPicker.from(this).defaults().maxSize(200).maxResultSize(1080, 1080).createIntent { intent ->
            imagePickerLauncher.launch(intent)
        }
    }

    private fun onPhoneClick() {
        // Bound state comes from the displayed phone text, which showPhoneNumber set.
        if (isPhoneUnbound()) {
            // 未绑定手机号码，跳转到绑定手机号码
            bindPhoneFromAlert()
        } else {
            // 已经绑定手机号码，确认后跳转到修改手机号码
            DialogHelper.showAlert(
                this,
                R.string.setting_account_phone_alert_title,
                String.format(
                    getString(R.string.setting_account_phone_alert_msg),
                    binding.tvPhone.text,
                ),
                R.string.setting_account_phone_alert_btn_ok,
                { _, _ ->
                    goChangePhone()
                },
            )
        }
    }

    private fun onNickClick() {
        pageLauncher.launch(Intent(this, ModifyNickNameActivity::class.java))
    }

    private fun onSexClick() {
        // The chosen list index is sent as the sex value, so picking index 2 sends "2".
        // refreshUserInfo maps the stored number back through the same array, so this array's
        // order links each number to its label on both paths.
        DialogHelper.showListDialog(this, R.array.setting_user_sex) {
                _,
                which,
            ->
            settingViewModel.modifyUser(
                ModifyUserRequest(
                    sex = which.toString(),
                ),
            )
        }
    }

    private fun onCancelAccountClick() {
        // The confirm button opens CancelAccountActivity through pageLauncher. When this page
        // resumes with no user stored, refreshUserInfo closes it.
        DialogHelper.showAlert(
            this,
            R.string.setting_cancel_account_alert_title,
            getString(R.string.setting_cancel_account_alert_msg),
            R.string.setting_cancel_account_alert_btn_ok,
            { _, _ ->
                pageLauncher.launch(
                    Intent(this, CancelAccountActivity::class.java),
                )
            },
        )
    }

    private fun bindPhoneFromAlert() {
        // The click is reported on both routes that reach this method: a direct phone tap and the
        // positive button of the phone alert.
        BindAnalytics.reportBindPhoneClick()
        pageLauncher.launch(Intent(this, BindPhoneActivity::class.java))
    }

    /**
     * True only while showPhoneNumber has put the "go bind" text in the phone row.
     */
    private fun isPhoneUnbound(): Boolean {
        return TextUtils.equals(
            getString(R.string.setting_account_go_bind),
            binding.tvPhone.text,
        )
    }

    /**
     * An 11-character number keeps its first 3 and last 4 characters, so "12345678901" becomes
     * "123****8901". Any other length is returned unchanged.
     */
    private fun formatPhoneNumber(phoneNumber: String): String {
        val tempPhoneNumber = phoneNumber
        var formattedNumber = tempPhoneNumber
        if (tempPhoneNumber.length == 11) {
            val start = tempPhoneNumber.substring(0, 3)
            val end = tempPhoneNumber.substring(7)
            formattedNumber = "$start****$end"
        }
        return formattedNumber
    }

    /**
     * The default argument reads the profile username as the phone number. An empty value shows
     * the "go bind" prompt in the normal color, which isPhoneUnbound later matches; otherwise the
     * masked number is shown in gray.
     */
    private fun showPhoneNumber(phoneNumber: String = UserProfileProvider.getProfile(this).username) {
        if (phoneNumber.isEmpty()) {
            binding.tvPhone.run {
                text = getString(R.string.setting_account_go_bind)
                setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_black_normal))
            }
        } else {
            binding.tvPhone.run {
                text = formatPhoneNumber(phoneNumber)
                setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_868686))
            }
        }
    }

    private fun goChangePhone() {
        pageLauncher.launch(Intent(this, ChangePhoneActivity::class.java))
    }

    /**
     * Redraws every row from the current profile; it runs on startup, on each resume and after
     * each successful change.
     */
    private fun refreshUserInfo() {
        // With no current user there is nothing to show, so the page closes. The return keeps the
        // UserProfileProvider.getUser(this) reads below from running.
        if (UserManager.getUserInfo() == null) {
            finish()
            return
        }

        // Loads the avatar cropped to a circle, with the default avatar drawable shown as the
        // placeholder.
        ImageLoader.load(
            binding.avatar,
            url = UserProfileProvider.getUser(this).avatar,
            activity = this,
            placeholderDrawable = getCompatDrawable(R.drawable.icon_default_user_avatar),
            options = RequestOptions.bitmapTransform(CircleCrop()),
        )

        binding.tvNick.text = UserProfileProvider.getUser(this).nickname
        // A sex outside 0..2 falls back to 0 so the array index stays in range; for example, a sex
        // of 5 shows the label at index 0. The array therefore needs at least three entries.
        val setSex =
            if (UserProfileProvider.getUser(this).sex in 0..2) {
                UserProfileProvider.getUser(this).sex
            } else {
                0
            }

        binding.tvSex.text = resources.getStringArray(R.array.setting_user_sex)[setSex]
        // A null city shows as an empty row.
        binding.city.text = UserProfileProvider.getUser(this).city ?: ""
        showPhoneNumber()
        // These calls set the WeChat, Google and CyberIdentity row texts that the isXxxUnbound
        // checks read back, even for rows that are hidden.
        showWeChatName()
        showGoogleAccount()
        showBindUentrance()
    }

    override fun onResume() {
        super.onResume()
        // Picks up changes made on other screens and closes the page if the user was signed out
        // meanwhile.
        refreshUserInfo()
    }

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        // The title bar background uses the same color resource as getDefaultStatusBarColor.
        val titleBarBuilder = TitleBar.TitleBarBuilder()
            .setTitleName(
                getString(R.string.setting_account),
            ).setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
        return titleBarBuilder
    }

    /**
     * Show wechat name.
     * @param wechatName Wechat's nick name.
     */
    private fun showWeChatName(wechatName: String? = UserProfileProvider.getUser(this).wechatName) {
        // Null and empty names both show the "not bound" text, which isWeChatUnbound compares
        // against.
        if (wechatName.isNullOrEmpty()) {
            binding.tvWechat.text = getString(R.string.not_bind)
        } else {
            binding.tvWechat.text = wechatName
        }
    }

    private fun showBindUentrance(bindEntrance: Boolean? = UserProfileProvider.getUser(this).bindUentrance) {
        // Only an explicit true counts as bound; null and false both show the "not bound" text,
        // which isCyberIdentityUnbound reads.
        if (bindEntrance == true) { // 已经绑定身份证
            binding.tvCyberIdentity.text = getString(R.string.already_bind)
        } else { // 未绑定身份证
            binding.tvCyberIdentity.text = getString(R.string.not_bind)
        }
    }

    /**
     * Show Google account
     * @param account Google account
     */
    private fun showGoogleAccount(account: String? = UserProfileProvider.getUser(this).googleAccount) {
        // Null and empty accounts both show the "not bound" text, which isGoogleUnbound compares
        // against.
        if (account.isNullOrEmpty()) {
            binding.tvGoogle.text = getString(R.string.not_bind)
        } else {
            binding.tvGoogle.text = account
        }
    }

    /**
     * Builds the one-tap sign-in client and a request for a Google ID token tied to the given
     * server client id. setFilterByAuthorizedAccounts(false) offers every Google account on the
     * device, not only ones that signed in to this app before.
     */
    private fun initGoogleSignIn() {
        googleSignClient = Identity.getSignInClient(this)
        signInRequest = BeginSignInRequest.Builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId("GOOGLE_SERVER_CLIENT_ID") // Your server's client ID, not your Android client ID.
                    .setFilterByAuthorizedAccounts(false)
                    .build(),
            ).build()
    }

    /**
     * Server result code that makes a failed Google bind show the Google-specific tip dialog
     * instead of a toast.
     */
    private val googleErrorCode: Int = 5026

    /**
     * Both are set in initGoogleSignIn, which runs only in overseas sessions; bindGoogleFlow and
     * googleSignInLauncher read them.
     */
    lateinit var googleSignClient: SignInClient
    lateinit var signInRequest: BeginSignInRequest

    /**
     * Google account init
     */
    private fun initGoogle() {
        // Sets up the sign-in fields before the row listener, because bindGoogleFlow uses them.
        initGoogleSignIn()
        binding.layoutGoogle.setOnClickListener { onGoogleUnbindClick() }
        // Results of bindGoogle. The global LoadingHelper is used here, not the page loading view,
        // matching bindGoogleFlow.
        settingViewModel.bindGoogleResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    LoadingHelper.show()
                }

                is Resource.Success -> {
                    LoadingHelper.dismiss()
                    // On a valid result the user sees the success toast. The stored login info is
                    // replaced and success is reported only when the data is a LoginInfoResp.
                    if (resource.isValid()) {
                        val text = getString(R.string.bind_success)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(text)
                        }
                        if (resource.response.data is LoginInfoResp) {
                            UserManager.saveLoginInfo(resource.response.data as LoginInfoResp)
                            refreshUserInfo()
                            BindAnalytics.reportGoogleBindResult(
                                ResultType.Success,
                                resource.response.code.toString(),
                                resource.response.msg,
                            )
                        }
                    } else {
                        var msg = ""
                        val code: Int
                        // Analytics receive the server code and message, or -999 with an empty
                        // message when there is no response at all.
                        if (resource.response != null) {
                            code = resource.response.code
                            msg = resource.response.msg
                        } else {
                            code = -999
                        }
                        BindAnalytics.reportGoogleBindResult(ResultType.FailureNet, code.toString(), msg)
                        if (resource.isErrorCode(googleErrorCode)) {
                            DialogHelper.showTipDialog(
                                this,
                                R.string.bind_fail,
                                R.string.bind_fail_reason_google,
                                R.string.common_ok,
                            ) { _, _ ->
                            }
                            // Returning here means the dialog replaces the server-message toast
                            // below.
                            return@observe
                        }
                        if ((resource.response != null) && (resource.response.msg.isNotEmpty())) {
                            val errorMsg = resource.response.msg
                            if (!errorMsg.isNullOrBlank() && errorMsg.lowercase(Locale.ROOT) != "null") {
                                ToastHelper.show(errorMsg)
                            }
                        }
                    }
                }

                is Resource.Error -> {
                    LoadingHelper.dismiss()
                    resource.showError()
                    // Transport errors are reported with an empty code and the throwable's text as
                    // the message.
                    BindAnalytics.reportGoogleBindResult(ResultType.FailureNet, "", resource.throwable.toString())
                }
            }
        }
        // Results of unbindGoogle; on success the returned login info replaces the stored one, so
        // the Google row redraws as not bound.
        settingViewModel.unbindGoogleResult.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showError()
                    BindAnalytics.reportGoogleUnbindResult(ResultType.FailureNet)
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        val text = getString(R.string.unbind_success)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(text)
                        }
                        if (resource.response.data is LoginInfoResp) {
                            UserManager.saveLoginInfo(resource.response.data as LoginInfoResp)
                            refreshUserInfo()
                            BindAnalytics.reportGoogleUnbindResult(ResultType.Success)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unbound leads to sign-in. If bound while neither phone nor CyberIdentity is bound, the user
     * is pointed to binding a phone instead, so the Google login is not removed. Otherwise
     * unbinding is confirmed first.
     */
    private fun onGoogleUnbindClick() {
        if (isGoogleUnbound()) {
            bindGoogleFlow()
        } else if (isPhoneUnbindOnly()) {
            showWeChatToPhoneAlert()
        } else {
            // 已经绑定google，弹出解绑对话框
            DialogHelper.showAlert(
                this,
                R.string.setting_account_unbind,
                getString(R.string.setting_account_unbind_google_alert_msg),
                R.string.setting_account_unbind,
                { _, _ ->
                    settingViewModel.unbindGoogle()
                },
                R.string.common_cancel,
                { _, _ ->
                },
            )
        }
    }

    private fun isGoogleUnbound(): Boolean {
        return TextUtils.equals(
            getString(R.string.not_bind),
            binding.tvGoogle.text,
        )
    }

    /**
     * Loading stays up until beginSignIn answers. On success the returned pending intent is
     * started through googleSignInLauncher. On failure the message is logged and toasted, and the
     * result is reported as an SDK failure with code "-1".
     */
    private fun bindGoogleFlow() {
        LoadingHelper.show()
        BindAnalytics.reportGoogleBindClick()
        googleSignClient
            .beginSignIn(signInRequest)
            .addOnSuccessListener(this) { result ->
                try {
                    googleSignInLauncher.launch(
                        IntentSenderRequest.Builder(result.pendingIntent.intentSender)
                            .build(),
                    )
                } catch (e: IntentSender.SendIntentException) {
                    val message = e.localizedMessage
                    if (!message.isNullOrBlank()) {
                        Timber.d(message)
                    }
                }
                // Dismissed once the sign-in UI is launched, or once launching it has failed, so
                // the spinner is not left over the Google sheet.
                LoadingHelper.dismiss()
            }.addOnFailureListener(this) {
                LoadingHelper.dismiss()
                val message = it.localizedMessage
                if (!message.isNullOrBlank()) {
                    Timber.d(message)
                }
                val toastMessage = it.localizedMessage
                if (!toastMessage.isNullOrBlank() && toastMessage.lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(toastMessage)
                }

                BindAnalytics.reportGoogleBindResult(
                    ResultType.FailureSdk,
                    "-1",
                    it.localizedMessage ?: "Google Auth by Fail Listener",
                )
            }
    }

    /**
     * Declared as a property so it is registered during construction, before the activity starts,
     * which registerForActivityResult requires. It pulls the credential out of the result, and
     * only a non-null ID token leads to bindGoogle.
     */
    private val googleSignInLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            try {
                val credential = googleSignClient.getSignInCredentialFromIntent(result.data)
                val idToken = credential.googleIdToken
                val id = credential.id
                Timber.d("id= $id ")
                if (idToken != null) {
                    settingViewModel.bindGoogle(idToken, id)
                }
            } catch (e: ApiException) {
                // A user cancel only shows the cancel toast. Any other status shows the network
                // error toast with the status code.
                if (e.statusCode == CommonStatusCodes.CANCELED) {
                    val text = StringUtils.getString(R.string.cancle_bind)
                    if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(text)
                    }
                } else {
                    showErrorToast(
                        StringUtils.getString(com.ixvatia.common.R.string.network_err_msg),
                        e.statusCode,
                    )
                    // Network errors are expected and not logged; any other status is logged.
                    if (e.statusCode != CommonStatusCodes.NETWORK_ERROR) {
                        Timber.d("Unexpected type of credential")
                    }
                }
            } finally {
                // Runs for every outcome, including a missing token, where no bind request
                // follows.
                hideLoadingView()
            }
        }

    /**
     * Server result code that makes a failed CyberIdentity bind show its tip dialog.
     */
    private val cyberErrorCode: Int = 5026

    /**
     * Bind cyberidentity
     */
    private fun initCyberidentity() {
        binding.layoutCyberIdentity.setOnClickListener { onCyberIdentityClick() }
        // Results of bindCyberIdentity. On success the login info is saved and the page redrawn.
        // An event also goes out on "account_bind_scu_event" with the CyberIdentity source type
        // for any subscriber.
        settingViewModel.cyberIdentityResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showError()
                    BindAnalytics.reportCyberIdentityResult(ResultType.FailureNet, "", resource.throwable.toString())
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isValid()) {
                        val text = getString(R.string.bind_success)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(text)
                        }
                        if (resource.response.data is LoginInfoResp) {
                            UserManager.saveLoginInfo(resource.response.data as LoginInfoResp)
                            refreshUserInfo()
                            BindAnalytics.reportCyberIdentityResult(
                                ResultType.Success,
                                "0",
                                "success",
                            )
                            EventTracker.get("account_bind_scu_event").post(LoginSource.CyberIdentity.type)
                        }
                    } else {
                        if (resource.isErrorCode(cyberErrorCode)) {
                            DialogHelper.showTipDialog(
                                this,
                                R.string.bind_fail,
                                R.string.bind_fail_reason_cyber_identity,
                                R.string.common_ok,
                            ) { _, _ ->
                            }
                            // Returning here skips both the server-message toast and the failure
                            // report below.
                            return@observe
                        }
                        if ((resource.response != null) && (resource.response.msg.isNotEmpty())) {
                            val errorMsg = resource.response.msg
                            if (!errorMsg.isNullOrBlank() && errorMsg.lowercase(Locale.ROOT) != "null") {
                                ToastHelper.show(errorMsg)
                            }
                        }
                        BindAnalytics.reportCyberIdentityResult(
                            ResultType.FailureNet,
                            resource.response.code.toString(),
                            resource.response.msg,
                        )
                    }
                }
            }
        }
    }

    /**
     * A tap while bound does nothing: this row offers no unbind path.
     */
    private fun onCyberIdentityClick() {
        if (UserProfileProvider.getUser(this).bindUentrance != true) {
            BindAnalytics.reportCyberIdentityClick()
            startCyberIdentityAuth()
        }
    }

    /**
     * Reads back the row text that showBindUentrance set; isPhoneUnbindOnly uses this result.
     */
    private fun isCyberIdentityUnbound(): Boolean {
        return TextUtils.equals(
            getString(R.string.not_bind),
            binding.tvCyberIdentity.text,
        )
    }

    /**
     * Reads back the row text that showWeChatName set.
     */
    private fun isWeChatUnbound(): Boolean {
        return TextUtils.equals(
            getString(R.string.not_bind),
            binding.tvWechat.text,
        )
    }

    /**
     * Sends an auth request to the WeChat app with the snsapi_userinfo scope and a fixed state
     * string. The resulting code does not come back here; it arrives on the "wechat_login_event"
     * event that initWeChat observes.
     */
    private fun launchWeChatAuth() {
        BindAnalytics.reportWechatBindClick()

        // Without the WeChat app installed, only a toast is shown; the click has still been
        // reported above.
        if (!api.isWXAppInstalled) {
            val text = StringUtils.getString(R.string.not_install_wechat)
            if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                ToastHelper.show(text)
            }
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_from_wxb"
        api.sendReq(req)
    }

    private fun startCyberIdentityAuth() {
        CyberIdentityAuth
            .auth(
                asActivity(),
                object : CyberIdentityAuth.Callback {
                    override fun onResult(
                        code: String,
                        desc: String,
                        idCardAuthData: String,
                        certPwdData: String,
                        bizSeq: String,
                    ) {
                        // "C0000000" is the only code that proceeds to binding; the three strings
                        // from the SDK go to the server unchanged.
                        if (code == "C0000000") {
                            settingViewModel.bindCyberIdentity(
                                idCardAuthData,
                                certPwdData,
                                bizSeq,
                            )
                        } else if (code == "C0412002") {
                            // 未安装网证客户端，跳转下载
                            val cyberidentityDownloadUrl = StringUtils.getString(R.string.setting_cyber_identity_download)
                            // Opens the download link from string resources in whatever app
                            // handles ACTION_VIEW for it.
                            this@AccountActivity.asActivity().startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(cyberidentityDownloadUrl)
                                },
                            )
                            BindAnalytics.reportCyberIdentityResult(ResultType.FailureSdk, code, desc)
                        } else {
                            // Every other code is reported with the SDK's code and description,
                            // and the user gets a generic auth-failed toast.
                            BindAnalytics.reportCyberIdentityResult(ResultType.FailureSdk, code, desc)
                            val text = StringUtils.getString(R.string.auth_failed)
                            if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                                ToastHelper.show(text)
                            }
                            if (desc.isNotBlank()) {
                                Timber.d(desc)
                            }
                        }
                    }
                },
            )
    }

    /**
     * Same three-way decision as the Google row: unbound starts WeChat auth, bound with no phone
     * and no CyberIdentity points the user to binding a phone, otherwise unbinding is confirmed
     * first.
     */
    private fun onWeChatUnbindClick() {
        if (isWeChatUnbound()) {
            launchWeChatAuth()
        } else if (isPhoneUnbindOnly()) {
            showWeChatToPhoneAlert()
        } else {
            DialogHelper.showAlert(
                this,
                R.string.setting_account_unbind,
                getString(R.string.setting_account_unbind_wx_alert_msg),
                R.string.setting_account_unbind,
                { _, _ ->
                    settingViewModel.unbindWechat()
                },
                R.string.common_cancel,
                { _, _ ->
                },
            )
        }
    }

    /**
     * Shared by both unbind handlers; the positive button leads to the bind-phone screen through
     * bindPhoneFromAlert, which also reports the click.
     */
    private fun showWeChatToPhoneAlert() {
        DialogHelper.showAlert(
            this,
            R.string.setting_account_unbind,
            getString(R.string.setting_account_unbind_wx_to_phone_alert_msg),
            R.string.setting_account_bind_phone,
            { _, _ ->
                bindPhoneFromAlert()
            },
            R.string.common_cancel,
            { _, _ -> },
        )
    }

    /**
     * True only when the rows show neither phone nor CyberIdentity as bound. In that case the
     * Google and WeChat handlers refuse to unbind.
     */
    private fun isPhoneUnbindOnly() = isPhoneUnbound() && isCyberIdentityUnbound()

    private fun bindWeChatFromLogin(
        code: String,
    ) {
        // Empty codes from the login event are dropped without a request.
        if (code.isNotEmpty()) {
            settingViewModel.bindWechat(code)
        }
    }

    private fun initWeChat() {
        // Creates and registers the WeChat API with the same app id; registration has to happen
        // before sendReq in launchWeChatAuth.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true)
        api.registerApp("WECHAT_APP_ID")
        binding.layoutWechat.setOnClickListener { onWeChatUnbindClick() }
        // Observes with this activity as owner, so an auth code posted by the WeChat callback
        // while this page is active starts the bind.
        EventTracker
            .get("wechat_login_event", String::class.java)
            .observe(this) { code ->
                bindWeChatFromLogin(code)
            }
        // Results of bindWechat, handled like the Google bind. The success report carries the
        // whole response's toString rather than its message.
        settingViewModel.bindWechatResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showError()
                    BindAnalytics.reportWechatBindResult(
                        ResultType.FailureNet,
                        "",
                        resource.throwable.toString(),
                    )
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isValid()) {
                        val text = getString(R.string.bind_success)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(text)
                        }
                        if (resource.response.data is LoginInfoResp) {
                            UserManager.saveLoginInfo(resource.response.data as LoginInfoResp)
                            refreshUserInfo()
                            BindAnalytics.reportWechatBindResult(
                                ResultType.Success,
                                resource.response.code.toString(),
                                resource.response.toString(),
                            )
                        }
                    } else {
                        var msg = ""
                        val code: Int
                        if (resource.response != null) {
                            code = resource.response.code
                            msg = resource.response.msg
                        } else {
                            // -999 marks a missing response in the failure report.
                            code = -999
                        }
                        BindAnalytics.reportWechatBindResult(ResultType.FailureNet, code.toString(), msg)
                        if (resource.isErrorCode(wechatBindFailure)) {
                            DialogHelper.showTipDialog(
                                this,
                                R.string.bind_fail,
                                R.string.bind_fail_reason,
                                R.string.common_ok,
                            ) { _, _ ->
                            }
                            // The tip dialog replaces the server-message toast for this code.
                            return@observe
                        }
                        if ((resource.response != null) && (resource.response.msg.isNotEmpty())) {
                            val errorMsg = resource.response.msg
                            if (!errorMsg.isNullOrBlank() && errorMsg.lowercase(Locale.ROOT) != "null") {
                                ToastHelper.show(errorMsg)
                            }
                        }
                    }
                }
            }
        }
        // Results of unbindWechat; on success the returned login info replaces the stored one, so
        // the WeChat row redraws as not bound.
        settingViewModel.unbindWechatResult.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showError()
                    BindAnalytics.reportWechatUnbindResult(ResultType.FailureNet)
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        val text = getString(R.string.unbind_success)
                        if (!text.isNullOrBlank() && text.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.show(text)
                        }
                        if (resource.response.data is LoginInfoResp) {
                            UserManager.saveLoginInfo(resource.response.data as LoginInfoResp)
                            refreshUserInfo()
                            BindAnalytics.reportWechatUnbindResult(ResultType.Success)
                        }
                    }
                }
            }
        }
    }

    /**
     * Also used by createTitleBarBuilder as the title bar background, so the two always match.
     */
    override fun getDefaultStatusBarColor(): Int {
        return com.ixvatia.common.R.color.page_bg_color_gray
    }
}
