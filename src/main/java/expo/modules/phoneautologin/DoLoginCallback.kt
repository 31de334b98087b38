/*
 * Receives the one-key login result. Each of its three outcomes clears loginInProgress so another
 * login can start, then sends one onLoginResult event: success with token and carrier, or failure
 * with errorCode LOGIN_FAILED or OTHER_WAY.
 */
package expo.modules.phoneautologin

import com.rich.oauth.callback.TokenCallback

/**
 * Result of the one-key login page: the carrier token for the backend, a failure, or "use another way".
 */
class DoLoginCallback(private val module: PhoneAutoLoginModule) : TokenCallback {
    override fun onTokenSuccessResult(token: String?, carrier: String?) {
        PhoneAutoLoginModule.loginInProgress.set(false)
        // A null token or carrier is sent as an empty string.
        module.sendEvent("onLoginResult", mapOf("success" to true, "token" to (token ?: ""), "carrier" to (carrier ?: "")))
    }

    override fun onTokenFailureResult(error: String?) {
        PhoneAutoLoginModule.loginInProgress.set(false)
        module.emitLog("login failure: $error")
        module.sendEvent("onLoginResult", mapOf("success" to false, "errorCode" to "LOGIN_FAILED", "errorMessage" to (error ?: "")))
    }

    override fun onOtherLoginWayResult() {
        PhoneAutoLoginModule.loginInProgress.set(false)
        module.sendEvent("onLoginResult", mapOf("success" to false, "errorCode" to "OTHER_WAY", "errorMessage" to "User chose another login method"))
    }
}
