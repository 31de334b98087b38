package account

import com.ixvatia.wanyu.manager.UserManager

/** Login state as the main screen asks for it. */
object LoginManager {
    /** Any session, a tourist's included. */
    val isSigned: Boolean get() = UserManager.isLoggedIn()

    /** A session of a real account, not a tourist's. */
    val isOyezSigned: Boolean get() = isSigned && UserManager.getUserInfo()?.isTourist != true
}
