package com.ixvatia.login.manager

import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.manager.UserManager

/** The signed-in session as the login screens keep it (stored by [UserManager]). */
object LoginManager {
    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()
    fun isNotLoggedIn(): Boolean = !isLoggedIn()

    /** Keeps the session of a completed login. */
    fun saveLogin(resp: LoginInfoResp, source: LoginSource) {
        UserManager.saveLoginInfo(resp)
        LoginStateManager.markLoggedIn()
    }

    fun saveLoginInfo(resp: LoginInfoResp, source: LoginSource) = saveLogin(resp, source)

    /** Drops the token, so the next request runs without the current session. */
    fun clearToken() = UserManager.saveToken("")

    /** Signs out: the stored session and user are dropped. */
    fun logout() = UserManager.saveLoginInfo(null)
}
