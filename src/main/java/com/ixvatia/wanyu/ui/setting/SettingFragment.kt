/*
 * Builds the settings screen by wiring each row to navigation, confirm dialogs, stored preferences
 * or the system permission page, and keeps the rows in step with login, notification permission,
 * dark mode and upgrade state. loadData gets the SettingViewModel, attaches every listener and
 * observer, and draws the login-dependent rows and the version label for the first time. onResume
 * then refreshes the avatar, the push switch and the dark-mode label each time the screen comes
 * back. Clearing chats and logging out run in the view model, and their Resource results are
 * observed here to show or hide loading and act on the outcome. Most row clicks go through
 * passClickThrottle, which keeps its timestamp in each view's tag.
 */
package com.ixvatia.wanyu.ui.setting

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.StringUtils
import com.hjq.permissions.XXPermissions
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindFragment
import com.blankj.utilcode.util.AppUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.view.DialogHelper
import login.LoginManager
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.databinding.FragmentSettingBinding
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.web.WebActivity

import resource.Resource

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import ext.ToastUtils2
import ext.ViewUtils

import com.bumptech.glide.request.RequestOptions

import eventbus.EventTracker
import navigation.AppNavigator
import oz.DialogHelper as LoginLauncher

import config.FeatureFlags

import tracking.SettingTracker

import settings.SettingPrefs

import upgrade.UpgradeManager

import timber.log.Timber

class SettingFragment : CommBindFragment<FragmentSettingBinding>() {
    /**
     * Assigned in loadData, so the clear-chat and logout callbacks that use it only work once
     * loadData has run.
     */
    private lateinit var settingViewModel: SettingViewModel

    /**
     * Last read grant state of POST_NOTIFICATIONS; the push switch is forced back to this value on
     * every accepted tap, so it shows the real permission rather than the tap.
     */
    private var notificationEnabled : Boolean = false

    /**
     * Reloads the avatar with the default avatar drawable and a circle-crop transform, then
     * re-reads the notification permission into notificationEnabled and the push switch.
     */
    private fun refreshUserInfo() {
        ImageLoader.load(
            binding.avatar,
            UserProfileProvider.getUser(requireHostContext()).avatar,
            requireHostActivity() ,
            ToastUtils2.getCompatDrawable(
                requireHostContext(),
                com.ixvatia.wanyu.R.drawable.icon_default_user_avatar
            ),
            RequestOptions.bitmapTransform(CircleCrop()),
        )

        // If the permission check or the binding throws, the error is only printed and the switch
        // keeps its previous state.
        try {
            notificationEnabled = XXPermissions.isGranted(requireHostContext(), Manifest.permission.POST_NOTIFICATIONS)
            binding.togglePush.isChecked = notificationEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openFeedback(v: View) {
        val intent = Intent(requireHostActivity(), FeedbackActivity::class.java)
        startActivity(intent)
    }

    fun openCommunity(v: View) {
        val intent = Intent(requireHostActivity(), CommunityActivity::class.java)
        startActivity(intent)
    }

    fun openPrivacyPolicy(v: View) {
        WebActivity.start(FeatureManager.getPrivacyPolicyUrl(), requireHostActivity())
    }

    fun openUserAgreement(v: View) {
        WebActivity.start(FeatureManager.getUserAgreementUrl(), requireHostActivity())
    }

    fun openAbout(v: View) {
        val intent = Intent(requireHostActivity(), AboutActivity::class.java)
        startActivity(intent)
    }

    /**
     * The event payload is ignored; a login only triggers a redraw of the login-dependent rows and
     * the avatar.
     */
    private fun onLoginSuccess(result: Pair<*, *>?) {
        updateLoginState()
        refreshUserInfo()
    }

    /**
     * Confirming with the delete button reaches clearChat; the outcome comes back through
     * clearBotsResult, observed in loadData.
     */
    fun showClearChatDialog(v: View) {
        DialogHelper.showConfirmDialog(
            requireHostContext(), com.ixvatia.setting.R.string.setting_text_clear_dialog_content,
            StringUtils.getString(com.ixvatia.setting.R.string.setting_text_clear_dialog_title),
            com.ixvatia.common.R.string.common_delete,
            { dialog, which -> clearChat(dialog, which) }, com.ixvatia.common.R.string.common_not_delete,
            null, null, true
        )
    }

    private fun clearChat(dialog: DialogInterface, which: Int) {
        settingViewModel.clearBots()
    }

    /**
     * Modes other than the three named ones, such as MODE_NIGHT_AUTO_BATTERY, fall into the else
     * branch and show the default label.
     */
    private fun updateDarkModeText() {
        val currentMode = SettingPrefs.getDarkMode()
        val modeText = when (currentMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> getString(com.ixvatia.setting.R.string.setting_text_dark_mode_dark)
            AppCompatDelegate.MODE_NIGHT_NO -> getString(com.ixvatia.setting.R.string.setting_text_dark_mode_light)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> getString(com.ixvatia.setting.R.string.setting_text_dark_mode_default)
            else -> getString(com.ixvatia.setting.R.string.setting_text_dark_mode_default)
        }
        binding.tvDmContent.text = modeText
    }

    override fun loadData() {
        settingViewModel = ViewModelProvider(
            this,
            SettingViewModelFactory()
        ).get(SettingViewModel::class.java)
        // Runs before any listener is attached.
        settingViewModel.initData()
        binding.layoutUser.let {
            it.setOnClickListener { view ->
                if (passClickThrottle(it)) {
                    // A logged-out user is sent to login with a bottom-enter animation and no exit
                    // animation for this screen; a logged-in user opens the profile.
                    if (LoginManager.needLogin()) {
                        LoginLauncher.startLogin(requireHostActivity(), false, true)
                        requireHostActivity().overridePendingTransition(com.ixvatia.common.R.anim.enter_bottom, 0)
                    } else {
                        AppNavigator.openUserProfile(requireHostContext())
                    }
                }
            }
        }
        binding.layoutDm.setOnClickListener {
            if (passClickThrottle(it)) {
                startActivity(Intent(requireHostActivity(), DarkModeActivity::class.java))
            }
        }

        binding.togglePush.setOnClickListener {
            if(passClickThrottle(it)) {
                // The tap has already flipped the switch, so it is reset at once and the real
                // value is read again by refreshUserInfo in onResume after the user returns from
                // the permission page.
                binding.togglePush.isChecked = notificationEnabled
                XXPermissions.startPermissionActivity(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
        binding.tbTextToSpeech.let {
            // The stored value is applied before the listener is attached, so this first
            // assignment is not written back or throttled.
            it.isChecked = KeyValueStore.getInstance().getBoolean("setting_switch_tts_sp_key", false)
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if(passClickThrottle(it)) {
                    val message = "tbTextToSpeech click state:$isChecked"
                    if (message.isNotBlank()) {
                        Timber.d(message)
                    }
                    KeyValueStore.getInstance().putBoolean("setting_switch_tts_sp_key", isChecked)
                } else {
                    // A change rejected by the throttle is undone by flipping the switch back.
                    buttonView.isChecked = !isChecked
                }
            }
        }
        // With text-to-speech off, its row is hidden and the push row gets the bottom-item
        // background in its place.
        if (!FeatureFlags.isTextToSpeechEnabled()) {
            ViewUtils.gone(
                binding.layoutTextToSpeech
            )
            binding.layoutPush.setBackgroundResource(com.ixvatia.setting.R.drawable.setting_item_bg_bottom)
        }
        binding.toggleVibrator.let {
            // Same pattern as the text-to-speech switch, but the value is kept through
            // SettingPrefs.
            it.isChecked = SettingPrefs.isVibrateEnabled()
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (passClickThrottle(it)) {
                    SettingPrefs.setVibrateEnabled(isChecked)
                } else {
                    buttonView.isChecked = !isChecked
                }
            }
        }
        binding.layoutFontSize.let {
            it.setOnClickListener { view ->
                if (passClickThrottle(it)) {
                    AppNavigator.openFontSizeSetting(requireHostActivity())
                    SettingTracker.onFontSizeClick()
                }
            }
        }
        // These rows, down to About, call the public handlers directly with no click throttle.
        binding.layoutClearChat.let {
            it.setOnClickListener { view ->
                showClearChatDialog(view)
            }
        }

        binding.layoutIdea.let {
            it.setOnClickListener { view ->
                openFeedback(view)
            }
        }

        binding.layoutCommunity.let {
            it.setOnClickListener { view ->
                openCommunity(view)
            }
        }

        binding.layoutAgreementUser.let {
            it.setOnClickListener { view ->
                openUserAgreement(view)
            }
        }

        binding.layoutAgreementPrivate.let {
            it.setOnClickListener { view ->
                openPrivacyPolicy(view)
            }
        }

        binding.layoutAbout.let {
            it.setOnClickListener { view ->
                openAbout(view)
            }
        }

        if (App.isAboutHidden()) {
            binding.layoutAbout.visibility = View.GONE
        }

        updateNewVersionBadge()

        binding.layoutAppVersion.let {
            it.setOnClickListener { view ->
                if (passClickThrottle(it)) {
                    UpgradeManager.upgradeChecker().checkUpgrade(requireHostActivity(),false)
                }
            }
        }

        // Only a true value triggers a refresh, so the badge is not cleared here if the value
        // turns false.
        UpgradeManager.versionState().newVersionLiveData().observe(this) {
            if(it) {
                updateNewVersionBadge()
            }
        }

        updateLoginState()

        settingViewModel.apply {
            // On success the toast is shown and a local broadcast with action and extra
            // "main_bc_action" = "clear_bot_chat_action" is sent, so receivers in the same process
            // that listen for that action learn that the chats were cleared.
            clearBotsResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Loading -> showLoadingView()
                    is Resource.Success -> {
                        hideLoadingView()
                        ToastUtils2.showToast(
                            requireHostContext(),
                            com.ixvatia.setting.R.string.chat_history_cache_clear_suc
                        )
                        val intent = Intent("main_bc_action")
                        intent.putExtra("main_bc_action", "clear_bot_chat_action")
                        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent)
                    }
                    is Resource.Error -> {
                        hideLoadingView()
                        result.handleError()
                    }
                    else -> {
                        // do nothing.
                    }
                }
            }
            // Success and error both hide loading and open the login screen, so a failed logout
            // request still leaves this screen.
            logoutResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Loading -> showLoadingView()
                    is Resource.Success -> {
                        hideLoadingView()
                        AgreementActivity.startLoginActivity(requireHostActivity(), true)
                    }
                    is Resource.Error -> {
                        hideLoadingView()
                        AgreementActivity.startLoginActivity(requireHostActivity(), true)
                    }
                    else -> {
                        // do nothing.
                    }
                }
            }
        }
        // Every "login_scu_event" with a Pair payload calls onLoginSuccess while this fragment's
        // lifecycle is active.
        EventTracker.get(
            "login_scu_event",
            Pair::class.java
        )
            .observe(this, { result ->
                onLoginSuccess(result)
            })
    }

    /**
     * Logged out hides logout, avatar and clear-chat; logged in shows them again. Because it runs
     * again after each login, setOnClickListener replaces the logout listener rather than stacking
     * another.
     */
    private fun updateLoginState() {
        if (LoginManager.needLogin()) {
            ViewUtils.gone(
                binding.layoutLogout
            )
            ViewUtils.gone(
                binding.avatar
            )
            ViewUtils.gone(
                binding.layoutClearChat
            )
        } else {
            binding.layoutLogout.let {
                ViewUtils.visible(it)
                it.setOnClickListener { v ->
                    if (passClickThrottle(it)) {
                        // The lambda given to the dialog calls settingViewModel.logout(); its
                        // result is handled by the logoutResult observer in loadData.
                        DialogHelper.showAlertDialog(
                            requireHostActivity(),
                            getString(com.ixvatia.wanyu.R.string.setting_logout_alert_title),
                            "",
                            com.ixvatia.common.R.string.common_cancel,
                            { _, _ ->
                                settingViewModel.logout()
                            },
                            com.ixvatia.common.R.string.common_ok,
                        )
                    }
                }
            }
            ViewUtils.visible(
                binding.avatar
            )
            ViewUtils.visible(
                binding.layoutClearChat,
            )

        }
    }

    /**
     * If a new version exists, the label says so and the red dot shows; otherwise it shows the
     * installed version name, or an empty string when the fragment has no context.
     */
    private fun updateNewVersionBadge() {
        val hasNewVersion = UpgradeManager.versionState().hasNewVersion()
        binding.rightTitleAppVersion.text =
            if (hasNewVersion) {
                getString(com.ixvatia.wanyu.R.string.setting_text_has_new_version)
            } else {
                context?.let { AppUtils.getAppVersionName() } ?: ""
            }
        ViewUtils.setVisible(binding.ivNewVersionRedBadge, hasNewVersion)
    }

    /**
     * Re-reads state that other screens (profile, dark-mode page, permission page) may have
     * changed while this one was hidden.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        updateDarkModeText()
    }

    // Lets a click through at most once per 600 ms, remembering the last accepted time in the view's tag
    private fun passClickThrottle(view: View): Boolean {
        // The tag holds a Long from elapsedRealtime and is parsed back from its string form.
        // Example: with a last accepted time of 10000, a click at 10500 gives 500, not over 600,
        // so it is rejected and the tag stays. A click at 10601 passes and stores 10601. A gap of
        // exactly 600 is still rejected.
        val tag = view.getTag(R.id.id_tag_click)
        if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            return true
        }
        return false
    }
}
