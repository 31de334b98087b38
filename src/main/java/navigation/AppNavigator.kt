package navigation

import android.app.Activity
import com.didi.drouter.api.DRouter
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
}
