package com.ixvatia.common.view

/** Events of a [PhoneCodeLayout]: code typed, and the resend countdown. */
interface CodeListener {
    /** [complete] is true when the last box was filled. */
    fun onCodeInput(code6End: Boolean, code: String)
    fun onCountDownTick(seconds: Long)
    fun onCountDownFinish()
}
