/*
 * Routes to the login page and passes both flags as query parameters of the route.
 */
package login

import android.content.Context
import com.ixvatia.router.Router2

/** Opens the login page (route login/login). */
object DialogHelper {
    @JvmStatic
    fun showLoginDialog(context: Context, fromJoinVip: Boolean = false, click: Boolean = true) {
        Router2.navigate(fullRoute = "login/login?fromJoinVip=$fromJoinVip&click=$click", context = context)
    }
}
