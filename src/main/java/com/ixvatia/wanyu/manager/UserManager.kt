package com.ixvatia.wanyu.manager

import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User

/**
 * The signed-in account: token and user profile, kept in memory and persisted as JSON in
 * [KeyValueStore] so they survive a restart.
 */
object UserManager {

    private const val KEY_LOGIN_INFO = "user_manager_login_info"

    private val gson = Gson()

    @Volatile
    private var cached: LoginInfoResp? = null

    @Volatile
    private var loaded = false

    /** The manager itself, for callers that reach it through an instance. */
    val instance: UserManager get() = this
    val current: UserManager get() = this

    fun getLoginInfo(): LoginInfoResp? {
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    cached = runCatching {
                        KeyValueStore.getInstance().getString(KEY_LOGIN_INFO)
                            ?.let { gson.fromJson(it, LoginInfoResp::class.java) }
                    }.getOrNull()
                    loaded = true
                }
            }
        }
        return cached
    }

    fun loginInfo(): LoginInfoResp? = getLoginInfo()

    fun getUserInfo(): User? = getLoginInfo()?.user

    fun getUserId(): String = getUserInfo()?.userId ?: ""

    fun userId(): String = getUserId()

    fun getToken(): String? = getLoginInfo()?.token?.takeIf { it.isNotEmpty() }

    fun isLoggedIn(): Boolean = getToken() != null

    fun saveLoginInfo(info: LoginInfoResp?) {
        synchronized(this) {
            cached = info
            loaded = true
            KeyValueStore.getInstance().putString(KEY_LOGIN_INFO, info?.let { gson.toJson(it) })
        }
    }

    /** Replaces the stored user, keeping the token. */
    fun saveUserInfo(user: User?) {
        if (user == null) return
        saveLoginInfo(LoginInfoResp(getToken() ?: "", user))
    }

    /** Stores the user carried by [info]; a non-empty token in it replaces the stored one. */
    fun saveUserInfo(info: LoginInfoResp) {
        val token = info.token.takeIf { it.isNotEmpty() } ?: getToken() ?: ""
        saveLoginInfo(LoginInfoResp(token, info.user ?: getUserInfo()))
    }

    fun updateUser(user: User?) = saveUserInfo(user)

    fun saveToken(token: String) {
        val info = getLoginInfo()
        saveLoginInfo(LoginInfoResp(token, info?.user))
    }

    fun updateUserInfo(nickname: String, sex: Int) {
        val user = getUserInfo() ?: return
        saveUserInfo(user.copy(nickname = nickname, sex = sex))
    }

    fun updateAvatar(avatar: String) {
        val user = getUserInfo() ?: return
        saveUserInfo(user.copy(avatar = avatar))
    }

    fun saveTopics(topics: List<Int>?) {
        val user = getUserInfo() ?: return
        saveUserInfo(user.copy(preferredTopics = topics))
    }

    /** WeChat login is offered only when the WeChat app is installed. */
    fun isWechatLoginHidden(): Boolean = !AppUtils.isAppInstalled("com.tencent.mm")
}
