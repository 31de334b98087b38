package login

import com.ixvatia.wanyu.manager.UserManager

/**
 * Login state read from the stored login info (a token means logged in; a logged-in user flagged
 * as tourist is a tourist, any other is a normal, signed user), and the login prompt the app shell
 * registers (dialogProvider).
 */
object LoginManager {

    @Volatile
    private var dialogProvider: AccessDialogProvider? = null

    fun setDialogProvider(provider: AccessDialogProvider?) {
        dialogProvider = provider
    }

    /** The login prompt the app registered (its other name is [provider]). */
    fun getDialogProvider(): AccessDialogProvider? = dialogProvider

    fun isLogin(): Boolean = isNormalLogin()

    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    fun isUserLogin(): Boolean = isLoggedIn()

    /** True while the user is a guest, so an action that needs an account must ask to log in. */
    fun needLogin(): Boolean = !isLogin()

    /** Whether the signed-in user has a phone number on the account. */
    fun isPhoneBound(): Boolean = !UserManager.getUserInfo()?.phone.isNullOrEmpty()

    fun isTourist(): Boolean = isLoggedIn() && UserManager.getUserInfo()?.isTourist == true

    fun isNormalLogin(): Boolean = isLoggedIn() && !isTourist()

    /** Stores the account a login returned (the app is signed in from now on). */
    fun onLoginSuccess(info: com.ixvatia.wanyu.data.login.LoginInfoResp?, source: com.ixvatia.wanyu.data.login.LoginSource) {
        info ?: return
        UserManager.saveLoginInfo(info)
        com.ixvatia.login.manager.LoginStateManager.markLoggedIn()
    }

    /** Drops the token, so the next request runs without the current session. */
    fun clearToken() = UserManager.saveToken("")

    /** Forgets the stored account. */
    fun logout() {
        UserManager.saveLoginInfo(null)
    }
}
