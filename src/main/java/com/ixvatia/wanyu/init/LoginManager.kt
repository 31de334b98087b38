package com.ixvatia.wanyu.init

import android.app.Activity
import android.view.MotionEvent
import android.view.Window
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginHelper

/** The login sheet's one-key login (over [OneKeyLoginManager]) and touches on a login page. */
object LoginManager {
    val instance: LoginManager get() = this

    /** [onTouch] hears the first touch of each gesture on the activity. */
    fun addTouchListener(activity: Activity, onTouch: () -> Unit) {
        val window = activity.window
        val wrapped = window.callback
        window.callback = object : Window.Callback by wrapped {
            override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
                if (event?.actionMasked == MotionEvent.ACTION_DOWN) onTouch()
                return wrapped.dispatchTouchEvent(event)
            }
        }
    }

    fun prepare(activity: Activity) = OneKeyLoginManager.prepare(activity) {}

    fun isPhoneAuthAvailable(): Boolean = OneKeyLoginManager.isAvailable()

    fun startPhoneAuth(activity: Activity, helper: ThirdPartyLoginHelper?, callback: PhoneNumAuthCallback) =
        OneKeyLoginManager.startAuth(activity, helper, callback)

    fun release() = OneKeyLoginManager.closeAuthPage()
}
