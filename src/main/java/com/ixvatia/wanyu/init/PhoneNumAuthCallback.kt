/*
 * A page implements these callbacks to follow the one-key login. Only the seven members without a
 * body must be implemented; by default the page counts as a full login page that does not take
 * over back.
 */
package com.ixvatia.wanyu.init

import android.content.Context
import org.json.JSONObject

/** What a page hears from the one-key (carrier) login: the token, or why there is none. */
interface PhoneNumAuthCallback {
    /**
     * getPageType and onBackIntercepted only forward to authType and shouldHandleBack, so
     * overriding those two changes both.
     */
    fun getPageType(): AuthType = authType()
    fun authType(): AuthType = AuthType.FullLoginPage
    fun onBackIntercepted(): Boolean = shouldHandleBack()
    fun shouldHandleBack(): Boolean = false
    fun isTranslucentPage(): Boolean = false
    fun shouldKeepAuthPage(): Boolean = false
    fun onPressBackListener()
    fun onTokenSuccessResult(token: String?, loginType: String?)
    fun onTokenFailureResult(errorJson: String?)
    fun onAuthPageInSuccess(templateId: String?)
    fun onAuthPageInFailure(templateId: String?)
    fun onLoginClickStart(context: Context?, customData: JSONObject?)
    fun onLoginClickComplete(context: Context?, customData: JSONObject?)
}
