/*
 * Sets PhoneAutoLoginModule.state first, then logs and emits. On failure, a login queued while
 * init was running is cleared and answered with SDK_NOT_READY.
 */
package expo.modules.phoneautologin

import com.rich.oauth.bean.InitBean
import com.rich.oauth.callback.InitResultCallback

/**
 * Result of RichAuth.init: moves the module to SDK_READY or FAILED and tells JS (onInitResult).
 */
class InitSdkCallback(private val module: PhoneAutoLoginModule) : InitResultCallback {
    override fun initResultSuccess(bean: InitBean?) {
        PhoneAutoLoginModule.state.set(PhoneAutoLoginModule.Companion.SdkState.SDK_READY)
        module.emitLog("init success")
        module.sendEvent("onInitResult", mapOf("success" to true))
    }

    override fun initFailure(errorJson: String?) {
        PhoneAutoLoginModule.state.set(PhoneAutoLoginModule.Companion.SdkState.FAILED)
        module.emitLog("init failure: $errorJson")
        module.sendEvent("onInitResult", mapOf("success" to false, "errorCode" to "INIT_FAILED", "errorMessage" to (errorJson ?: "")))
        // getAndSet(false) reads and clears the queued flag at once. The queued login therefore
        // gets one failure event, and DoPreLoginCallback will not start it later.
        if (PhoneAutoLoginModule.pendingLogin.getAndSet(false)) {
            module.sendEvent("onLoginResult", mapOf("success" to false, "errorCode" to "SDK_NOT_READY", "errorMessage" to (errorJson ?: "")))
        }
    }
}
