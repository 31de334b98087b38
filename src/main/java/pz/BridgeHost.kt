package pz

import android.content.Context
import com.ixvatia.router.Router2

/** Pages other modules open. */
object BridgeHost {
    /** The login page (route login/login). */
    @JvmStatic
    fun openLogin(context: Context) {
        Router2.navigate(fullRoute = "login/login", context = context)
    }
}
