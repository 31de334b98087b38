/*
 * Starts the main route through DRouter from the top activity, or from the application context
 * when none is on screen. It can add a clear_task extra.
 */
package navigation

import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.api.DRouter
import com.ixvatia.router.Router2

/** Leaves the login flow for the main screen (router main/main). */
object LoginNavigator {
    fun goHome(clearTask: Boolean = false) {
        val context = ActivityUtils.getTopActivity() ?: com.blankj.utilcode.util.Utils.getApp()
        Router2.ensureRoutes()
        DRouter.build(Router2.SCHEME_HOST + "main/main")
            .apply { if (clearTask) putExtra("clear_task", true) }
            .start(context)
    }

    fun navigateHome() = goHome()
}
