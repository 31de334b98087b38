package com.ixvatia.wanyu.ui.agreement

/** Which login page the splash opens; [code] travels as AgreementActivity's source-of-login type. */
enum class AgreementPage(val code: Int) {
    /** Forced login, or no login state at all. */
    Default(0),

    /** A tourist's first start of the day. */
    TouristDaily(1),
}
