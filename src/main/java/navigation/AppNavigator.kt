package navigation

import android.app.Activity
import android.content.Context
import com.didi.drouter.api.DRouter
import com.ixvatia.router.Router2
import com.ixvatia.wanyu.ui.main.MainActivity

/** App-level navigation after login: back to the main screen, then on to the scene the login was asked from. */
object AppNavigator {
    fun relaunch(activity: Activity, isClearTop: Boolean, fromLogin: Boolean, scene: String?) =
        navigate(activity, isClearTop, fromLogin, scene)

    fun navigate(activity: Activity, isClearTop: Boolean, fromLogin: Boolean, scene: String?) {
        MainActivity.launch(activity, isClearTop)
        if (fromLogin && !scene.isNullOrEmpty()) {
            DRouter.build(scene).start(activity)
        }
    }

    /** The account page (avatar, nickname, bound phone and accounts), with its cancel-account entry. */
    fun openUserProfile(context: Context) {
        Router2.ensureRoutes()
        DRouter.build(Router2.SCHEME_HOST + "login/account").putExtra("HIDE_CANCEL_ACCOUNT", false).start(context)
    }

    /** The profile header's edit button: the account page. */
    fun contactUs(activity: Activity) = openUserProfile(activity)

    fun openFontSizeSetting(activity: Activity) = Router2.navigate(fullRoute = "setting/modify_font_size", context = activity)

    /** The profile page ("mine"), opened from a tab's title icon. */
    fun open(context: Context) {
        Router2.navigate(fullRoute = "mine/mine", context = context)
    }
}
