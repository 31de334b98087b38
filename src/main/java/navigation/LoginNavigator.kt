package navigation

import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.api.DRouter

/** Leaves the login flow for the main screen (router main/main). */
object LoginNavigator {
    fun goHome(clearTask: Boolean = false) {
        val context = ActivityUtils.getTopActivity() ?: com.blankj.utilcode.util.Utils.getApp()
        DRouter.build("main/main")
            .apply { if (clearTask) putExtra("clear_task", true) }
            .start(context)
    }

    fun navigateHome() = goHome()
}
