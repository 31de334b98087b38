package login

import com.ixvatia.wanyu.manager.UserManager

/**
 * Login state read from the stored login info: a token means logged in; a logged-in user flagged
 * as tourist is a tourist, any other is a normal (signed) user.
 */
object LoginManager {
    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    fun isUserLogin(): Boolean = isLoggedIn()

    fun isTourist(): Boolean = isLoggedIn() && UserManager.getUserInfo()?.isTourist == true

    fun isNormalLogin(): Boolean = isLoggedIn() && !isTourist()
}
