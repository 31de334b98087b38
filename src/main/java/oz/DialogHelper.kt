/*
 * Routes to the login page with the two flags as route query parameters. Open and startLogin are
 * plain aliases of showLogin with the same defaults.
 */
package oz

import android.content.Context
import com.ixvatia.router.Router2

/** Opens the login page (route login/login). */
object DialogHelper {
    @JvmStatic
    fun showLogin(context: Context, fromJoinVip: Boolean = false, click: Boolean = true) {
        // The defaults give login?fromJoinVip=false&click=true.
        Router2.navigate(fullRoute = "login/login?fromJoinVip=$fromJoinVip&click=$click", context = context)
    }

    @JvmStatic
    fun open(context: Context, fromJoinVip: Boolean = false, click: Boolean = true) = showLogin(context, fromJoinVip, click)

    @JvmStatic
    fun startLogin(context: Context, fromJoinVip: Boolean = false, click: Boolean = true) = showLogin(context, fromJoinVip, click)
}
