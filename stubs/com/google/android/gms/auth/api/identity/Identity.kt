// Stand-in for Google's One Tap sign-in (play-services-auth, not on Maven Central): no Google account can
// sign in here, so beginSignIn fails with CANCELED and no credential is ever returned.
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic
    fun getSignInClient(activity: Activity): SignInClient = SignInClient()
}

class SignInClient internal constructor() {
    private fun notAvailable() = ApiException(Status(CommonStatusCodes.CANCELED, "Google sign-in not available"))

    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> = Tasks.forException(notAvailable())

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential = throw notAvailable()
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val id: String, val googleIdToken: String?)

class BeginSignInRequest private constructor(val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions?) {
    class Builder {
        private var options: GoogleIdTokenRequestOptions? = null
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { this.options = options }
        fun build() = BeginSignInRequest(options)
    }

    class GoogleIdTokenRequestOptions private constructor(
        val isSupported: Boolean, val serverClientId: String?, val filterByAuthorizedAccounts: Boolean,
    ) {
        class Builder internal constructor() {
            private var supported = false
            private var serverClientId: String? = null
            private var filter = true
            fun setSupported(supported: Boolean) = apply { this.supported = supported }
            fun setServerClientId(id: String) = apply { serverClientId = id }
            fun setFilterByAuthorizedAccounts(filter: Boolean) = apply { this.filter = filter }
            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId, filter)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }
}
