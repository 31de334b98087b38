package com.ixvatia.login.manager

import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.manager.UserManager

/** Whether this install has ever been logged in (kept after logout). */
object LoginStateManager {
    const val KEY_LOGIN_HISTORY = "sp_key_has_login_history"

    fun hasLoginHistory(): Boolean =
        KeyValueStore.getInstance().getBoolean(KEY_LOGIN_HISTORY) || UserManager.getLoginInfo() != null

    fun markLoggedIn() {
        KeyValueStore.getInstance().putBoolean(KEY_LOGIN_HISTORY, true)
    }
}
