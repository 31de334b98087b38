/*
 * Hosts a React Native screen and gives it a voice recognizer, runtime permission requests and
 * night-mode updates. The intent's pageType marks a popUp page, which only changes the closing
 * transition. Configuration changes reapply the status bar colours and emit an onUiModeChanged
 * event.
 */
package com.ixvatia.wy.coins.rn

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.KeyboardUtils
import com.didi.drouter.annotation.Router
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.ixvatia.core.react_native_bridge.ui.ReactNativeActivity
import com.ixvatia.wy.coins.R
import com.ixvatia.wy.coins.utils.asr.DefaultVoiceRecognizer
import com.ixvatia.wy.coins.utils.asr.VoiceRecognizer
import com.ixvatia.wy.coins.utils.asr.VoiceRecognizerHolder
import ui.PermissionHost
import ui.ReactNativeCallback

/**
 * RN 容器。
 */
@Router(uri = "wxb://router/rn/container")
class RNContainerActivity : ReactNativeActivity(), VoiceRecognizerHolder, PermissionHost {

    private var voiceRecognizer: VoiceRecognizer? = null
    private var pageType: String? = null

    /**
     * Maps a permission to the string resource that PermissionCallback.onLaunchMsg returns;
     * permissions not listed here fall back to 0.
     */
    val permissionMessages = mapOf(
        Manifest.permission.RECORD_AUDIO to R.string.permissions_voice
    )

    private fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            // Uses dark status bar text unless the current configuration is in night mode. This
            // runs again on configuration changes so it follows a theme switch.
            statusBarDarkFont(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)
            init()
        }
    }

    fun isPopUp() = pageType == "popUp"

    fun dispatchUiModeChanged() {
        // Skips the event whenever the app's default night mode is anything other than
        // follow-system; otherwise mode is sent as 1 for night and 0 for day.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return
        }
        val mode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        sendEvent("onUiModeChanged", mapOf("mode" to if (mode) 1 else 0))
    }

    override fun finish() {
        super.finish()
        if (isPopUp()) {
            overridePendingTransition(
                com.ixvatia.router.R.anim.enter_exit_no_animation, com.ixvatia.router.R.anim.enter_exit_no_animation
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initStatusBar()
        dispatchUiModeChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that isPopUp already answers correctly if finish runs
        // during it.
        pageType = intent.getStringExtra("pageType")
        super.onCreate(savedInstanceState)
        initStatusBar()

        if (!isFinishing) KeyboardUtils.fixAndroidBug5497(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        voiceRecognizer?.destroy()
    }

    override fun requestPermissions(
        permissions: Array<String>?,
        requestCode: Int,
        listener: ReactNativeCallback?
    ) {
        // A null array returns without touching the listener, so it never receives a result for
        // this requestCode.
        if (permissions == null) {
            return
        }
        XXPermissions.with(this)
            .permission(permissions)
            .request(PermissionCallback(listener, requestCode, permissions, this@RNContainerActivity))
    }

    /**
     * The recognizer is created on the first request and reused after that; onDestroy releases it.
     */
    override fun getVoiceRecognizer(): VoiceRecognizer {
        if (voiceRecognizer == null) {
            voiceRecognizer = DefaultVoiceRecognizer(this)
        }
        return voiceRecognizer!!
    }
}
