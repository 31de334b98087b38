package com.ixvatia.wanyu.init

/** Where the one-key login page is shown: the full login page, or binding a phone to an account. */
enum class AuthType {
    FullLoginPage,
    BindPhone,
    LoginPopup,
}
