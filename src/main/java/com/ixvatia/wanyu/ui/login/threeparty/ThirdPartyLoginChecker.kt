package com.ixvatia.wanyu.ui.login.threeparty

import com.ixvatia.wanyu.data.login.LoginSource

/** Which login sources sign in through another company's account (WeChat, Google, network identity). */
object ThirdPartyLoginChecker {
    fun isThirdPartyLogin(source: LoginSource?): Boolean =
        source == LoginSource.WeiXin || source == LoginSource.Google || source == LoginSource.CyberIdentity

    fun requiresSetup(source: LoginSource?): Boolean = isThirdPartyLogin(source)
}
