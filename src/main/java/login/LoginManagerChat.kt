package login

import android.content.Context

// The login checks the chat screens ask for, beside LoginManager.

/** A signed-in (non-tourist) user: only such a user may add bots or open gated entries. */
fun LoginManager.isLogin(): Boolean = isNormalLogin()

/** True when the user must sign in first. */
fun LoginManager.needLogin(): Boolean = !isNormalLogin()

/** Shows the login prompt and the paid-access prompt; the app's login page serves both. */
interface AccessDialogProvider {
    fun showLogin(context: Context, page: com.ixvatia.model.Page? = null)
    fun showAccessDialog(context: Context)
}

private val defaultProvider = object : AccessDialogProvider {
    override fun showLogin(context: Context, page: com.ixvatia.model.Page?) = DialogHelper.showLoginDialog(context, false, true)
    override fun showAccessDialog(context: Context) = DialogHelper.showLoginDialog(context, true, true)
}

fun LoginManager.provider(): AccessDialogProvider? = defaultProvider

/** Paid access (VIP): the stored user carries no VIP state, so access stays locked (unpaid). */
fun LoginManager.hasAccess(): Boolean = false
