package com.ixvatia.wanyu

import android.content.Context
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager

/** The signed-in user's profile as screens show it; an empty profile when nobody is signed in. */
object UserProfileProvider {
    fun getUser(context: Context?): User = UserManager.getUserInfo() ?: User()

    fun of(context: Context?): User = getUser(context)
}
