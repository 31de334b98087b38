package com.ixvatia.wanyu.init

import pushcore.PushTokenHolder

/**
 * The push registration as the developer screen shows it: the device token [PushTokenHolder]
 * keeps. No registration error is kept (the push stand-in's registration cannot fail).
 */
object PushTokenStore {
    fun getToken(): String = PushTokenHolder.getPushToken()

    fun getErrorMessage(): String? = null
}
