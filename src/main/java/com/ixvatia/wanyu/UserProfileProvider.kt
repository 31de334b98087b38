package com.ixvatia.wanyu

import android.content.Context
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager

/** The signed-in user's profile as screens show it; an empty profile when nobody is signed in. */
object UserProfileProvider {
    fun getUser(context: Context?): User = UserManager.getUserInfo() ?: User()

    /** [username] is the account's phone number (empty when none is bound). */
    class Profile(val username: String, val areaCode: String?)

    fun getProfile(context: Context?): Profile {
        val user = getUser(context)
        return Profile(user.username.ifEmpty { user.phone }, user.areaCode)
    }

    fun of(context: Context?): User = getUser(context)
}
