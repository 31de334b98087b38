package report

import timber.log.Timber

/** Outcome of a login, as reported for the login page. */
enum class LoginResult { Success, FailureNet }

/** Reports login results of the login page. */
object PageTracker {
    fun reportLogin(result: LoginResult, code: String, msg: String?) =
        Timber.tag("PageTracker").d("login result=%s code=%s msg=%s", result, code, msg)
}

/** Reports the result codes of an action on a page and its sub page. */
class ResultReporter(private val page: Any?, private val subPage: Any?) {
    fun report(code: Int, msg: String?) =
        Timber.tag("PageTracker").d("page=%s/%s code=%d msg=%s", page, subPage, code, msg)
}
