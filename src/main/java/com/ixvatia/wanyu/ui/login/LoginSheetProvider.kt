package com.ixvatia.wanyu.ui.login

import android.content.Context
import androidx.activity.ComponentActivity
import com.ixvatia.model.Page
import com.lxj.xpopup.XPopup
import login.AccessDialogProvider
import login.DialogHelper

/**
 * The app's login prompt (set on [login.LoginManager] by the app): the login sheet over the asking
 * page, the login page where no sheet can be shown and for paid access.
 */
object LoginSheetProvider : AccessDialogProvider {
    override fun showLogin(context: Context, page: Page?) {
        if (context !is ComponentActivity) return DialogHelper.showLoginDialog(context, false, true)
        XPopup.Builder(context).asCustom(LoginPopupView(context, loginScene = null)).show()
    }

    override fun showAccessDialog(context: Context) = DialogHelper.showLoginDialog(context, true, true)
}
