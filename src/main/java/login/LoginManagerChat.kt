package login

import android.content.Context
import androidx.activity.ComponentActivity

// The login checks the chat screens ask for, beside LoginManager.

/** A signed-in (non-tourist) user: only such a user may add bots or open gated entries. */
fun LoginManager.isLogin(): Boolean = isNormalLogin()

/** True when the user must sign in first. */
fun LoginManager.needLogin(): Boolean = !isNormalLogin()

/** Shows the login prompt (page is where it was asked from) and the paid-access prompt; the app sets it. */
interface AccessDialogProvider {
    fun showLogin(context: Context, page: com.ixvatia.model.Page? = null)
    fun showAccessDialog(context: Context)

    /** True for a signed (non-tourist) user; otherwise shows the login prompt and is false. */
    fun checkLogin(activity: ComponentActivity, page: com.ixvatia.model.Page? = null): Boolean =
        LoginManager.isNormalLogin().also { if (!it) showLogin(activity, page) }
}

/** The same provider as [LoginManager.getDialogProvider]. */
fun LoginManager.provider(): AccessDialogProvider? = getDialogProvider()

/** Paid access (VIP): the stored user carries no VIP state, so access stays locked (unpaid). */
fun LoginManager.hasAccess(): Boolean = false
