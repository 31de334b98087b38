/*
 * Carrier one-key login runs in two steps. prepare runs the SDK's pre-login and records in a
 * shared flag whether it succeeded. startAuth then opens the SDK's login page and forwards its
 * outcome to a PhoneNumAuthCallback. isAvailable reads the flag, so it stays false until a
 * pre-login succeeds and turns false again after a failed one.
 */
package com.ixvatia.wanyu.init

import android.app.Activity
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginHelper
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import timber.log.Timber

/** One-key login through the carrier SDK: pre-login (is a SIM number available?), then the token. */
object OneKeyLoginManager {

    /**
     * Volatile, so a value written from an SDK callback is seen by readers on other threads.
     */
    @Volatile
    private var available = false

    fun isAvailable(): Boolean = available

    /** Asks the carrier for the SIM's number; [onReady] hears whether one-key login can run. */
    fun prepare(activity: Activity, onReady: (Boolean) -> Unit) {
        RichAuth.getInstance().preLogin(activity, object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                available = true
                onReady(true)
            }

            override fun onPreLoginFailure(errorMsg: String?) {
                Timber.d("one-key pre-login failed: %s", errorMsg)
                available = false
                onReady(false)
            }
        })
    }

    fun startAuth(activity: Activity, helper: ThirdPartyLoginHelper?, callback: PhoneNumAuthCallback) {
        // The login page uses the builder's default configuration.
        val config = UIConfigBuild.Builder().build()
        RichAuth.getInstance().login(activity, config, object : TokenCallback {
            override fun onTokenSuccessResult(token: String?, carrier: String?) {
                callback.onTokenSuccessResult(token, carrier)
            }

            override fun onTokenFailureResult(error: String?) {
                callback.onTokenFailureResult(error)
            }

            // When the user picks another login way in the SDK, the page hears it through
            // onPressBackListener.
            override fun onOtherLoginWayResult() {
                callback.onPressBackListener()
            }
        })
    }

    fun closeAuthPage() {
        RichAuth.getInstance().closeOauthPage()
    }
}
