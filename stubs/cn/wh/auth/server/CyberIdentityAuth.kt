// Stand-in for the WH (network identity, 网证) auth SDK's entry: the identity client cannot run here,
// so every request answers the SDK's "client not installed" result and carries no auth data.
package cn.wh.auth.server

import android.app.Activity

object CyberIdentityAuth {
    /** The SDK's answer: a result code ("C0000000" is success), its text and the auth data of a success. */
    fun interface Callback {
        fun onResult(code: String, desc: String, idCardAuthData: String, certPwdData: String, bizSeq: String)
    }

    const val CODE_NOT_INSTALLED = "C0412002"

    fun auth(activity: Activity, callback: Callback) =
        callback.onResult(CODE_NOT_INSTALLED, "network identity client not installed", "", "", "")
}
