package tracking

import com.ixvatia.wanyu.data.login.LoginSource
import timber.log.Timber

/** Analytics of failed logins. */
object PageTracker {
    fun reportLoginFail(source: LoginSource, msg: String?, code: Int) =
        Timber.d("login_fail source=%s code=%d msg=%s", source.mappingAnalyticsName(), code, msg)

    fun reportLoginError(source: LoginSource, msg: String?) =
        Timber.d("login_error source=%s msg=%s", source.mappingAnalyticsName(), msg)
}
