package account

import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import login.LoginManager

/** The tourist (guest) account, while the user is signed in as one. */
class TouristLoginManager private constructor() {

    fun isTouristLogin(): Boolean = LoginManager.isTourist()

    fun getCurrentAccount(): LoginInfoResp? = if (isTouristLogin()) UserManager.getLoginInfo() else null

    companion object {
        val instance: TouristLoginManager by lazy { TouristLoginManager() }
    }
}
