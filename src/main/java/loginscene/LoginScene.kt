package loginscene

import policy.LoginPolicy

/** Where a login was asked from (a route the app returns to after the login). */
class LoginScene(val name: String)

/** Whether a third-party login may go straight home (the scene jump is off). */
object LoginState {
    fun isReady(): Boolean = LoginPolicy.isSceneJumpDisabled()
}
