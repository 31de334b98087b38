package pz

import android.content.Context
import com.ixvatia.router.Router2
import login.LoginManager

/** Pages other modules open. */
object AccountEntryNavigator {
    /** The title bar's account entry: the profile (route mine/mine) when logged in, else the login page (route login/login). */
    @JvmStatic
    fun openLogin(context: Context) {
        Router2.navigate(fullRoute = if (LoginManager.isLoggedIn()) "mine/mine" else "login/login", context = context)
    }
}
