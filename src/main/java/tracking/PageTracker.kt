/*
 * Holds the page a login started from in a volatile field, set with setPage or enterPage and
 * cleared with clearPage. Writes login failures and errors to the debug log using the source's
 * analytics name.
 */
package tracking

import com.ixvatia.wanyu.data.login.LoginSource
import timber.log.Timber

/** Analytics of failed logins. */
object PageTracker {
    /** The page a login was asked from, for the login's page analytics. */
    @Volatile
    var currentPage: com.ixvatia.model.Page? = null
        /**
         * Only this object can change the page.
         */
        private set

    fun setPage(page: com.ixvatia.model.Page) {
        currentPage = page
    }

    fun enterPage(page: com.ixvatia.model.Page) = setPage(page)

    fun trackPhoneLogin() {
        timber.log.Timber.tag("Login").d("phone login from %s", currentPage)
    }

    fun clearPage() {
        currentPage = null
    }

    /**
     * Failures carry a code and errors do not, and each is logged under its own event name.
     */
    fun reportLoginFail(source: LoginSource, msg: String?, code: Int) =
        Timber.d("login_fail source=%s code=%d msg=%s", source.mappingAnalyticsName(), code, msg)

    fun reportLoginError(source: LoginSource, msg: String?) =
        Timber.d("login_error source=%s msg=%s", source.mappingAnalyticsName(), msg)
}
