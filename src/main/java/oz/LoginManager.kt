/*
 * Reads login state from UserManager. isLogin and isGuest just restate isLoggedIn, and a non-empty
 * stored phone counts as bound.
 */
package oz

import com.ixvatia.wanyu.manager.UserManager

/** Login state as the views see it. */
object LoginManager {
    @JvmStatic
    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    @JvmStatic
    fun isGuest(): Boolean = !isLoggedIn()

    @JvmStatic
    fun isPhoneBound(): Boolean = !UserManager.getUserInfo()?.phone.isNullOrEmpty()
}
