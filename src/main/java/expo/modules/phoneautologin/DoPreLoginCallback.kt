/*
 * Handles the pre-login result. Success sets the shared state to READY and failure returns it to
 * SDK_READY; both send onPreLoginResult.
 */
package expo.modules.phoneautologin

import com.rich.oauth.callback.PreLoginCallback

/**
 * Result of RichAuth.preLogin: READY (and a queued login goes on) or back to SDK_READY.
 */
class DoPreLoginCallback(private val module: PhoneAutoLoginModule) : PreLoginCallback {
    override fun onPreLoginSuccess() {
        PhoneAutoLoginModule.state.set(PhoneAutoLoginModule.Companion.SdkState.READY)
        module.emitLog("preLogin success")
        module.sendEvent("onPreLoginResult", mapOf("success" to true))
        // A queued login runs only if one was pending and no login is in progress. getAndSet
        // clears the queue either way, and compareAndSet claims loginInProgress before doLogin is
        // called.
        if (PhoneAutoLoginModule.pendingLogin.getAndSet(false) && PhoneAutoLoginModule.loginInProgress.compareAndSet(false, true)) {
            module.doLogin()
        }
    }

    override fun onPreLoginFailure(errorMsg: String?) {
        PhoneAutoLoginModule.state.set(PhoneAutoLoginModule.Companion.SdkState.SDK_READY)
        module.emitLog("preLogin failure: $errorMsg")
        module.sendEvent("onPreLoginResult", mapOf("success" to false, "errorCode" to "PRELOGIN_FAILED", "errorMessage" to (errorMsg ?: "")))
        // A pending login is also answered with PRELOGIN_FAILED, because it cannot go ahead.
        if (PhoneAutoLoginModule.pendingLogin.getAndSet(false)) {
            module.sendEvent("onLoginResult", mapOf("success" to false, "errorCode" to "PRELOGIN_FAILED", "errorMessage" to (errorMsg ?: "")))
        }
    }
}
